/*
 * Dialog listener for the password-change screen: confirming the dialog calls the activity's
 * goBack, whatever text is passed in.
 */
package android.view;

import app.callback.DialogListener;

/**
 * 修改密码成功返回时的提示窗点击事件监听器。
 * 
 * @ClassName: PasswordModifyDialogListener
 * 
 */
class PasswordModifyDialogListener implements DialogListener {
	final PasswordModifyActivity activity;

	PasswordModifyDialogListener(PasswordModifyActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see app.callback.DialogListener#onConfirm(java.lang.String)
	 */
	@Override
	public void onConfirm(String s) {
		activity.goBack();
	}
}
