package android.view;

import com.ctrip.selectmerchants.R;

import app.request.ServiceListener;
import enums.ServiceCode;

/**
 * 核销记录的回调处理句柄类
 * 
 * @ClassName: DayVerifyHistoryRequestCallback
 * 
 */
class DayVerifyHistoryRequestCallback implements ServiceListener {

	final DayVerifyHistoryActivity activity;

	DayVerifyHistoryRequestCallback(DayVerifyHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(ServiceCode code) {
	}

	@Override
	public void onError(ServiceCode serviceCode, int errCode, String errMsg) {
		activity.showToast(activity.getString(R.string.connect_net_out_of_time));
		// On failure the list still ends its loading state, so paging can be tried again.
		activity.refreshListView.onLoadComplete();
	}

	@Override
	public void onSuccess(ServiceCode serviceCode) {
		// loadedPages counts successful page loads and is the base for the next page number.
		activity.loadedPages++;
		if (activity.totalCount == 0) {
			// totalCount is set once from the record count, then holds it for the isAllLoaded check.
			activity.totalCount = activity.listRequest.getRecordCount();
		}

		activity.refreshList();
		// Only the first successful load scrolls back to the top; later pages keep the position.
		if (activity.loadedPages == 1) {
			activity.refreshListView.setSelection(0);
		}
		activity.refreshListView.onLoadComplete();
	}

}
