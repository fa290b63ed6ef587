/*
 * Result screen of the verification flow that shows the verified order's merchant, code, original
 * and paid amounts, and for some cash orders the self-collected charge. onCreate sets the layout
 * and title, binds the views, then fills them from the inherited exchangePageBean. The confirm
 * button opens a fresh entry screen.
 */
package android.view;

import android.BaseActivity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.ctrip.selectmerchants.R;

import enums.TradeTypeEnum;

import pagebean.VerifyConfirmPageBean;

import util.StringCodec;

/**
 * 核销结果提示页面。
 * 
 * @ClassName: VerifyCodeFinishActivity
 * 
 */
public class VerifyCodeFinishActivity extends BaseActivity {
	/**
	 * 商户名称视图。
	 */
	private TextView merchantNameView;

	/**
	 * 核销码视图。
	 */
	private TextView verifyCodeView;

	/**
	 * 原价视图。
	 */
	private TextView orderAmountView;

	/**
	 * 实付金额视图。
	 */
	private TextView invoiceAmountView;

	/**
	 * 其它自收费用视图。
	 */
	private TextView otherChargesView;

	/**
	 * 确定按钮。
	 */
	private Button confirmButton;

	/**
	 * Extra公共数据。
	 */
	private VerifyConfirmPageBean pageBean;

	/**
	 * 绑定所有控件。
	 */
	private void bindViews() {
		merchantNameView = (TextView) findViewById(R.id.verify_merchant_txt);
		verifyCodeView = (TextView) findViewById(R.id.verify_code_txt);
		orderAmountView = (TextView) findViewById(R.id.order_money_txt);
		invoiceAmountView = (TextView) findViewById(R.id.invoice_count_txt);
		otherChargesView = (TextView) findViewById(R.id.other_charges_txt);
		confirmButton = (Button) findViewById(R.id.confirm_btn);

		confirmButton.setOnClickListener(new VerifyCodeFinishClickListener(this));
	}

	/**
	 * 把订单信息填充到页面上。
	 */
	private void showOrderInfo() {
		// With no exchangeBundle, pageBean stays null and every view is left as the layout set it.
		if (exchangeBundle != null) {
			pageBean = (VerifyConfirmPageBean) exchangePageBean;
		}

		if (pageBean != null) {
			String priceFormat = getString(R.string.price_format_rmb);
			merchantNameView.setText(pageBean.mOrderModel.merchantName);
			verifyCodeView.setText(StringCodec.decode(pageBean.mOrderModel.verificationCode));
			// Both amounts use the price_format_rmb resource as the format string, with the amount
			// as its only argument.
			orderAmountView.setText(String.format(priceFormat, pageBean.mOrderModel.orderAmount));
			invoiceAmountView.setText(String.format(priceFormat, pageBean.mOrderModel.invoiceAmount));

			// 仅PayCash类型的订单可能有自收费用。
			if (pageBean.mOrderModel.tradeType == TradeTypeEnum.eCTradeType_PayCash) {
				// The other-charges bar is shown only when both checks hold, for example a PayCash
				// order with commissionFreeType 1. A PayCash order with type 0, or any other trade
				// type, leaves the bar as the layout sets it.
				if (pageBean.mOrderModel.commissionFreeType == 1) { // 免佣金情况下才有自收费用。
					findViewById(R.id.other_charges_bar).setVisibility(View.VISIBLE);
					otherChargesView.setText(String.format(getString(R.string.price_format_rmb),
							pageBean.mOrderModel.commissionFreeAmount));
				}
			}
		}
	}

	/**
	 * @see android.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verifycode_finish_layout);

		setTitleText(R.string.title_vrify_finish);
		initSimpleTitleBar();

		bindViews();
		showOrderInfo();
	}
}
