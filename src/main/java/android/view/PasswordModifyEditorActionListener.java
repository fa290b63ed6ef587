/*
 * Keyboard action handler for the confirm-new-password field: the Go action calls the activity's
 * submit with no checks here, and every other action is ignored.
 */
package android.view;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 新密码确认输入栏键盘事件响应监听器。
 * 
 * @ClassName: PasswordModifyEditorActionListener
 * 
 */
class PasswordModifyEditorActionListener implements TextView.OnEditorActionListener {
	final PasswordModifyActivity activity;

	PasswordModifyEditorActionListener(PasswordModifyActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android.widget.TextView,
	 *      int, android.view.KeyEvent)
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_GO) {
			// 直接提交。
			activity.submit();
		}
		// False lets the default editor handling still run after submit.
		return false;
	}
}
