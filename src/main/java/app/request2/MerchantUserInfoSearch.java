/*
 * Requests the merchant user's info with no body of its own: getBody returns null, so the envelope
 * has no Body key. The caller is identified only through the auth and session values in its
 * headers.
 */
package app.request2;

import enums.ServiceCode;

import java.util.List;

import org.json.JSONObject;

import net.listener.RequestListener;

public class MerchantUserInfoSearch extends ApiRequest {

    public MerchantUserInfoSearch(RequestListener listener) {
        super(listener);
    }

    @Override
    public String getFileName() {
        return "AppMerchantUserInfoSearch.json";
    }

    @Override
    public ServiceCode getServiceCode() {
        return ServiceCode.eCTServiceCodeMerchantUserInfoSearch;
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
        // Returning null rather than an empty object is what makes buildRequestJson omit the Body
        // key.
        return null;
    }
}
