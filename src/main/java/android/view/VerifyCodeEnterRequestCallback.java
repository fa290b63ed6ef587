/*
 * Callback for the order-detail request sent from the entry screen. Both outcomes first close the
 * activity's processDialog when it is set. Errors show the server message, or the activity's
 * message for the command and code when it is empty, and success opens the confirmation screen.
 */
package android.view;

import android.content.Intent;
import android.os.Bundle;

import app.request.ServiceListener;
import enums.ServiceCode;
import util.StringUtils;

/**
 * 核销页面的回调处理句柄。
 * 
 * @ClassName: VerifyCodeEnterRequestCallback
 * 
 */
class VerifyCodeEnterRequestCallback implements ServiceListener {
	final VerifyCodeEnterActivity activity;

	VerifyCodeEnterRequestCallback(VerifyCodeEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(ServiceCode command) {
	}

	@Override
	public void onError(ServiceCode command, int errorCode, String errorMessage) {
		if (activity.processDialog != null) {
			activity.processDialog.dismiss();
		}
		if (StringUtils.isEmpty(errorMessage)) {
			activity.showToast(activity.getErrorMessage(command, errorCode));
		} else {
			activity.showToast(errorMessage);
		}
	}

	@Override
	public void onSuccess(ServiceCode command) {
		if (activity.processDialog != null) {
			activity.processDialog.dismiss();
		}
		Intent intent = new Intent(activity, VerifyCodeConfirmActivity.class);
		Bundle bundle = new Bundle();
		// The bean goes under "pagebean_exchange_tag", the same key the history detail callback
		// uses for the revoke screen.
		bundle.putSerializable("pagebean_exchange_tag", activity.pageBean);
		intent.putExtras(bundle);
		// Started without a result, and the entry screen is not finished, so it stays on the back
		// stack.
		activity.startActivity(intent);
	}
}
