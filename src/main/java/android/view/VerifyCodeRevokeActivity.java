/*
 * Revoke screen for an already verified order. onCreate binds the views, creates the request
 * callback, click listener and dialog listener, then shows the order from the inherited
 * exchangePageBean and keeps it in order. A revoke click sends a VerifyRequest. The callback shows
 * the progress dialog on start and finishes with result 256 on success. On failure it shows a
 * toast or, when there is a server message, a one-button dialog whose confirm also finishes with
 * 256. requestCallback, order and processDialog are package-visible for those helper classes.
 */
package android.view;

import android.BaseActivity;
import android.dialog.CtripDialogManager;
import android.dialog.CtripProcessDialogFragment;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.TextView;

import app.callback.DialogListener;
import app.request.ServiceListener;

import com.ctrip.selectmerchants.R;

import enums.CtripDialogType;
import enums.TradeTypeEnum;

import model.CtripDialogExchangeModel.CtripDialogExchangeModelBuilder;
import model.OrderModel;

import pagebean.VerifyConfirmPageBean;

import util.StringCodec;
import util.StringUtils;

/**
 * 核销码流程之撤销页面。用于处理过程中出现异常时，将已验证的码回收处理。
 * 
 * @ClassName: VerifyCodeRevokeActivity
 * 
 */
public class VerifyCodeRevokeActivity extends BaseActivity {
	/**
	 * 核销码视图。
	 */
	private TextView verifyCodeView;

	/**
	 * 交易类型视图。
	 */
	private TextView tradeTypeView;

	/**
	 * 联票产品名称视图。
	 */
	private TextView packageNameView;

	/**
	 * 原价视图。
	 */
	private TextView orderAmountView;

	/**
	 * 实付金额视图。
	 */
	private TextView invoiceAmountView;

	/**
	 * 撤销按钮。
	 */
	private Button revokeButton;

	/**
	 * 撤销返回前的对话框回调监听器。
	 */
	private DialogListener dialogListener;

	/**
	 * 撤销请求成功或失败的回调句柄。
	 */
	ServiceListener requestCallback;

	/**
	 * 核销页面的订单数据模型。
	 */
	OrderModel order;
	/**
	 * 整个activity中通用的处理时的进度提示。
	 */
	CtripProcessDialogFragment processDialog;

	/**
	 * 显示撤销失败的对话框
	 * 
	 */
	final void showRevokeDialog(String message) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = fragmentManager.findFragmentByTag("tag_commondialog");
		// Only one failure dialog is kept at a time; while one is attached, a new message is
		// dropped.
		if (fragment == null) {
			// An empty message falls back to the revoke_fail string, though the request callback
			// only calls here with a non-empty one.
			message = StringUtils.isEmpty(message) ? getResources().getString(
					R.string.revoke_fail) : message;
			CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
					CtripDialogType.SINGLE, "tag_commondialog");
			builder.setBackable(false).setSpaceable(false);
			builder.setDialogContext(message);
			// dialogListener is set in initListeners, which onCreate runs before any click can
			// lead here.
			builder.setSingleDialogListener(dialogListener);
			builder.setSingleText(getString(R.string.dialog_close));
			CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
		}
	}

	/**
	 * 绑定所有控件。
	 */
	private void bindViews() {
		verifyCodeView = (TextView) findViewById(R.id.verify_code_txt);
		tradeTypeView = (TextView) findViewById(R.id.trade_type_txt);
		packageNameView = (TextView) findViewById(R.id.package_name_txt);
		orderAmountView = (TextView) findViewById(R.id.order_money_txt);
		invoiceAmountView = (TextView) findViewById(R.id.invoice_count_txt);
		revokeButton = (Button) findViewById(R.id.revoke_submit_btn);
	}

	/**
	 * 初始化所有的事件监听器。
	 */
	private void initListeners() {
		// 初始化请求结果的回调句柄。
		requestCallback = new VerifyCodeRevokeRequestCallback(this);

		// 初始化撤销按钮的事件监听器。
		revokeButton.setOnClickListener(new VerifyCodeRevokeClickListener(this));

		// 初始化撤销失败返回前的对话框回调处理监听器。
		dialogListener = new VerifyCodeRevokeDialogListener(this);
	}

	/**
	 * 把订单信息填充到页面上
	 */
	private void showOrderInfo() {
		// Requires exchangePageBean to be a VerifyConfirmPageBean; a null mOrderModel leaves every
		// field as the layout set it.
		VerifyConfirmPageBean pageBean = (VerifyConfirmPageBean) exchangePageBean;
		order = pageBean.mOrderModel;
		if (order != null) {
			verifyCodeView.setText(StringCodec.decode(order.verificationCode));
			tradeTypeView.setText(order.tradeName);

			String priceFormat = getString(R.string.price_format_rmb);
			String orderMoney = String.format(priceFormat, order.orderAmount);
			String finalMoney = String.format(priceFormat, order.invoiceAmount);
			orderAmountView.setText(orderMoney);
			invoiceAmountView.setText(finalMoney);

			// 联票产品，显示出产品名称栏并安置好产品名称。
			if (order.tradeType == TradeTypeEnum.eCTradeType_Package) {
				// The product-name bar is shown only for package orders; for other trade types it
				// keeps its layout visibility.
				findViewById(R.id.package_name_bar).setVisibility(View.VISIBLE);
				packageNameView.setText(order.productName);
			}
		}
	}

	/**
	 * 显示用于撤销时的进度提示对话框。
	 */
	final void showProcessDialog() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = fragmentManager.findFragmentByTag("tag_showprocess");
		// If a dialog with this tag is already attached, no new one is created and processDialog
		// keeps its previous value.
		if (fragment == null) {
			CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
					CtripDialogType.PROGRESS, "tag_showprocess");
			builder.setBackable(false).setSpaceable(false);
			builder.setDialogContext(getResources().getString(R.string.revoke_submit_process));
			processDialog = (CtripProcessDialogFragment) CtripDialogManager.showDialogFragment(
					getSupportFragmentManager(), builder.creat(), null, this);
		}
	}

	/**
	 * @see android.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verifycode_revoke_layout);

		setTitleText(R.string.revoke_submit);
		initTitleBar();

		// bindViews must run before initListeners attaches the click listener to revokeButton, and
		// both before showOrderInfo writes into the views.
		bindViews();
		initListeners();
		showOrderInfo();
	}
}
