/*
 * Revokes a past verification by sending the session's merchant id, an order id and the
 * verification code. setRevokeData supplies the last two, and the merchant id is read from
 * UserSession each time the body is built.
 */
package app.request2;

import enums.ApplicationCacheEnum;
import enums.ServiceCode;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import net.listener.RequestListener;
import app.user.UserSession;

public class VerificationRevoke extends ApiRequest {
    private String verificationCode;
    /**
     * Defaults to 0 when setRevokeData is never called, and that 0 is sent as OrderId.
     */
    private int orderId;

    public VerificationRevoke(RequestListener listener) {
        super(listener);
    }

    @Override
    public String getFileName() {
        return "AppVerificationRevoke.json";
    }

    public void setRevokeData(String verificationCode, int orderId) {
        this.verificationCode = verificationCode;
        this.orderId = orderId;
    }

    @Override
    public ServiceCode getServiceCode() {
        return ServiceCode.eCTServiceCodeVerifiedCodeVerificationRevoke;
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
        // The cast unboxes the stored merchant id, so the session must already hold it; otherwise
        // a NullPointerException escapes getBody past the JSONException catch.
        int merchantId = (int) UserSession.getInstance().getValue(ApplicationCacheEnum.merchantId);
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("MerchantId", merchantId);
            obj.put("OrderId", orderId);
            obj.put("VerificationCode", verificationCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
