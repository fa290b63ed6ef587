/*
 * Follows a verification code from the entry screen to the confirm screen and, on success, to the
 * finish screen, checking the fields each screen fills and the bars it hides for the kind of
 * order. Dialogs are found by fragment tag (tag_commondialog, tag_giveup_confirm) and answered
 * with tapDialog, while tag_showprocess marks a request in flight.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.VerifyCodeConfirmActivity;
import android.view.VerifyCodeEnterActivity;
import android.view.VerifyCodeFinishActivity;

import com.ctrip.selectmerchants.R;

import org.junit.Test;

public class VerifyTest extends AppTestBase {

    @Test
    public void cashOrderIsVerifiedWithOtherChargesAndFinished() {
        VerifyCodeEnterActivity enter = login("waiter01", "abc123");
        // This order is paid at the shop (到店支付), so the confirm screen shows the other charges bar
        // and hides the sell info and package rows.
        VerifyCodeConfirmActivity confirm = enterCode(enter, "20000002");
        assertEquals("悦来茶餐厅（朝阳店）", text(confirm, R.id.verify_merchant_txt));
        assertEquals("20000002", text(confirm, R.id.verify_code_txt));
        assertEquals("到店支付", text(confirm, R.id.trade_type_txt));
        assertEquals("￥58.50", text(confirm, R.id.order_money_txt));
        assertEquals("￥50.00", text(confirm, R.id.invoice_count_txt));
        assertTrue(shown(confirm, R.id.other_charges_bar));
        assertFalse(shown(confirm, R.id.sell_info_bar));
        assertFalse(shown(confirm, R.id.package_name_bar));

        // Other charges of 60 exceed the ￥58.50 order amount, so they are refused on the spot with
        // other_charges_not_current and no progress fragment appears.
        type(confirm, R.id.other_charges_edt, "60");
        click(confirm, R.id.confirm_btn);
        assertEquals(confirm.getString(R.string.other_charges_not_current), toast());
        assertFalse(hasFragment(confirm, "tag_showprocess"));

        // The field keeps at most two decimals and cuts off the rest: 12.345 becomes 12.34, where
        // rounding would have given 12.35.
        type(confirm, R.id.other_charges_edt, "12.345");
        assertEquals("12.34", text(confirm, R.id.other_charges_edt));
        type(confirm, R.id.product_remark_edt, "靠窗");
        click(confirm, R.id.confirm_btn);
        waitFor(confirm::isFinishing);

        // The finish screen repeats the code and amount and shows the other charges that were
        // entered, with the currency sign added.
        VerifyCodeFinishActivity finish = next(confirm, VerifyCodeFinishActivity.class);
        assertEquals("20000002", text(finish, R.id.verify_code_txt));
        assertEquals("￥58.50", text(finish, R.id.order_money_txt));
        assertTrue(shown(finish, R.id.other_charges_bar));
        assertEquals("￥12.34", text(finish, R.id.other_charges_txt));
        // Its confirm button finishes it and goes back to code entry for the next code.
        click(finish, R.id.confirm_btn);
        assertTrue(finish.isFinishing());
        next(finish, VerifyCodeEnterActivity.class);
    }

    @Test
    public void packageOrderShowsItsPackageRows() {
        // A package order shows its package name and count rows and has no other charges bar.
        VerifyCodeConfirmActivity confirm = enterCode(login("admin01", "abc123"), "10000001");
        assertTrue(shown(confirm, R.id.package_name_bar));
        assertEquals("双人下午茶套餐", text(confirm, R.id.package_name_txt));
        assertEquals("1", text(confirm, R.id.package_count_txt));
        assertFalse(shown(confirm, R.id.other_charges_bar));
    }

    @Test
    public void codeEntryRefusesOtherLengthsAndShowsServerMessage() {
        VerifyCodeEnterActivity enter = login("admin01", "abc123");
        // A 7-digit code is refused on the spot with verifycode_input_error, while the 8-digit
        // 90000001 below is sent to the server.
        type(enter, R.id.verify_code_edt, "1234567");
        assertTrue(shown(enter, R.id.input_cancel));
        click(enter, R.id.submit_btn);
        assertEquals(enter.getString(R.string.verifycode_input_error), toast());
        assertFalse(hasFragment(enter, "tag_showprocess"));

        click(enter, R.id.input_cancel);
        assertEquals("", text(enter, R.id.verify_code_edt));
        assertFalse(shown(enter, R.id.input_cancel));

        // A code of the right length that the server does not find goes through the request, and
        // the toast carries its failure message.
        type(enter, R.id.verify_code_edt, "90000001");
        click(enter, R.id.submit_btn);
        assertTrue(hasFragment(enter, "tag_showprocess"));
        waitFor(() -> !hasFragment(enter, "tag_showprocess"));
        assertEquals("核销码不存在", toast());
    }

    @Test
    public void usedCodeFailsWith111DialogThenGivingUpLeaves() {
        VerifyCodeEnterActivity enter = login("admin01", "abc123");
        // This code is already used, so confirming brings up the common dialog with the server's
        // message; accepting it opens the give-up prompt, and accepting that closes the screen.
        VerifyCodeConfirmActivity confirm = enterCode(enter, "30000001");
        click(confirm, R.id.confirm_btn);
        waitFor(() -> hasFragment(confirm, "tag_commondialog"));
        assertEquals("该核销码已使用", dialogMessage());

        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(hasFragment(confirm, "tag_giveup_confirm"));
        assertEquals(confirm.getString(R.string.confirm_giveup_warning), dialogMessage());
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void backAsksWhetherToGiveUp() {
        VerifyCodeConfirmActivity confirm = enterCode(login("admin01", "abc123"), "20000003");
        // Back, and the title bar's left button, both ask before leaving; the negative button only
        // dismisses the prompt and keeps the screen open.
        confirm.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(hasFragment(confirm, "tag_giveup_confirm"));
        tapDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(confirm.isFinishing());
        assertFalse(hasFragment(confirm, "tag_giveup_confirm"));

        click(confirm, R.id.common_titleview_btn_left);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(confirm.isFinishing());
    }
}
