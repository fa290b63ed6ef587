package android.view;

/**
 * 今日核销记录页面的点击监听。
 * 
 * @ClassName: DayVerifyHistoryRefreshListener
 * 
 */
class DayVerifyHistoryRefreshListener implements View.OnClickListener {
	final DayVerifyHistoryActivity activity;

	DayVerifyHistoryRefreshListener(DayVerifyHistoryActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Despite the class name, a click only leaves the page through goBack.
		activity.goBack();
	}
}
