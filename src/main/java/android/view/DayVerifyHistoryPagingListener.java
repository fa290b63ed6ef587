package android.view;

import android.component.PagingCallback;

/**
 * 今日核销记录页面，分页加载功能监听。
 * 
 * @ClassName: DayVerifyHistoryPagingListener
 * 
 */
class DayVerifyHistoryPagingListener implements PagingCallback {
	final DayVerifyHistoryActivity activity;

	DayVerifyHistoryPagingListener(DayVerifyHistoryActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.component.PagingCallback#isAllLoaded()
	 */
	@Override
	public boolean isAllLoaded() {
		// All pages count as loaded once the list size is at least totalCount, the total set on
		// the first load.
		return activity.listBean.orderList.size() >= activity.totalCount;
	}

	/**
	 * @see android.component.PagingCallback#loadMore()
	 */
	@Override
	public void loadMore() {
		// Pages start from 1, so with two loads done this asks for page 3.
		activity.loadPage(activity.loadedPages + 1);
	}
}
