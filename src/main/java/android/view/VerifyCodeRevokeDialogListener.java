/*
 * Listener for the revoke failure dialog: confirming it, whatever text is passed, sets result 256
 * and finishes the revoke screen, the same result the success path returns.
 */
package android.view;

import android.annotation.SuppressLint;

import app.callback.DialogListener;

/**
 * 核销提交失败的对话框点击事件回调监听器。
 * 
 * @ClassName: VerifyCodeRevokeDialogListener
 * 
 */
@SuppressLint("InlinedApi")
class VerifyCodeRevokeDialogListener implements DialogListener {
	final VerifyCodeRevokeActivity activity;

	VerifyCodeRevokeDialogListener(VerifyCodeRevokeActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see app.callback.DialogListener#onConfirm(java.lang.String)
	 */
	@Override
	public void onConfirm(String text) {
		// 失败，则返回上个输入Activity。
		activity.setResult(256);
		activity.finish();
	}
}
