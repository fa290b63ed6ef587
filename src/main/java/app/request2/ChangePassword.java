/*
 * Sends an old and a new password to the change-password service; setPasswords must be called
 * before the request runs, otherwise both fields are null. When the envelope is built, org.json
 * drops those null fields entirely.
 */
package app.request2;

import enums.ServiceCode;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import net.listener.RequestListener;

public class ChangePassword extends ApiRequest {
    private String oldPassword, newPassword;

    public ChangePassword(RequestListener listener){
        super(listener);
    }

    @Override
    public String getFileName() {
        return "AppMerchantChangePassword.json";
    }

    /**
     * Only stores the values; getBody reads them later, when the request is built.
     */
    public void setPasswords(String oldPassword,String newPassword){
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public ServiceCode getServiceCode() {
        return ServiceCode.eCTServiceCodeChangePassword;
    }

    @Override
    public List getUrlParams() {
        // No URL or form parameters, so every field travels in the JSON body.
        return null;
    }

    @Override
    public List getFormParams() {
        return null;
    }

    @Override
    public JSONObject getBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("OldPassword", oldPassword);
            body.put("NewPassword", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
