/*
 * Confirms a verified order and sends its payment. onCreate takes the order bean passed in through
 * exchangePageBean, fills the summary fields and shows or hides input rows according to the trade
 * type. For commission-free pay-cash orders, validateCommission caps the other-charges input at
 * the order amount and stores it in the order model. doConfirm then sends the code, that amount,
 * the seller info and the remark. The back key and goBack both ask for confirmation before giving
 * up, and the answer goes to giveUpCallback.
 */
package android.view;

import android.BaseActivity;
import android.ServiceSender;
import android.dialog.CtripDialogManager;
import android.dialog.CtripProcessDialogFragment;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.DialogListener;
import app.callback.StatusListener;
import app.request.ServiceListener;
import app.request.impl.PaymentRequest;
import util.StringCodec;
import util.StringUtils;

import com.ctrip.selectmerchants.R;

import enums.CtripDialogType;
import enums.TradeTypeEnum;

import model.CtripDialogExchangeModel.CtripDialogExchangeModelBuilder;

import pagebean.VerifyConfirmPageBean;

public class VerifyCodeConfirmActivity extends BaseActivity {
    private Button confirmButton;
    EditText otherChargesEdit;
    private EditText sellerInfoEdit;
    private EditText remarkEdit;
    ImageView inputCancel;

    private TextView merchantText;
    private TextView verifyCodeText;
    private TextView tradeTypeText;
    private TextView packageNameText;
    private TextView packageCountText;
    private TextView orderMoneyText;
    private TextView invoiceCountText;
    private View otherChargesBar;

    CtripProcessDialogFragment processDialog;
    /**
     * showOrderInfo checks this bean for null. validateCommission and doConfirm read it directly,
     * so they expect a bean to have been passed in.
     */
    VerifyConfirmPageBean pageBean;

    private ServiceListener confirmCallback;
    private StatusListener giveUpCallback;
    private DialogListener dialogListener;

