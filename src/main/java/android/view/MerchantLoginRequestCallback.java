/*
 * Callback for the login request. On failure it closes the progress dialog and shows the server
 * message, or, when that is empty, the activity's message for the service and error code. On
 * success it stores the session's user on the activity and starts the user-info step.
 */
package android.view;

import app.request.ServiceListener;
import app.user.UserSession;
import enums.ServiceCode;
import util.StringUtils;

/**
 * 登录请求过程的接口方法回调。
 * 
 * @ClassName: MerchantLoginRequestCallback
 * 
 */
class MerchantLoginRequestCallback implements ServiceListener {
	final MerchantLoginActivity activity;

	MerchantLoginRequestCallback(MerchantLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see app.request.ServiceListener#onStart(enums.ServiceCode)
	 */
	@Override
	public void onStart(ServiceCode command) {
	}

	/**
	 * @see app.request.ServiceListener#onError(enums.ServiceCode,
	 *      int, java.lang.String)
	 */
	@Override
	public void onError(ServiceCode serviceCode, int code, String message) {
		// 取消登录进度提示对话框。
		if (activity.processDialog != null) {
			activity.processDialog.dismissSelf();
		}

		// 显示错误原因。
		if (StringUtils.isEmpty(message)) {
			activity.showToast(activity.getErrorMessage(serviceCode, code));
		} else {
			activity.showToast(message);
		}
	}

	/**
	 * @see app.request.ServiceListener#onSuccess(enums.ServiceCode)
	 */
	@Override
	public void onSuccess(ServiceCode command) {
		// 获取控制台用户信息。
		activity.userModel = UserSession.getInstance().getUser();
		// The progress dialog is not closed on success, so it stays up while loadUserInfo runs.
		activity.loadUserInfo();
	}
}
