/*
 * Click handler for the revoke button: each click builds a new VerifyRequest from the activity's
 * order and sends it with the activity's requestCallback.
 */
package android.view;

import android.ServiceSender;

import app.request.impl.VerifyRequest;

/**
 * 核销码撤销按钮的点击处理事件监听器。
 * 
 * @ClassName: VerifyCodeRevokeClickListener
 * 
 */
class VerifyCodeRevokeClickListener implements View.OnClickListener {
	final VerifyCodeRevokeActivity activity;

	VerifyCodeRevokeClickListener(VerifyCodeRevokeActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// 发送一个撤销请求。
		VerifyRequest request = new VerifyRequest();
		// The stored verificationCode is sent as is, not the StringCodec.decode form shown on
		// screen.
		request.setParams(activity.order.verificationCode, activity.order.orderId);
		ServiceSender.send(request, activity.requestCallback, activity);
	}
}
