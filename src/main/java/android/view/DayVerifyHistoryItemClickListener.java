/*
 * Item-click handler for the history list: the tapped row's order becomes the current order in
 * confirmPageBean, and its verification code, passed through StringCodec.decode, goes to
 * queryDetail.
 */
package android.view;

import android.widget.AdapterView;

import util.StringCodec;

/**
 * 点击核销记录项，查看其详细信息监听器。
 * 
 * @ClassName: DayVerifyHistoryItemClickListener
 * 
 */
class DayVerifyHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final DayVerifyHistoryActivity activity;

	DayVerifyHistoryItemClickListener(DayVerifyHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any position outside 0 to size-1 of orderList is ignored, so nothing is queried and
		// confirmPageBean keeps its previous order.
		if (position >= 0 && position < activity.listBean.orderList.size()) {
			activity.confirmPageBean.mOrderModel = activity.listBean.orderList.get(position);
			activity.queryDetail(StringCodec.decode(
					activity.confirmPageBean.mOrderModel.verificationCode));
		}
	}
}
