/*
 * Handles merchant sign-in. The last used account name is prefilled, and a submit checks that both
 * fields are non-empty. On a valid submit, doLogin clears any existing session auth, shows a
 * progress dialog and sends the credentials to loginCallback. loadUserInfo sends a separate
 * merchant info request whose result goes to userInfoCallback. The back key is consumed and routed
 * to handleExit. loginForNextStep is read from the launch intent on creation and again on every
 * new intent.
 */
package android.view;

import android.BaseActivity;
import android.ServiceSender;
import android.content.Intent;
import android.dialog.CtripDialogManager;
import android.dialog.CtripProcessDialogFragment;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.request.ServiceListener;
import app.request.impl.LocalDataProcessor;
import app.request.impl.MerchantInfoRequest;
import app.request.impl.UserInfoRequest;
import app.user.UserSession;
import util.StringUtils;

import com.ctrip.selectmerchants.R;

import enums.CtripDialogType;

import model.CtripDialogExchangeModel.CtripDialogExchangeModelBuilder;
import model.UserModel;

public class MerchantLoginActivity extends BaseActivity implements View.OnClickListener {
    EditText userNameEdit;
    EditText passwordEdit;
    ImageView userNameCancel;
    ImageView passwordCancel;

    CtripProcessDialogFragment processDialog;
    private ServiceListener loginCallback;
    private ServiceListener userInfoCallback;

    /**
     * Stays false unless the launch intent carries "login_for_next_step" as true.
     */
    boolean loginForNextStep;

    UserModel userModel;
    private Button loginButton;

    /**
     * 初始化页面监听onEditorAction来实现点击键盘键登入
     */
    private void initCallbacks() {
        // Both callbacks are created here, after initViews, and doLogin and loadUserInfo pass them
        // to ServiceSender. initCallbacks must therefore run before either of those can be
        // triggered.
        passwordEdit
                .setOnEditorActionListener(new MerchantLoginEditorActionListener(this));
        loginCallback = new MerchantLoginRequestCallback(this);
        userInfoCallback = new MerchantLoginRoleCallback(this);
    }

    private void initViews() {
        userNameEdit = (EditText) findViewById(R.id.usr_name_edt);
        passwordEdit = (EditText) findViewById(R.id.usr_pwd_edt);
        loginButton = (Button) findViewById(R.id.login_submit_btn);
        userNameCancel = (ImageView) findViewById(R.id.name_input_cancel);
        passwordCancel = (ImageView) findViewById(R.id.pwd_input_cancel);
        loginButton.setOnClickListener(this);
        userNameCancel.setOnClickListener(this);
        passwordCancel.setOnClickListener(this);
        //历史登入账户存在则自动填入
        String historyUser = LocalDataProcessor
                .getHistoryValue("CTUSERNAME");
        // The cursor is placed after the prefilled name. For example, a 6-character name puts the
        // selection at index 6.
        if (!StringUtils.isEmpty(historyUser)) {
            userNameEdit.setText(historyUser);
            userNameEdit.setSelection(historyUser.length());
        }

        // The watchers are attached after the prefill, so the setText above does not reach
        // MerchantLoginAccountWatcher.
        userNameEdit.addTextChangedListener(new MerchantLoginAccountWatcher(this));
        userNameEdit
                .setOnFocusChangeListener(new MerchantLoginAccountFocusListener(this));
        passwordEdit.addTextChangedListener(new MerchantLoginPasswordWatcher(this));
        passwordEdit
                .setOnFocusChangeListener(new MerchantLoginPasswordFocusListener(this));
    }

    private void readLoginIntent() {
        // If launchIntent is null, the flag keeps its current value.
        if (launchIntent != null) {
            loginForNextStep = launchIntent.getBooleanExtra(
                    "login_for_next_step", false);
        }
    }

    //验证登入表单
    final boolean validateInput() {
        boolean ret = true;
        String userName = userNameEdit.getText().toString().trim();
        String userPwd = passwordEdit.getText().toString();
        if ((StringUtils.isEmpty(userName))
                || (StringUtils.isEmpty(userPwd))) {
            ret = false;
            showToast(getString(R.string.login_input_error));
        }
        return ret;
    }

    final void doLogin() {
        // Previous auth is cleared before the new attempt, so a failed login leaves no earlier
        // credentials active.
        UserSession.getInstance().clearAuth();
        // Moving focus to the info bar takes focus off both edit fields before the request starts.
        findViewById(R.id.user_info_bar).requestFocus();
        if (getSupportFragmentManager().findFragmentByTag(
                "tag_showprocess") == null) {
            CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                    CtripDialogType.PROGRESS, "tag_showprocess");
            builder.setBackable(false).setSpaceable(false);
            builder.setDialogContext(getResources().getString(
                    R.string.login_processing));
            processDialog = (CtripProcessDialogFragment) CtripDialogManager
                    .showDialogFragment(getSupportFragmentManager(),
                            builder.creat(), null, this);
        }

        // The fields are read again here with the same rule as validateInput: the name is trimmed
        // and the password is kept as typed.
        String userName = userNameEdit.getText().toString().trim();
        String userPwd = passwordEdit.getText().toString();

        UserInfoRequest request = new UserInfoRequest();
        request.setUserInfo(userName, userPwd);
        ServiceSender.send(request, loginCallback, this);
    }

    /**
     * Sends a merchant info request with no parameters. Its result goes to userInfoCallback.
     */
    final void loadUserInfo() {
        ServiceSender.send(new MerchantInfoRequest(),
                userInfoCallback, this);
    }

    @Override
    public void onClick(View v) {
        // The cancel icons clear their own field. Submit logs in only after validation passes, and
        // any other view id is ignored.
        switch (v.getId()) {
            case R.id.name_input_cancel: {
                if (userNameEdit != null) {
                    userNameEdit.setText("");
                }
                break;
            }
            case R.id.pwd_input_cancel: {
                if (passwordEdit != null) {
                    passwordEdit.setText("");
                }
                break;
            }
            case R.id.login_submit_btn: {
                if (validateInput()) {
                    doLogin();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置登入页面的布局
        setContentView(R.layout.activity_user_login_layout);
        //判断是否为登入后跳转
        readLoginIntent();
        //初始化表单
        initViews();
        initCallbacks();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readLoginIntent();
    }

}
