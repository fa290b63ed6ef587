/*
 * Sends a user id and password to the merchant login service. setCredentials must be called first;
 * any credential still null is dropped from the body by org.json. Both values are read fresh on
 * every getBody call.
 */
package app.request2;

import enums.ServiceCode;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import net.listener.RequestListener;

public class MerchantUserLogin extends ApiRequest {

    private String userId;
    private String password;

    public MerchantUserLogin(RequestListener listener) {
        super(listener);
    }

    @Override
    public String getFileName() {
        return "AppMerchantUserLogin.json";
    }

    /**
     * Stored as given; no trimming or check for empty values happens here.
     */
    public void setCredentials(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    @Override
    public ServiceCode getServiceCode() {
        return ServiceCode.eCTServiceCodeMerchantUserLogin;
    }

    @Override
    public List getUrlParams() {
        return null;
    }

    @Override
    public List getFormParams() {
        return null;
    }

    /**
     * Builds a new object on each call, because the base class calls getBody twice while wrapping
     * it.
     */
    @Override
    public JSONObject getBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("UserId", userId);
            body.put("Password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
