/*
 * Handler for the verification-code entry screen that reacts only to message 3, posted 200 ms
 * after a child returns result code 2, by toggling the soft keyboard through the activity's input
 * method manager.
 */
package android.view;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

/**
 * 核销码输入页面的句柄处理。
 * 
 * @ClassName: VerifyCodeEnterHandler
 * 
 */
class VerifyCodeEnterHandler extends Handler {
	final VerifyCodeEnterActivity activity;

	VerifyCodeEnterHandler(VerifyCodeEnterActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			// 弹出软键盘
			activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		}
	}
}
