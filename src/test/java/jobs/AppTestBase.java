package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.MerchantBootActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ctrip.selectmerchants.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.MerchantStubServer;

/**
 * Runs the app from its start against the stub server, as a user would drive it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected MerchantStubServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh stub server, so no state carries over between tests.
        server = MerchantStubServer.start(MerchantStubServer.settingPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Uses wall time, not looper time, because replies come from request threads. The main
        // looper is idled and the thread sleeps 10 ms between checks.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails after ten seconds instead of hanging the run.
        fail("condition not met in time");
    }

    /** The screen that `from` started, which must be of the expected class, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent. Callers that only need to wait use
        // peekNextStartedActivity, so this call still finds it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and visible, so views exist
        // and are shown.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Starts the app: the launcher activity, which opens the login screen. */
    protected static android.view.MerchantLoginActivity startApp() {
        ActivityController<MerchantBootActivity> boot = Robolectric.buildActivity(MerchantBootActivity.class).setup();
        return next(boot.get(), android.view.MerchantLoginActivity.class);
    }

    protected static void type(Activity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        // Focus moves to the field as a user's tap would. The tests' focus checks depend on this.
        view.requestFocus();
        view.setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static String toast() {
        // Null when no toast was shown. The text is read from R.id.toast_message, so a toast
        // without that view throws.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString();
    }

    /** Logs in from the app's start and returns the code-entry screen. */
    protected static android.view.VerifyCodeEnterActivity login(String user, String password) {
        android.view.MerchantLoginActivity login = startApp();
        type(login, R.id.usr_name_edt, user);
        type(login, R.id.usr_pwd_edt, password);
        click(login, R.id.login_submit_btn);
        // Login finishes its screen only after the reply is handled on the main thread.
        waitFor(login::isFinishing);
        return next(login, android.view.VerifyCodeEnterActivity.class);
    }

    /** Types a code on the code-entry screen, submits it and follows to the confirm screen. */
    protected static android.view.VerifyCodeConfirmActivity enterCode(android.view.VerifyCodeEnterActivity enter, String code) {
        type(enter, R.id.verify_code_edt, code);
        click(enter, R.id.submit_btn);
        // Peeks rather than takes, so next() below still finds the intent.
        waitFor(() -> shadowOf(enter).peekNextStartedActivity() != null);
        return next(enter, android.view.VerifyCodeConfirmActivity.class);
    }

    /** Lets the main looper's clock run on, so that delayed messages arrive. */
    protected static void advance(long millis) {
        // Only the main looper's clock moves. Request threads keep real time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The latest dialog's message, after its fragment was shown. */
    protected static String dialogMessage() {
        // Throws NullPointerException if no alert dialog has been shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Taps a button of the latest dialog and lets its listener run. */
    protected static void tapDialog(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Idling runs whatever the listener posted, such as finishing the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean hasFragment(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }
}
