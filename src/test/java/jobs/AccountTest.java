/*
 * Drives the account screens end to end against the stub server, starting each test from a fresh
 * login. It covers staff info and logout, local password checks, a valid change, server refusals
 * up to an account lock, and re-login after an expired session. Local check failures show up as
 * fields tinted with color_fff3d8, a toast and moved focus.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MerchantLoginActivity;
import android.view.PasswordModifyActivity;
import android.view.StaffInfoActivity;
import android.view.VerifyCodeEnterActivity;

import app.user.UserSession;

import com.ctrip.selectmerchants.R;

import enums.ApplicationCacheEnum;

import org.junit.Test;

public class AccountTest extends AppTestBase {

    /**
     * Every account in these tests starts with password abc123.
     */
    private static StaffInfoActivity openStaffInfo(String user) {
        VerifyCodeEnterActivity enter = login(user, "abc123");
        click(enter, R.id.user_info_bar);
        return next(enter, StaffInfoActivity.class);
    }

    /**
     * All password-change tests use waiter01; the valid-change test then logs in again with its
     * new password.
     */
    private static PasswordModifyActivity openPasswordChange() {
        StaffInfoActivity staff = openStaffInfo("waiter01");
        click(staff, R.id.common_titleview_btn_right);
        return next(staff, PasswordModifyActivity.class);
    }

    /**
     * A bar counts as marked only when its background is a ColorDrawable of color_fff3d8. Any
     * other drawable type throws ClassCastException.
     */
    private static boolean tinted(Activity activity, int barId) {
        return ((ColorDrawable) activity.findViewById(barId).getBackground()).getColor()
                == activity.getResources().getColor(R.color.color_fff3d8);
    }

    /**
     * All three fields are retyped on each attempt, so earlier text never carries over.
     */
    private static void submit(PasswordModifyActivity activity, String origin, String newPassword, String confirm) {
        type(activity, R.id.pwd_origin_edt, origin);
        type(activity, R.id.pwd_new_edt, newPassword);
        type(activity, R.id.pwd_new_confirm_edt, confirm);
        click(activity, R.id.submit_btn);
    }

    @Test
    public void staffInfoShowsTheUserOpensPasswordChangeAndLogsOut() {
        StaffInfoActivity staff = openStaffInfo("admin01");
        assertEquals("admin01", text(staff, R.id.user_id_txt));
        assertEquals("张敏", text(staff, R.id.staff_name_txt));
        assertEquals("商户管理员", text(staff, R.id.account_type_txt));
        assertEquals("修改密码", text(staff, R.id.common_titleview_btn_right));

        click(staff, R.id.common_titleview_btn_right);
        next(staff, PasswordModifyActivity.class);
        // Logging out finishes this screen, opens login and clears the session user.
        click(staff, R.id.login_exit_btn);
        assertTrue(staff.isFinishing());
        next(staff, MerchantLoginActivity.class);
        assertNull(UserSession.getInstance().getUser());
    }

    @Test
    public void passwordChecksMarkTheFailedFieldsAndShowTheFirstMessage() {
        PasswordModifyActivity activity = openPasswordChange();
        // An empty submit marks every field, toasts the first failure and focuses the origin
        // field.
        click(activity, R.id.submit_btn);
        assertEquals(activity.getString(R.string.origin_pwd_empty), toast());
        assertTrue(tinted(activity, R.id.pwd_origin_bar) && tinted(activity, R.id.pwd_new_bar)
                && tinted(activity, R.id.pwd_new_confirm_bar));
        assertTrue(activity.findViewById(R.id.pwd_origin_edt).hasFocus());

        // New equal to origin clears the origin mark, marks the new and confirm fields, and
        // focuses the new field.
        submit(activity, "abc123", "abc123", "abc124");
        assertEquals(activity.getString(R.string.pwd_origin_new_same), toast());
        assertFalse(tinted(activity, R.id.pwd_origin_bar));
        assertTrue(tinted(activity, R.id.pwd_new_bar) && tinted(activity, R.id.pwd_new_confirm_bar));
        assertTrue(activity.findViewById(R.id.pwd_new_edt).hasFocus());

        // Matching rules: only the confirm field stays marked and takes focus.
        submit(activity, "abc123", "new123", "new124");
        assertEquals(activity.getString(R.string.pwd_origin_new_not_same), toast());
        assertFalse(tinted(activity, R.id.pwd_new_bar));
        assertTrue(activity.findViewById(R.id.pwd_new_confirm_edt).hasFocus());
        // No progress fragment ever appeared, so local failures never reach the server.
        assertFalse(hasFragment(activity, "tag_showprocess"));
    }

    @Test
    public void validChangeClosesTheScreenAndTheNewPasswordLogsIn() {
        PasswordModifyActivity activity = openPasswordChange();
        submit(activity, "abc123", "new123", "new123");
        // The progress fragment shows while the request is in flight.
        assertTrue(hasFragment(activity, "tag_showprocess"));
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.pwd_modify_success), toast());
        // The new password logging in shows the server stored it.
        login("waiter01", "new123");
    }

    @Test
    public void serverRefusalsMarkTheirFieldsAndALockShowsTheLockedDialog() {
        PasswordModifyActivity activity = openPasswordChange();
        // abcdef passes the local checks, but the server refuses it and marks the new and confirm
        // fields.
        submit(activity, "abc123", "abcdef", "abcdef");
        waitFor(() -> tinted(activity, R.id.pwd_new_bar));
        assertTrue(tinted(activity, R.id.pwd_new_confirm_bar));
        assertFalse(tinted(activity, R.id.pwd_origin_bar));

        // Three wrong origin passwords in a row: the first toasts the error, the second's message
        // contains "1次", and the third shows a dialog.
        submit(activity, "bad001", "new123", "new123");
        waitFor(() -> tinted(activity, R.id.pwd_origin_bar));
        assertTrue(toast().startsWith("原密码错误"));
        submit(activity, "bad002", "new123", "new123");
        waitFor(() -> toast().contains("1次"));
        submit(activity, "bad003", "new123", "new123");
        waitFor(() -> {
            // Each round lets the clock run 100 ms so a delayed message showing the dialog can
            // arrive.
            advance(100);
            return hasFragment(activity, "tag_commondialog");
        });
        assertTrue(dialogMessage().contains("锁定"));
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        // Confirming the lock dialog closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void expiredSessionAsksToLogInAgainAndReturnsToTheScreen() {
        VerifyCodeEnterActivity enter = login("admin01", "abc123");
        // An unknown mAuth makes the next request come back as an expired session.
        UserSession.getInstance().putValue(ApplicationCacheEnum.mAuth, "no-longer-known");
        type(enter, R.id.verify_code_edt, "20000001");
        click(enter, R.id.submit_btn);
        waitFor(() -> shadowOf(enter).peekNextStartedActivity() != null);
        Intent intent = shadowOf(enter).peekNextStartedActivity();
        // The login screen is opened with login_for_next_step set, so it returns instead of
        // starting a new flow.
        assertTrue(intent.getBooleanExtra("login_for_next_step", false));
        MerchantLoginActivity login = next(enter, MerchantLoginActivity.class);
        waitFor(() -> !hasFragment(enter, "tag_showprocess"));
        // Expiry goes straight to login with no error toast.
        assertNull(toast());

        type(login, R.id.usr_pwd_edt, "abc123");
        click(login, R.id.login_submit_btn);
        waitFor(login::isFinishing);
        // Result code 4096 hands control back to the waiting code-entry screen without starting
        // another screen.
        assertEquals(4096, shadowOf(login).getResultCode());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The same code now succeeds and reaches the confirm screen.
        enterCode(enter, "20000001");
    }
}
