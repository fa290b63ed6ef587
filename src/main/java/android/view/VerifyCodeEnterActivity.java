/*
 * Entry screen of the verification flow. It shows the logged-in user and merchant, takes an
 * eight-character code and sends it as an order-detail request, and a scan button opens the
 * capture screen. VerifyCodeEnterRequestCallback reads processDialog and pageBean from this
 * activity to close the dialog and open the confirmation screen. onCreate must bind the views
 * before showUserInfo fills them and create requestCallback before any submit.
 */
package android.view;

import android.BaseActivity;
import android.ServiceSender;
import android.content.Context;
import android.content.Intent;
import android.dialog.CtripDialogManager;
import android.dialog.CtripProcessDialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.zxing.CaptureActivity;

import app.request.ServiceListener;
import app.request.impl.OrderDetailRequest;
import app.user.UserSession;

import com.ctrip.selectmerchants.R;

import enums.CtripDialogType;

import model.CtripDialogExchangeModel.CtripDialogExchangeModelBuilder;
import model.UserModel;

import pagebean.VerifyConfirmPageBean;

import util.StringUtils;

/**
 * 核销码流程之输入页面。核销二维码也在该页面调起。
 * 
 * @ClassName: VerifyCodeEnterActivity
 * 
 */
public class VerifyCodeEnterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 用户模型。
	 */
	private UserModel user;

	/**
	 * 标题栏查看今日核销记录按钮。
	 */
	private View titleRightView;

	/**
	 * 核销码输入框。
	 */
	private EditText verifyCodeInput;

	/**
	 * 显示商户名称的文本框。
	 */
	private TextView merchantNameView;

	/**
	 * 显示用户名的文本框。
	 */
	private TextView userNameView;
	/**
	 * 点击跳转到用户信息页面的控件
	 */
	private RelativeLayout userInfoBar;
	/**
	 * 核销提交页面请求结果回调句柄。
	 */
	private ServiceListener requestCallback;

	/**
	 * 提交按钮。
	 */
	private Button submitButton;

	/**
	 * 清除输入框内容的按钮。
	 */
	ImageView cancelImage;

	/**
	 * 输入法管理对象。
	 */
	InputMethodManager inputMethodManager;

	/**
	 * 输入法弹出隐藏用的句柄。
	 */
	private Handler handler = new VerifyCodeEnterHandler(this);

	/**
	 * 请求数据的公共层。
	 */
	VerifyConfirmPageBean pageBean;
	/**
	 * 整个activity中通用的处理时的进度提示。
	 */
	CtripProcessDialogFragment processDialog;
	/**
	 * 扫描二维码按钮
	 */
	private LinearLayout qrScanBar;

	/**
	 * @see android.app.Activity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 2 is handled, and requestCode and data are not read. The input is made
		// focusable again, and message 3 is posted 200 ms later so the handler toggles the
		// keyboard.
		if (resultCode == 2) {
			verifyCodeInput.setFocusable(true);
			// 延时弹出
			handler.sendEmptyMessageDelayed(3, 200);
		}
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// All five clickable views share this listener and are told apart by id; an unknown id
		// falls to default and does nothing.
		switch (v.getId()) {
		case R.id.common_titleview_btn_right:
			// 跳转到今日核销历史页面
			startActivity(new Intent(this, DayVerifyHistoryActivity.class));
			break;
		case R.id.user_info_bar:
			// 跳转到用户信息页面
			startActivity(new Intent(this, StaffInfoActivity.class));
			break;
		case R.id.submit_btn:
			// The code is read only after validateInput passes, so a code of any length other than
			// 8 never reaches the request.
			if (validateInput()) {
				String code = verifyCodeInput.getText().toString();
				submitVerifyCode(code);
			}
			break;
		case R.id.qr_scan_bar:
			Intent intent = new Intent(this, CaptureActivity.class);
			// Request code 1 is used here, but onActivityResult does not check the request code.
			startActivityForResult(intent, 1);
			break;
		case R.id.input_cancel:
			if (verifyCodeInput != null) {
				verifyCodeInput.setText("");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 处理用户按返回键事件
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here and handed to handleExit, so the default finish never
		// runs for this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 初始化activity层数据，并显示到界面上。
	 */
	private void showUserInfo() {
		// The user is re-read from the session on each call; a null user leaves both text views
		// unchanged.
		user = UserSession.getInstance().getUser(); // 获取当前用户对象。

		// 再显示界面。
		if (user != null) {
			// 显示当前的用户名及所属商户。
			StringBuffer buffer = new StringBuffer();
			// Shows the user id, one space, then the name passed through StringUtils.nullToEmpty;
			// user id 1001 gives text starting "1001 ".
			buffer.append(user.userId).append(" ").append(StringUtils.nullToEmpty(user.name));
			userNameView.setText(buffer.toString());

			// 显示商户名称。
			merchantNameView.setText(StringUtils.nullToEmpty(user.merchantName));
		}
	}

	/**
	 * 绑定activity上的所有控件。
	 */
	private void bindViews() {
		// The listener calls below dereference these views without checks, so each id must exist
		// in activity_verifycode_enter_layout.
		titleRightView = findViewById(R.id.common_titleview_btn_right);
		merchantNameView = (TextView) findViewById(R.id.merchant_name_txt);
		userNameView = (TextView) findViewById(R.id.usr_name_txt);
		verifyCodeInput = (EditText) findViewById(R.id.verify_code_edt);
		userInfoBar = (RelativeLayout) findViewById(R.id.user_info_bar);
		submitButton = (Button) findViewById(R.id.submit_btn);
		cancelImage = (ImageView) findViewById(R.id.input_cancel);
		qrScanBar = (LinearLayout) findViewById(R.id.qr_scan_bar);

		// 绑定标题工具栏按钮事件。
		titleRightView.setOnClickListener(this);
		// 绑定点击事件
		userInfoBar.setOnClickListener(this);
		// 绑定按钮事件
		submitButton.setOnClickListener(this);
		// 绑定扫描二维码按钮事件
		qrScanBar.setOnClickListener(this);
		// 绑定取消按钮
		cancelImage.setOnClickListener(this);
		// 绑定文本框内容改变事件
		verifyCodeInput.addTextChangedListener(new VerifyCodeTextWatcher(this));
	}

	/**
	 * 初始化请求回调句柄。
	 */
	private void initRequestCallback() {
		// This must run before any submit, since submitVerifyCode passes this field to
		// ServiceSender.
		requestCallback = new VerifyCodeEnterRequestCallback(this);
	}

	/**
	 * 提交核销码。
	 * 
	 * @param code
	 */
	private void submitVerifyCode(String code) {
		// 显示进度提示对话框。
		FragmentManager fragmentManager = getSupportFragmentManager();
		// When a dialog with this tag is already attached, no second one is stacked and
		// processDialog keeps the earlier dialog.
		Fragment fragment = fragmentManager.findFragmentByTag("tag_showprocess");
		if (fragment == null) {
			CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
					CtripDialogType.PROGRESS, "tag_showprocess");
			builder.setBackable(false).setSpaceable(false);
			builder.setDialogContext(getResources().getString(R.string.verifycode_submit));
			processDialog = (CtripProcessDialogFragment) CtripDialogManager.showDialogFragment(
					getSupportFragmentManager(), builder.creat(), null, this);
		}

		// 发送获取核销码的请求。
		OrderDetailRequest request = new OrderDetailRequest();
		// A fresh page bean is made for each submit and given to the request. The callback later
		// forwards this same object, so a new submit replaces what an earlier one held.
		pageBean = new VerifyConfirmPageBean();
		request.setPageBean(pageBean);
		request.setVerificationCode(code);
		ServiceSender.send(request, requestCallback, this);
	}

	/**
	 * 验证用户输入的核销码格式。
	 * 
	 * @return
	 */
	private boolean validateInput() {
		boolean ok = true;

		// Only length is checked: "1234567" (7) or "123456789" (9) fail with a toast, while any
		// eight characters, letters or spaces included, pass.
		if (verifyCodeInput.getText().toString().length() != 8) {
			showToast(getResources().getString(R.string.verifycode_input_error));
			ok = false;
		}

		return ok;
	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verifycode_enter_layout);

		setTitleText(R.string.title_merchant_verify);
		setTitleRightText(getResources().getString(R.string.title_today_verified));

		// Kept in a package-visible field because VerifyCodeEnterHandler uses it to toggle the
		// keyboard.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// The content view must be set before bindViews looks up views, and bindViews must run
		// before showUserInfo writes into them.
		bindViews();
		showUserInfo();
		initRequestCallback();
	}
}
