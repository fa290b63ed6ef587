/*
 * Holds the child views of one inflated order row so that VerifyOrderAdapter looks them up once
 * and reuses them via the row's tag when rows are recycled.
 */
package android.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder {
    final VerifyOrderAdapter adapter;
    // 支付类型
    TextView payTypeText;
    // 验证时间
    TextView payTimeText;
    // 验证用户姓名
    TextView verifyUserNameText;
    // 验证用户账号
    TextView verifyUserIdText;
    // 支付金额
    TextView payPriceText;
    // 验证状态
    TextView revokeStatusText;
    /**
     * Centred id text, shown in place of the name and id pair when an order has no verifying user
     * name.
     */
    TextView verifyUserIdCenterText;
    // 右三角
    ImageView arrowRight;

    OrderViewHolder(VerifyOrderAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
