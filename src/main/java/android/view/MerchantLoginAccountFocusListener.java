/*
 * Focus handler for the login username field that keeps at most one clear button showing: losing
 * focus hides the username clear button, while gaining it hides the password one and shows the
 * username one only when the field holds text.
 */
package android.view;

/**
 * 用户名输入框焦点事件监听器。
 * 
 * @ClassName: MerchantLoginAccountFocusListener
 * 
 */
class MerchantLoginAccountFocusListener implements View.OnFocusChangeListener {
	final MerchantLoginActivity activity;

	MerchantLoginAccountFocusListener(MerchantLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View,
	 *      boolean)
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.userNameCancel.setVisibility(View.INVISIBLE);
		} else {
			activity.passwordCancel.setVisibility(View.INVISIBLE);
			if (activity.userNameEdit.length() > 0) {
				activity.userNameCancel.setVisibility(View.VISIBLE);
			}
		}
	}
}