    /**
     * An empty message falls back to the default verify-error text. The dialog is shown only if
     * none tagged "tag_commondialog" exists, and it reports to dialogListener, which initCallbacks
     * creates.
     */
    final void showErrorDialog(String msg) {
        if (getSupportFragmentManager().findFragmentByTag(
                "tag_commondialog") == null) {

            if (StringUtils.isEmpty(msg)) {
                msg = getString(R.string.dialog_verify_error_for_ten);
            }
            CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                    CtripDialogType.SINGLE, "tag_commondialog");
            builder.setBackable(false).setSpaceable(false);
            builder.setDialogContext(msg);
            builder.setSingleDialogListener(dialogListener);
            CtripDialogManager.showDialogFragment(
                    getSupportFragmentManager(), builder.creat(), null, this);
        }
    }

    private void initViews() {
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        otherChargesEdit = (EditText) findViewById(R.id.other_charges_edt);
        sellerInfoEdit = (EditText) findViewById(R.id.sellman_info_edt);
        remarkEdit = (EditText) findViewById(R.id.product_remark_edt);
        merchantText = (TextView) findViewById(R.id.verify_merchant_txt);
        verifyCodeText = (TextView) findViewById(R.id.verify_code_txt);
        tradeTypeText = (TextView) findViewById(R.id.trade_type_txt);
        packageNameText = (TextView) findViewById(R.id.package_name_txt);
        packageCountText = (TextView) findViewById(R.id.package_count_txt);
        orderMoneyText = (TextView) findViewById(R.id.order_money_txt);
        invoiceCountText = (TextView) findViewById(R.id.invoice_count_txt);
        inputCancel = (ImageView) findViewById(R.id.input_cancel);
        otherChargesBar = findViewById(R.id.other_charges_bar);

        confirmButton.setOnClickListener(new VerifyCodeNextListener(this));
        inputCancel.setOnClickListener(new VerifyCodeClearListener(this));
        otherChargesEdit
                .addTextChangedListener(new AmountInputWatcher(this));
    }

    private void showOrderInfo() {
        if (pageBean != null) {
            merchantText.setText(pageBean.mOrderModel.merchantName);
            // The code is displayed after StringCodec.decode, while doConfirm sends the stored
            // value as it is.
            verifyCodeText.setText(StringCodec
                    .decode(pageBean.mOrderModel.verificationCode));
            tradeTypeText.setText(pageBean.mOrderModel.tradeName);

            // One price format string is used for both the order amount and the invoice amount.
            String strPrice = getString(R.string.price_format_rmb);
            String orderAmount = String.format(strPrice,
                    pageBean.mOrderModel.orderAmount);
            String invoiceAmount = String.format(strPrice,
                    pageBean.mOrderModel.invoiceAmount);
            orderMoneyText.setText(orderAmount);
            invoiceCountText.setText(invoiceAmount);

            // Package trades show the product name and count rows and hide other charges. Other
            // commission-free orders show other charges and hide the seller info row. Any
            // remaining order keeps the layout's own visibility.
            if (pageBean.mOrderModel.tradeType == TradeTypeEnum.eCTradeType_Package) {
                findViewById(R.id.package_name_bar).setVisibility(
                        View.VISIBLE);
                findViewById(R.id.package_count_bar)
                        .setVisibility(View.VISIBLE);
                otherChargesBar.setVisibility(View.GONE);

                packageNameText.setText(pageBean.mOrderModel.productName);
                packageCountText.setText(String
                        .valueOf(pageBean.mOrderModel.productCount));
            } else if (pageBean.mOrderModel.commissionFreeType == 1) {
                otherChargesBar.setVisibility(View.VISIBLE);
                findViewById(R.id.sell_info_bar).setVisibility(View.GONE);

            }
        }
    }

    private void initCallbacks() {
        confirmCallback = new VerifyCodeServiceCallback(this);
        giveUpCallback = new ActivityFinishListener(this);
        dialogListener = new VerifyCodeConfirmDialogListener(this);
    }

    /**
     * Only commission-free PayCash orders are checked; every other order passes with
     * commissionFreeAmount unchanged.
     */
    final boolean validateCommission() {
        if ((pageBean.mOrderModel.commissionFreeType == 1)
                && (pageBean.mOrderModel.tradeType == TradeTypeEnum.eCTradeType_PayCash)) {

            // An empty field counts as 0. For example, with an order amount of 100, an input of
            // 120 shows a toast and returns false, while 30 or exactly 100 is accepted and stored
            // as commissionFreeAmount.
            double otherCharges = Double.valueOf(StringUtils
                    .isEmpty(otherChargesEdit.getText().toString()) ? "0"
                    : otherChargesEdit.getText().toString());
            if (otherCharges > pageBean.mOrderModel.orderAmount) {
                String errorMsg = getString(R.string.other_charges_not_current);
                showToast(errorMsg);
                return false;
            } else {
                pageBean.mOrderModel.commissionFreeAmount = otherCharges;
            }
        }

        return true;
    }

    /**
     * Shows a progress dialog unless one tagged "tag_showprocess" already exists, then sends the
     * payment request to confirmCallback. commissionFreeAmount is the value validateCommission
     * last stored, or whatever the order model already held.
     */
    final void doConfirm() {
        if (getSupportFragmentManager().findFragmentByTag(
                "tag_showprocess") == null) {
            CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                    CtripDialogType.PROGRESS, "tag_showprocess");
            builder.setBackable(false).setSpaceable(false);
            builder.setDialogContext(getResources().getString(
                    R.string.verifycode_confirming));
            processDialog = (CtripProcessDialogFragment) CtripDialogManager
                    .showDialogFragment(getSupportFragmentManager(),
                            builder.creat(), null, this);
        }

        PaymentRequest request = new PaymentRequest();
        request.setParams(pageBean.mOrderModel.verificationCode,
                pageBean.mOrderModel.commissionFreeAmount,
                sellerInfoEdit.getText().toString(), remarkEdit.getText()
                        .toString());

        ServiceSender.send(request, confirmCallback, this);
    }

    @Override
    public void goBack() {
        if (getSupportFragmentManager().findFragmentByTag(
                "tag_giveup_confirm") == null) {
            CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                    CtripDialogType.EXCUTE, "tag_giveup_confirm");
            builder.setBackable(true).setSpaceable(true);
            builder.setDialogContext(getString(R.string.confirm_giveup_warning));
            builder.setPostiveText(getString(R.string.dialog_yes));
            builder.setNegativeText(getString(R.string.dialog_no));
            builder.setExcuteDialogListener(giveUpCallback);
            CtripDialogManager.showDialogFragment(
                    getSupportFragmentManager(), builder.creat(), null,
                    this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no bean was passed in, pageBean stays null and showOrderInfo leaves the layout
        // untouched.
        if (exchangePageBean != null) {
            pageBean = (VerifyConfirmPageBean) exchangePageBean;
        }
        setContentView(R.layout.activity_verifycode_confirm_layout);
        setTitleText(R.string.btn_confirm);
        initTitleBar();
        initViews();
        showOrderInfo();
        // The callbacks are created last. dialogListener and confirmCallback are only used by
        // later user actions, not during onCreate.
        initCallbacks();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
