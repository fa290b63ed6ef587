/*
 * Looks up the details of one verification code for the merchant held in UserSession. The body
 * pairs the session's merchant id with the code set through setVerificationCode.
 */
package app.request2;

import enums.ApplicationCacheEnum;
import enums.ServiceCode;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import net.listener.RequestListener;
import app.user.UserSession;

public class VerificationCodeDetailSearch extends ApiRequest {

    private String verificationCode;

    public VerificationCodeDetailSearch(RequestListener listener) {
        super(listener);
    }

    @Override
    public String getFileName() {
        return "AppVerificationCodeDetailSearch.json";
    }

    @Override
    public ServiceCode getServiceCode() {
        return ServiceCode.eCTServiceCodeVerificationCodeDetailSearch;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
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
        // Expects the session's merchantId to hold an Integer; the cast unboxes it, so a missing
        // value throws NullPointerException before any JSON is built. That exception is not a
        // JSONException, so the catch below does not stop it.
        int merchantId = (int) UserSession.getInstance().getValue(ApplicationCacheEnum.merchantId);
        JSONObject obj = null;
        try {
            // If a put fails, the partly filled object is still returned, not null.
            obj = new JSONObject();
            obj.put("MerchantId", merchantId);
            obj.put("VerificationCode", verificationCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
