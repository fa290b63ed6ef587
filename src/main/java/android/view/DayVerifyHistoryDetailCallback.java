/*
 * Service callback for the order-detail query started from a tapped history row. Both outcomes
 * first close the activity's processDialog when it is set. On failure it shows a timeout toast,
 * and on success it opens the revoke screen with the activity's confirmPageBean.
 */
package android.view;

import android.content.Intent;
import android.os.Bundle;

import com.ctrip.selectmerchants.R;

import app.request.ServiceListener;
import enums.ServiceCode;

/**
 * 点击ListView核销记录项后，获取订单详细信息的回调处理。
 * 
 * @ClassName: DayVerifyHistoryDetailCallback
 * 
 */
class DayVerifyHistoryDetailCallback implements ServiceListener {
	final DayVerifyHistoryActivity activity;

	DayVerifyHistoryDetailCallback(DayVerifyHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(ServiceCode code) {
	}

	@Override
	public void onError(ServiceCode serviceCode, int errCode, String errMsg) {
		if (activity.processDialog != null) {
			activity.processDialog.dismiss();
		}
		// Every error shows the same network-timeout string; errCode and errMsg are not read.
		activity.showToast(activity.getString(R.string.connect_net_out_of_time));
	}

	@Override
	public void onSuccess(ServiceCode serviceCode) {
		if (activity.processDialog != null) {
			activity.processDialog.dismiss();
		}
		Intent intent = new Intent(activity, VerifyCodeRevokeActivity.class);
		Bundle bundle = new Bundle();
		// mOrderModel on this bean was set by the item-click listener before the query was sent.
		bundle.putSerializable("pagebean_exchange_tag", activity.confirmPageBean);
		intent.putExtras(bundle);
		// Request code 0 makes the revoke screen's result come back to the history activity.
		activity.startActivityForResult(intent, 0);
	}
}
