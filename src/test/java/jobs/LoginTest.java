/*
 * Each test starts the app at the login screen, or logs straight through to code entry, and acts
 * only through views and keys. The assertions check what a user would see: toasts, shown views,
 * the progress fragment tagged tag_showprocess, whether the activity finishes, and which activity
 * it starts next.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.MerchantBootActivity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MerchantLoginActivity;
import android.view.VerifyCodeEnterActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ctrip.selectmerchants.R;

import org.junit.Test;

public class LoginTest extends AppTestBase {

    @Test
    public void adminLogsInToCodeEntryAndNameIsRememberedOnNextStart() {
        // A good login lands on code entry, whose header joins the user id and the user's name
        // with a space and also shows the merchant name.
        VerifyCodeEnterActivity enter = login("admin01", "abc123");
        assertEquals("admin01 张敏", text(enter, R.id.usr_name_txt));
        assertEquals("悦来茶餐厅（朝阳店）", text(enter, R.id.merchant_name_txt));

        // A second start must open the login screen with the last user name already filled in, so
        // the name survives between starts.
        MerchantLoginActivity again = startApp();
        assertEquals("admin01", text(again, R.id.usr_name_edt));
    }

    @Test
    public void keyboardGoLogsInAWaiter() {
        MerchantLoginActivity login = startApp();
        type(login, R.id.usr_name_edt, "waiter01");
        type(login, R.id.usr_pwd_edt, "abc123");
        ((EditText) login.findViewById(R.id.usr_pwd_edt)).onEditorAction(EditorInfo.IME_ACTION_GO);
        waitFor(login::isFinishing);
        next(login, VerifyCodeEnterActivity.class);
    }

    @Test
    public void roleThatMayNotUseTheAppStaysOnLogin() {
        MerchantLoginActivity login = startApp();
        // This user's role is refused after the reply arrives, so the screen must show the
        // user_info_error toast, stay open and leave no progress fragment behind.
        type(login, R.id.usr_name_edt, "finance01");
        type(login, R.id.usr_pwd_edt, "abc123");
        click(login, R.id.login_submit_btn);
        waitFor(() -> login.getString(R.string.user_info_error).equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(hasFragment(login, "tag_showprocess"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyFieldIsRefused() {
        MerchantLoginActivity login = startApp();
        type(login, R.id.usr_name_edt, "admin01");
        // With the password still empty the click is refused on the spot: the login_input_error
        // toast appears and the progress fragment never shows.
        click(login, R.id.login_submit_btn);
        assertEquals(login.getString(R.string.login_input_error), toast());
        assertFalse(hasFragment(login, "tag_showprocess"));

        type(login, R.id.usr_pwd_edt, "wrong1");
        click(login, R.id.login_submit_btn);
        // With both fields filled, tag_showprocess is present while the request runs; once it
        // closes, the failure message is toasted and the screen stays open.
        assertTrue(hasFragment(login, "tag_showprocess"));
        waitFor(() -> !hasFragment(login, "tag_showprocess"));
        assertEquals("用户名或密码错误", toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void clearButtonsFollowTextAndFocus() {
        MerchantLoginActivity login = startApp();
        // A field's clear button follows its own text and focus: after typing in the password
        // field, the name field's button is hidden even though the name text remains.
        type(login, R.id.usr_name_edt, "admin01");
        assertTrue(shown(login, R.id.name_input_cancel));
        type(login, R.id.usr_pwd_edt, "x");
        assertTrue(shown(login, R.id.pwd_input_cancel));
        assertFalse(shown(login, R.id.name_input_cancel));
        // Tapping a clear button empties its field and hides the button again.
        click(login, R.id.pwd_input_cancel);
        assertEquals("", text(login, R.id.usr_pwd_edt));
        assertFalse(shown(login, R.id.pwd_input_cancel));
    }

    @Test
    public void backClosesTheAppFromLoginAndCodeEntry() {
        MerchantLoginActivity login = startApp();
        // Back is sent straight to onKeyDown, and on both screens it must close the whole app
        // rather than return to the previous screen.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertCloses(login);

        VerifyCodeEnterActivity enter = login("admin01", "abc123");
        enter.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertCloses(enter);
    }

    /**
     * Closing is more than finishing: the activity must also start MerchantBootActivity with
     * close_app set to true, and StartTest checks that the boot activity then finishes itself.
     */
    private static void assertCloses(android.app.Activity activity) {
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantBootActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("close_app", false));
    }
}
