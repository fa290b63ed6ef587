/*
 * Click handler for the result screen's confirm button: it opens a new verification-code entry
 * screen and finishes the result screen, so back does not return to the result.
 */
package android.view;

import android.content.Intent;

/**
 * 核销结果页面中的按钮点击事件监听器。
 * 
 * @ClassName: VerifyCodeFinishClickListener
 * 
 */
class VerifyCodeFinishClickListener implements View.OnClickListener {
	final VerifyCodeFinishActivity activity;

	VerifyCodeFinishClickListener(VerifyCodeFinishActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, VerifyCodeEnterActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
