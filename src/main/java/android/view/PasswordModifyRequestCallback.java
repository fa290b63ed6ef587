/*
 * Callback for the password-change request; both outcomes first close processDialog when it is
 * set. Success shows a toast and finishes. Code 20 is shown as a dialog through the handler, and
 * other errors become a toast that, for codes 113 and 116, also tints and focuses input bars.
 */
package android.view;

import android.os.Message;

import com.ctrip.selectmerchants.R;

import app.request.ServiceListener;
import enums.ServiceCode;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改密码请求回调。
 * 
 * @ClassName: PasswordModifyRequestCallback
 * 
 */
class PasswordModifyRequestCallback implements ServiceListener {
	final PasswordModifyActivity activity;

	PasswordModifyRequestCallback(PasswordModifyActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see app.request.ServiceListener#onStart(enums.ServiceCode)
	 */
	@Override
	public void onStart(ServiceCode command) {
	}

	@Override
	public void onError(ServiceCode serviceCode, int errCode, String errMsg) {
		if (activity.processDialog != null) {
			activity.processDialog.dismiss();
		}

		if (errCode == 20) {
			// 显示原始密码错误的提示框
			Message message = activity.handler.obtainMessage();
			message.what = 3;
			message.obj = errMsg;
			activity.handler.sendMessageDelayed(message, 100);
		} else {
			if (StringUtils.isEmpty(errMsg)) {
				activity.showToast(activity.getErrorMessage(serviceCode, errCode));
				// With an empty message the method stops after the toast, so no bar is tinted even
				// for codes 113 or 116.
				return;
			} else {
				activity.showToast(errMsg);
			}

			// 若接口返回相应的错误代码，则需要在对应的文本框下显示提示，并把焦点转至错误的文本框
			List<Integer> errorIndexs = new ArrayList<Integer>();
			if (errCode == 113) { // 原始密码不正确
				errorIndexs.add(1);
				activity.errorMessages.add(errMsg);
			}
			// One errCode matches at most one of these checks; for 116 the list is [2, 3], so bars
			// 2 and 3 get the color_fff3d8 resource and focus goes to bar 2.
			if (errCode == 116) { // 新密码不合法
				errorIndexs.add(2);
				errorIndexs.add(3);
				activity.errorMessages.add(errMsg);
			}

			if (errorIndexs.size() > 0) { // 显示错误提示
				for (int i = 0; i < errorIndexs.size(); i++) {
					activity.inputBars[errorIndexs.get(i)].setBackgroundColor(
							activity.getResources().getColor(R.color.color_fff3d8));
				}

				activity.inputBars[errorIndexs.get(0)].requestFocus();
				activity.handler.sendEmptyMessageDelayed(1, 100);
			}
		}
	}

	@Override
	public void onSuccess(ServiceCode serviceCode) {
		if (activity.processDialog != null) {
			activity.processDialog.dismiss();
		}
		activity.showToast(activity.getString(R.string.pwd_modify_success));
		activity.finish();
	}
}
