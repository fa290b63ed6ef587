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

    private String name;
    private int count;

    /**
     * 设定验证正式步骤所需的主要参数
     *
     * @param nameValue  交易名称
     * @param countValue 产品数目
     */
    public void setParams(String nameValue, int countValue) {
        name = nameValue;
        count = countValue;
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
        VerificationRevoke verificationRevoke = new VerificationRevoke(requestHelper);
        // Name and count are sent without encoding and default to null and 0 if setParams was not
        // called.
        verificationRevoke.setRevokeData(name, count);
        return verificationRevoke;
    }
}
