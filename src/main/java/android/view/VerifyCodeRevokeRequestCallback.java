/*
 * Callback for the revoke request: it shows the progress dialog when the request starts and
 * finishes the screen with result 256 after a success toast. On failure it closes the dialog and
 * reports the error.
 */
package android.view;

import com.ctrip.selectmerchants.R;

import app.request.ServiceListener;
import enums.ServiceCode;
import util.StringUtils;

/**
 * 提交撤销请求时的回调处理监听器。
 * 
 * @ClassName: VerifyCodeRevokeRequestCallback
 * 
 */
class VerifyCodeRevokeRequestCallback implements ServiceListener {
	final VerifyCodeRevokeActivity activity;

	VerifyCodeRevokeRequestCallback(VerifyCodeRevokeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(ServiceCode command) {
		// 显示异步提交的进度条。
		activity.showProcessDialog();
	}

	@Override
	public void onError(ServiceCode command, int errorCode, String errorMessage) {
		if (activity.processDialog != null) {
			activity.processDialog.dismiss();
		}
		// An empty message gets only a toast and the screen stays open; a non-empty one goes to
		// showRevokeDialog, whose confirm then finishes the screen.
		if (StringUtils.isEmpty(errorMessage)) {
			activity.showToast(activity.getErrorMessage(command, errorCode));
		} else {
			activity.showRevokeDialog(errorMessage);
		}
	}

	@Override
	public void onSuccess(ServiceCode command) {
		activity.showToast(activity.getString(R.string.revoke_success));
		activity.setResult(256);
		activity.finish();
	}
}
