/*
 * Keyboard action handler for the login screen: only the Go action runs validateInput and, if it
 * passes, doLogin; every other action does nothing here.
 */
package android.view;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 登录页面键盘事件监听。
 * 
 * @ClassName: MerchantLoginEditorActionListener
 * 
 */
class MerchantLoginEditorActionListener implements TextView.OnEditorActionListener {
	final MerchantLoginActivity activity;

	MerchantLoginEditorActionListener(MerchantLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android.widget.TextView,
	 *      int, android.view.KeyEvent)
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_GO) {
			// 若按了键盘上的前往按钮，则直接处理登录逻辑。
			if (activity.validateInput()) {
				activity.doLogin();
			}
		}
		// Returning false leaves the action unconsumed, so the framework's default handling still
		// runs even after a login attempt.
		return false;
	}
}
