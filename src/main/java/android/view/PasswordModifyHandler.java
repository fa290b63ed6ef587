/*
 * Main-thread message handler for the password-change screen, keyed on msg.what: 1 and 2 toggle
 * the soft keyboard with different flags, and 3 toggles it and then shows msg.obj as a dialog
 * message. The request callback posts 1 after focusing an error field and 3 with the server
 * message. Other what values are ignored.
 */
package android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

/**
 * 页面用到的句柄处理功能。
 * 
 * @ClassName: PasswordModifyHandler
 * 
 */
class PasswordModifyHandler extends Handler {
	final PasswordModifyActivity activity;

	PasswordModifyHandler(PasswordModifyActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case 2:
			inputMethodManager = (InputMethodManager) activity.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			break;
		case 3: // 显示密码修改红色错误提示框
			inputMethodManager = (InputMethodManager) activity.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			// msg.obj must be a String or null; any other type fails this cast.
			String errorMessage = (String) msg.obj;
			activity.showCommonDialog(errorMessage);
			break;
		}
	}
}
