/*
 * Submits a verification with its code, commission-free amount, sales name and remark. setParams
 * stores these, and createRequest passes them unchanged to a VerificationCodeVerify call. No body
 * is parsed and no page bean is used, so the result reaches the caller only through the listener's
 * onSuccess or onError.
 */
package app.request.impl;

import java.util.Map;

import app.request.BaseRequest;
import app.request2.ApiRequest;
import app.request2.VerificationCodeVerify;

import net.parser.DefaultJSONParser;

import pagebean.PageBean;

/**
 * PaymentRequest 验证正式提交类 <BR>
 */
public class PaymentRequest extends BaseRequest {

    private String verificationCode;
    private double commissionFreeAmount;
    private String salesName;
    private String goodsRemark;

    /**
     * 设定验证正式步骤所需的主要参数
     *
     * @param verificationCodeValue  验证码
     * @param commissionFreeAmountValue 免佣金额
     * @param salesNameValue 销售员
     * @param goodsRemarkValue 备注
     */
    public void setParams(String verificationCodeValue, double commissionFreeAmountValue, String salesNameValue, String goodsRemarkValue) {
        // Call this before execute, since createRequest reads these fields; without it, null
        // strings and 0.0 are sent.
        verificationCode = verificationCodeValue;
        commissionFreeAmount = commissionFreeAmountValue;
        salesName = salesNameValue;
        goodsRemark = goodsRemarkValue;
    }

    @Override
    public PageBean createPageBean() {
        return null;
    }

    @Override
    public void parseResponse(Map<String, DefaultJSONParser.JSONDataHolder> jsonMap) {
    }

    @Override
    public ApiRequest createRequest() {
        VerificationCodeVerify verify = new VerificationCodeVerify(responseHandler);
        verify.setVerificationData(verificationCode, commissionFreeAmount, salesName, goodsRemark);
        return verify;
    }
}
