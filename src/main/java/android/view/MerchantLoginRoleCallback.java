/*
 * Callback for the user-info step of login that routes by role: admins and waiters either return
 * to the caller or open the verification-code entry screen, while any other role gets only an
 * error toast. Errors close the progress dialog and show the server message, or the activity's
 * message for the code when that message is empty.
 */
package android.view;

import android.content.Intent;

import com.ctrip.selectmerchants.R;

import app.request.ServiceListener;
import enums.RoleTypeEnum;
import enums.ServiceCode;
import util.StringUtils;

/**
 * 登录成功并获取用户信息（导购或店长）后的回调监听器。
 * 
 * @ClassName: MerchantLoginRoleCallback
 * 
 */
class MerchantLoginRoleCallback implements ServiceListener {
	final MerchantLoginActivity activity;

	MerchantLoginRoleCallback(MerchantLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(ServiceCode command) {
	}

	@Override
	public void onError(ServiceCode serviceCode, int code, String message) {
		// 关闭进度提示对话框。
		if (activity.processDialog != null) {
			activity.processDialog.dismissSelf();
		}

		// 显示错误的原因。
		if (StringUtils.isEmpty(message)) {
			activity.showToast(activity.getErrorMessage(serviceCode, code));
		} else {
			activity.showToast(message);
		}
	}

	@Override
	public void onSuccess(ServiceCode command) {
		// 关闭进度提示对话框。
		if (activity.processDialog != null) {
			activity.processDialog.dismissSelf();
		}

		// 根据用户角色的不同，跳转到不同的页面。
		RoleTypeEnum roleId = activity.userModel.roleId;
		// Only these two role values pass; a null roleId fails both == checks and gets the toast.
		if (roleId == RoleTypeEnum.eCTRoleType_MerchantAdmin
				|| roleId == RoleTypeEnum.eCTRoleType_MerchantWaiter) {
			if (activity.loginForNextStep) {
				// 若跳转到此处是为了登录，登录成功，可直接返回到上一个核销码输入页面。
				activity.setResult(4096);
				activity.finish();
			} else {
				// 默认的正常的登录行为逻辑。
				Intent intent = new Intent(activity, VerifyCodeEnterActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		} else {
			// 非商家身份不允许登录。
			activity.showToast(activity.getString(R.string.user_info_error));
		}
	}
}
