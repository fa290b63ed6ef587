/*
 * Focus handler for the login password field, mirroring the username one: losing focus hides the
 * password clear button, while gaining it hides the username one and shows the password one only
 * when the password field holds text.
 */
package android.view;

/**
 * 密码输入框焦点改变事件监听器。
 * 
 * @ClassName: MerchantLoginPasswordFocusListener
 * 
 */
class MerchantLoginPasswordFocusListener implements View.OnFocusChangeListener {
	final MerchantLoginActivity activity;

	MerchantLoginPasswordFocusListener(MerchantLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View,
	 *      boolean)
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.passwordCancel.setVisibility(View.INVISIBLE);
		} else {
			activity.userNameCancel.setVisibility(View.INVISIBLE);
			if (activity.passwordEdit.length() > 0) {
				activity.passwordCancel.setVisibility(View.VISIBLE);
			}
		}
	}
}
