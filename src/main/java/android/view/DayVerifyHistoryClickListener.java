/*
 * Click handler for the day's verification history screen: any click on its view, whichever view
 * it is, makes the activity reload the list through loadPage with the first page number.
 */
package android.view;

/**
 * 今日核销记录页面，对于点击加载更多的监听器。
 * 
 * @ClassName: DayVerifyHistoryClickListener
 * 
 */
class DayVerifyHistoryClickListener implements View.OnClickListener {
	final DayVerifyHistoryActivity activity;

	DayVerifyHistoryClickListener(DayVerifyHistoryActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// 从1开始加载。
		activity.loadPage(1);
	}
}
