/*
 * Submits a verification code for the session's merchant together with a commission-free amount,
 * plus an optional sales name and goods remark. setVerificationData supplies all four values.
 * Optional text is sent only when present.
 */
package app.request2;

import enums.ApplicationCacheEnum;
import enums.ServiceCode;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import net.listener.RequestListener;
import app.user.UserSession;
import util.StringUtils;

public class VerificationCodeVerify extends ApiRequest {

    private String verificationCode;
    /**
     * Defaults to 0.0 if setVerificationData is never called, and the key is then still sent.
     */
    private double commissionFreeAmount;
    private String salesName;
    private String goodsRemark;

    public VerificationCodeVerify(RequestListener listener) {
        super(listener);
    }

    @Override
    public String getFileName() {
        return "AppVerificationCodeVerify.json";
    }

    public void setVerificationData(String verificationCode, double commissionFreeAmount, String salesName, String goodsRemark) {
        this.verificationCode = verificationCode;
        this.commissionFreeAmount = commissionFreeAmount;
        this.salesName = salesName;
        this.goodsRemark = goodsRemark;
    }

    @Override
    public ServiceCode getServiceCode() {
        return ServiceCode.eCTServiceCodeVerificationCodeVerify;
    }

    @Override
    public List getUrlParams() {
        return null;
    }

    @Override
    public List getFormParams() {
        return null;
    }

    @Override
    public JSONObject getBody() {
        // Unboxes the session's merchant id; an absent value throws NullPointerException, which
        // the JSONException catch does not handle.
        int merchantId = (int) UserSession.getInstance().getValue(ApplicationCacheEnum.merchantId);
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("MerchantId", merchantId);
            obj.put("VerificationCode", verificationCode);
            // org.json rejects NaN and infinite doubles with a JSONException, so such an amount
            // stops the build here: the caught exception leaves SalesName and GoodsRemark out, and
            // the partial object is still returned.
            obj.put("CommissionFreeAmount", commissionFreeAmount);
            // Optional fields are left out when StringUtils.isEmpty reports them empty, so the
            // service never receives a blank sales name or remark.
            if (!StringUtils.isEmpty(salesName)) {
                obj.put("SalesName", salesName);
            }

            if (!StringUtils.isEmpty(goodsRemark)) {
                obj.put("GoodsRemark", goodsRemark);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
