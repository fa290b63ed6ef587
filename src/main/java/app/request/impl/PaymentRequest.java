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

    private String orderId;
    private double amount;
    private String subject;
    private String remark;

    /**
     * 设定验证正式步骤所需的主要参数
     *
     * @param orderIdValue  订单编号
     * @param amountValue 订单金额
     * @param subjectValue 商品名称
     * @param remarkValue 时间
     */
    public void setParams(String orderIdValue, double amountValue, String subjectValue, String remarkValue) {
        orderId = orderIdValue;
        amount = amountValue;
        subject = subjectValue;
        remark = remarkValue;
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
        VerificationCodeVerify verify = new VerificationCodeVerify(requestHelper);
        verify.setVerificationData(orderId, amount, subject, remark);
        return verify;
    }
}
