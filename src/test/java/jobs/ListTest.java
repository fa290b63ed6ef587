/*
 * Drives the day-verify history list against the stub server. It covers paging to the end, an
 * admin revoking a used code, and the error and empty state views. Row counts read the list
 * adapter, and state checks search the loading layout's visible views for an exact text.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.component.CtripAutoRefreshListView;
import android.component.CtripLoadingLayout;
import android.content.Intent;
import android.view.DayVerifyHistoryActivity;
import android.view.VerifyCodeEnterActivity;
import android.view.VerifyCodeRevokeActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import app.user.UserSession;

import com.ctrip.selectmerchants.R;

import enums.ApplicationCacheEnum;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ListTest extends AppTestBase {

    private static DayVerifyHistoryActivity openList(String user) {
        VerifyCodeEnterActivity enter = login(user, "abc123");
        click(enter, R.id.common_titleview_btn_right);
        return next(enter, DayVerifyHistoryActivity.class);
    }

    private static CtripAutoRefreshListView list(DayVerifyHistoryActivity activity) {
        return activity.findViewById(R.id.verify_list);
    }

    private static int rows(DayVerifyHistoryActivity activity) {
        // The adapter reports one entry more than the orders shown, so 26 entries mean 25 rows and
        // 1 means none.
        return list(activity).getAdapter().getCount() - 1;
    }

    /** Whether the loading layout shows a state view (error or empty) with this text. */
    private static boolean stateShows(DayVerifyHistoryActivity activity, String text) {
        CtripLoadingLayout layout = activity.findViewById(R.id.loading_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // Skipping the list and the loading view leaves only the error or empty views to
            // match.
            if (child.getVisibility() == View.VISIBLE && child != list(activity) && child != layout.loadingView
                    && contains(child, text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView) {
            // Matches the whole text exactly; a TextView is not searched further.
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Scrolls to the last row as a user's fling would, and lets the list settle. */
    private static void scrollToEnd(CtripAutoRefreshListView list) {
        // At most 50 half-height scrolls, stopping once the last position is visible.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        // An explicit idle scroll state, as the end of a fling sends, lets the list react to
        // reaching its end.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void todaysListPagesToTheEnd() {
        DayVerifyHistoryActivity activity = openList("waiter01");
        CtripLoadingLayout layout = activity.findViewById(R.id.loading_layout);
        // The first page holds 25 rows.
        waitFor(() -> rows(activity) == 25);
        assertFalse(layout.loadingView.getVisibility() == View.VISIBLE);

        CtripAutoRefreshListView list = list(activity);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("到店支付", ((TextView) row.findViewById(R.id.pay_type)).getText().toString());
        assertEquals("￥88.00", ((TextView) row.findViewById(R.id.pay_price)).getText().toString());
        assertEquals("已验证", ((TextView) row.findViewById(R.id.revoke_statue)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.pay_time)).getText().toString().matches("\\d{1,2}:\\d\\d"));
        // For a waiter, rows are not clickable; the admin test shows they are for an admin.
        assertFalse(list.getAdapter().isEnabled(0));

        scrollToEnd(list);
        // The second page adds 5 rows for 30. A further scroll loads nothing and shows the end
        // marker.
        waitFor(() -> rows(activity) == 30);
        scrollToEnd(list);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(30, rows(activity));
        assertTrue(list.findViewById(R.id.loading_end).isShown());
    }

    @Test
    public void adminRevokesAUsedCodeAndTheListReloads() {
        DayVerifyHistoryActivity activity = openList("admin01");
        waitFor(() -> rows(activity) == 25);
        CtripAutoRefreshListView list = list(activity);
        assertTrue(list.getAdapter().isEnabled(0));
        // Tapping the first used row opens the revoke screen. peek keeps the intent for reuse
        // later.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent request = shadowOf(activity).peekNextStartedActivity();
        VerifyCodeRevokeActivity revoke = next(activity, VerifyCodeRevokeActivity.class);
        // The code shown has eight digits and starts with 3.
        assertTrue(text(revoke, R.id.verify_code_txt).matches("3\\d{7}"));
        assertEquals("到店支付", text(revoke, R.id.trade_type_txt));
        assertEquals("￥88.00", text(revoke, R.id.order_money_txt));

        click(revoke, R.id.revoke_submit_btn);
        waitFor(revoke::isFinishing);
        assertEquals(revoke.getString(R.string.revoke_success), toast());
        assertEquals(256, shadowOf(revoke).getResultCode());
        // Handing result 256 back makes the list reload. The row then reads 已撤销 and is no longer
        // clickable.
        shadowOf(activity).receiveResult(request, 256, null);
        waitFor(() -> rows(activity) == 25 && "已撤销".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.revoke_statue)).getText().toString()));
        assertFalse(list.getAdapter().isEnabled(0));

        // Reopening with the same request hits an already-revoked code. The server's message
        // arrives in a dialog, and confirming it finishes with 256 as well.
        VerifyCodeRevokeActivity again = Robolectric.buildActivity(VerifyCodeRevokeActivity.class, request).setup().get();
        click(again, R.id.revoke_submit_btn);
        waitFor(() -> hasFragment(again, "tag_commondialog"));
        assertEquals("该核销码未使用，无法撤销", dialogMessage());
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(again.isFinishing());
        assertEquals(256, shadowOf(again).getResultCode());
    }

    @Test
    public void loadingLayoutBuiltInCodeShowsItsLoadingView() {
        CtripLoadingLayout layout = new CtripLoadingLayout(Robolectric.setupActivity(VerifyCodeEnterActivity.class));
        // Built directly on a plain activity, the layout still shows its loading view on start.
        layout.onStart(null);
        assertEquals(View.VISIBLE, layout.loadingView.getVisibility());
    }

    @Test
    public void errorViewRefreshesAndAnEmptyDayShowsTheEmptyView() {
        VerifyCodeEnterActivity enter = login("admin02", "abc123");
        // Merchant 1001 makes the list load fail and show the default network error. Refreshing as
        // 1002 gives an empty day.
        UserSession.getInstance().putValue(ApplicationCacheEnum.merchantId, 1001);
        click(enter, R.id.common_titleview_btn_right);
        DayVerifyHistoryActivity activity = next(enter, DayVerifyHistoryActivity.class);
        waitFor(() -> stateShows(activity, activity.getString(R.string.error_of_net_default)));

        UserSession.getInstance().putValue(ApplicationCacheEnum.merchantId, 1002);
        click(activity, R.id.load_layout_refreash_btn);
        waitFor(() -> stateShows(activity, activity.getString(R.string.list_empty)));
        // The empty view replaces the rows, leaving none.
        assertEquals(0, rows(activity));
    }
}
