/*
 * Sends a password change. setCredentials stores the old and new password, and createRequest puts
 * them on a ChangePassword call tied to the shared responseHandler. The reply body is not parsed
 * and no PageBean is used, so the outcome reaches the caller only through the listener.
 */
package app.request.impl;

import java.util.Map;

import app.config.AppConfig;
import app.request.BaseRequest;
import app.request2.ApiRequest;
import app.request2.ChangePassword;

import net.parser.DefaultJSONParser;

import pagebean.PageBean;

import util.StringCodec;

/**
 * CredentialRequest 密码重置(起始密码)接口 - 暂无处理判断
 */
public class CredentialRequest extends BaseRequest{

    private String oldPassword;
    private String newPassword;

    /**
     * 设置密码键值对
     */
    public void setCredentials(String oldPassword, String newPassword){
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public PageBean createPageBean() {
        return null;
    }

    @Override
    public void parseResponse(Map<String, DefaultJSONParser.JSONDataHolder> json) {
    }

    @Override
    public ApiRequest createRequest() {

        ChangePassword pw = new ChangePassword(responseHandler);

        // When AppConfig reports ready, both passwords go through StringCodec.encode; otherwise
        // they are sent as they were set.
        if (AppConfig.getInstance().isReady()){
            pw.setPasswords(StringCodec.encode(oldPassword), StringCodec.encode(newPassword));
        } else {
            pw.setPasswords(oldPassword, newPassword);
        }

        return pw;
    }
}
