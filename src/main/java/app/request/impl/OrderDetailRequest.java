/*
 * Looks up an order by verification code and fills the order model of a VerifyConfirmPageBean with
 * the result. The caller sets the code and the page bean before execute. createRequest sends the
 * code on a VerificationCodeDetailSearch, encoded with StringCodec when AppConfig reports ready.
 * parseResponse reads amounts and the code from the Body, plus product, trade and merchant fields
 * from its nested ProductInfo, TradeInfo and MerchantInfo objects. createPageBean returns null, so
 * BaseRequest never sets this bean's isDataLoaded flag.
 */
package app.request.impl;

import java.util.Map;

import app.config.AppConfig;
import app.request.BaseRequest;
import app.request2.ApiRequest;
import app.request2.VerificationCodeDetailSearch;

import net.parser.DefaultJSONParser;

import pagebean.PageBean;
import pagebean.VerifyConfirmPageBean;

import util.CodeConverter;
import util.StringCodec;

/**
 * OrderDetailRequest 验证码识别信息接口
 */
public class OrderDetailRequest extends BaseRequest {

    private VerifyConfirmPageBean confirmPageBean;

    private String verificationCode;

    /**
     * 设置验证码
     */
    public void setVerificationCode(String str) {
        verificationCode = str;
    }

    @Override
    public PageBean createPageBean() {
        return null;
    }

    @Override
    public void parseResponse(Map<String, DefaultJSONParser.JSONDataHolder> jsonMap) {
        // Nothing is read unless setPageBean was given a bean; the values are written into that
        // bean's existing mOrderModel.
        if (confirmPageBean != null && jsonMap != null) {
            confirmPageBean.mOrderModel.orderId = jsonMap.get("OrderId").getInt();
            confirmPageBean.mOrderModel.orderAmount = jsonMap.get("OrderAmount").getDouble();
            confirmPageBean.mOrderModel.verificationCode = jsonMap.get("VerificationCode").getString();
            confirmPageBean.mOrderModel.invoiceAmount = jsonMap.get("InvoiceAmount").getDouble();
            confirmPageBean.mOrderModel.productName = jsonMap.get("ProductInfo").getJsonObjectMap().get("Name").getString();
            confirmPageBean.mOrderModel.productCount = jsonMap.get("ProductInfo").getJsonObjectMap().get("Count").getInt();
            confirmPageBean.mOrderModel.tradeName = jsonMap.get("TradeInfo").getJsonObjectMap().get("Name").getString();
            // The numeric trade Type is mapped through CodeConverter.toTradeType.
            confirmPageBean.mOrderModel.tradeType = CodeConverter.toTradeType(jsonMap.get("TradeInfo").getJsonObjectMap().get("Type").getInt());
            confirmPageBean.mOrderModel.merchantName = jsonMap.get("MerchantInfo").getJsonObjectMap().get("Name").getString();
            confirmPageBean.mOrderModel.commissionFreeType = jsonMap.get("MerchantInfo").getJsonObjectMap().get("CommissionFreeType").getInt();
        }
    }

    /**
     * 设置需要更新的界面
     */
    public void setPageBean(PageBean bean){
        // The cast requires a VerifyConfirmPageBean: any other PageBean type throws
        // ClassCastException here, while null is accepted and disables parsing.
        confirmPageBean = (VerifyConfirmPageBean)bean;
    }

    @Override
    public ApiRequest createRequest() {

        VerificationCodeDetailSearch search = new VerificationCodeDetailSearch(responseHandler);

        if (AppConfig.getInstance().isReady()){
            search.setVerificationCode(StringCodec.encode(verificationCode));
        } else {
            search.setVerificationCode(verificationCode);
        }
        return search;
    }
}
