package app.request.impl;

import java.util.Map;

import app.request.BaseRequest;
import app.request2.ApiRequest;
import app.request2.VerificationRevoke;

import net.parser.DefaultJSONParser;

import pagebean.PageBean;

/**
 * VerifyRequest 验证类 <BR>
 */
public class VerifyRequest extends BaseRequest {

    private String verificationCode;
    private int orderId;

    /**
     * 设定验证正式步骤所需的主要参数
     *
     * @param verificationCodeValue  验证码
     * @param orderIdValue 订单号
     */
    public void setParams(String verificationCodeValue, int orderIdValue) {
        verificationCode = verificationCodeValue;
        orderId = orderIdValue;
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
        VerificationRevoke verificationRevoke = new VerificationRevoke(responseHandler);
        // The code and order id are sent without encoding and default to null and 0 if setParams
        // was not called.
        verificationRevoke.setRevokeData(verificationCode, orderId);
        return verificationRevoke;
    }
}
