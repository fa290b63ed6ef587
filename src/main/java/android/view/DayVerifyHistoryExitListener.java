/*
 * Click handler on the day's verification history screen that calls the activity's goBack on any
 * click; the clicked view is not read.
 */
package android.view;

/**
 * 今日核销记录页面的点击监听。
 * 
 * @ClassName: DayVerifyHistoryExitListener
 * 
 */
class DayVerifyHistoryExitListener implements View.OnClickListener {
	final DayVerifyHistoryActivity activity;

	DayVerifyHistoryExitListener(DayVerifyHistoryActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
