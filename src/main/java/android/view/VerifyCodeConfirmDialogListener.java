/*
 * Dialog listener for the order confirmation screen: confirming the dialog calls the activity's
 * goBack and ignores the text passed in.
 */
package android.view;

import android.annotation.SuppressLint;

import app.callback.DialogListener;

/**
 * 二次确认核销订单页面返回上一个核销码输入页面的对话框回调监听器。
 * 
 * @ClassName: VerifyCodeConfirmDialogListener
 * 
 */
@SuppressLint("InlinedApi")
class VerifyCodeConfirmDialogListener implements DialogListener {
	final VerifyCodeConfirmActivity activity;

	VerifyCodeConfirmDialogListener(VerifyCodeConfirmActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see app.callback.DialogListener#onConfirm(java.lang.String)
	 */
	@Override
	public void onConfirm(String text) {
		activity.goBack();
	}
}
