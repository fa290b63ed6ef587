/*
 * Shows the signed-in user's id, name and role, taken from UserSession when the screen is created.
 * The exit button is wired to StaffInfoActionListener and the right title button to
 * StaffToPasswordListener.
 */
package android.view;

import android.BaseActivity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.user.UserSession;

import com.ctrip.selectmerchants.R;

import model.UserModel;

public class StaffInfoActivity extends BaseActivity {
    private Button exitButton;
    private TextView userIdText;
    private TextView staffNameText;
    private TextView accountTypeText;
    private UserModel userModel;
    private View rightTitleButton;

    /**
     * 初始化UI元素
     */
    private void initViews() {
        userIdText = (TextView) findViewById(R.id.user_id_txt);
        staffNameText = (TextView) findViewById(R.id.staff_name_txt);
        accountTypeText = (TextView) findViewById(R.id.account_type_txt);
        exitButton = (Button) findViewById(R.id.login_exit_btn);
        rightTitleButton = findViewById(R.id.common_titleview_btn_right);

        exitButton.setOnClickListener(new StaffInfoActionListener(this));
        rightTitleButton.setOnClickListener(new StaffToPasswordListener(this));
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo() {
        // With no user in the session, the three text views keep whatever the layout gives them.
        if (this.userModel != null) {
            userIdText.setText(userModel.userId);
            staffNameText.setText(userModel.name);
            accountTypeText.setText(userModel.roleName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_detail_layout);
        setTitleText(R.string.title_staff_info);
        setTitleRightText("修改密码");
        // The user is read once here, and showUserInfo is called only from onCreate.
        userModel = UserSession.getInstance().getUser();
        initTitleBar();
        // initViews must run before showUserInfo, which writes to the text views it finds.
        initViews();

        showUserInfo();
    }
}
