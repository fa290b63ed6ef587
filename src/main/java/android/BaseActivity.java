package android;

import android.common.ToastHelper;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MerchantLoginActivity;
import android.view.View;
import android.widget.TextView;

import app.user.UserSession;

import com.ctrip.selectmerchants.R;

import enums.ServiceCode;

import pagebean.PageBean;

/**
 * Base of every screen: the title bar, messages, leaving the screen or the app, and the page data
 * passed under "pagebean_exchange_tag".
 */
public class BaseActivity extends FragmentActivity {

    /** The intent that launched the screen, replaced on every new intent. */
    protected Intent launchIntent;
    protected Bundle exchangeBundle;
    protected PageBean exchangePageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle and page data are read only here, so a later intent from onNewIntent does not
        // change them.
        launchIntent = getIntent();
        exchangeBundle = launchIntent.getExtras();
        // Without extras, exchangeBundle and exchangePageBean stay null; a bundle without the key
        // also leaves exchangePageBean null.
        if (exchangeBundle != null) {
            exchangePageBean = (PageBean) exchangeBundle.getSerializable("pagebean_exchange_tag");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        launchIntent = intent;
    }

    protected void setTitleText(int resId) {
        setTitleText(getString(resId));
    }

    /**
     * The layout must contain common_titleview_text; otherwise the cast view is null and setText
     * throws.
     */
    protected void setTitleText(String text) {
        ((TextView) findViewById(R.id.common_titleview_text)).setText(text);
    }

    protected void setTitleRightText(int resId) {
        setTitleRightText(getString(resId));
    }

    protected void setTitleRightText(String text) {
        TextView right = (TextView) findViewById(R.id.common_titleview_btn_right);
        right.setText(text);
        // The right button starts hidden in the layout and only shows once it has text.
        right.setVisibility(View.VISIBLE);
    }

    /**
     * Title bar with a back button that calls goBack().
     */
    protected void initTitleBar() {
        View back = findViewById(R.id.common_titleview_btn_left);
        back.setVisibility(View.VISIBLE);
        // goBack is public and not final, so a subclass's override also decides what the back
        // button does.
        back.setOnClickListener(new TitleBackClickListener(this));
    }

    /**
     * Title bar without a back button.
     */
    protected void initSimpleTitleBar() {
        findViewById(R.id.common_titleview_btn_left).setVisibility(View.GONE);
    }

    public void showToast(String message) {
        ToastHelper.show(message);
    }

    /**
     * The local message for a failure the server gave no message for; none for -1, which stands
     * for a failure already dealt with.
     */
    public String getErrorMessage(ServiceCode serviceCode, int errorCode) {
        // Any negative code gives an empty message, not only -1.
        if (errorCode < 0) {
            return "";
        }
        // Code 9999 gets the generic network message instead of a per-service one.
        if (errorCode == 9999) {
            return getString(R.string.error_of_net_default);
        }
        // For example, eCTServiceCodeMerchantUserLogin with code 3 formats its label "登录" and 3
        // into service_error.
        return getString(R.string.service_error, serviceCode.label, errorCode);
    }

    public void goBack() {
        finish();
    }

    /**
     * Closes the app through MerchantBootActivity's "close_app".
     */
    protected void handleExit() {
        Intent intent = new Intent(this, MerchantBootActivity.class);
        // If the boot screen is in the stack, the screens above it finish, and it receives the
        // intent in onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("close_app", true);
        startActivity(intent);
        finish();
    }

    /**
     * Logs out: the session is cleared and the login screen starts a fresh task.
     */
    public void exit() {
        // Clearing first means getUser() is null before the login screen starts.
        UserSession.getInstance().clearAuth();
        Intent intent = new Intent(this, MerchantLoginActivity.class);
        // The old task is cleared, so back cannot return to logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * For a session the server no longer knows: sends a logged-in user to log in again for the
     * next step and says whether it did.
     */
    public boolean loginAgainForNextStep() {
        // Without a user there is no one to log in again; the caller handles the false.
        if (UserSession.getInstance().getUser() == null) {
            return false;
        }
        Intent intent = new Intent(this, MerchantLoginActivity.class);
        intent.putExtra("login_for_next_step", true);
        // The result returns to onActivityResult under request code 4096; this screen is not
        // finished, so it can carry on afterwards.
        startActivityForResult(intent, 4096);
        return true;
    }
}
