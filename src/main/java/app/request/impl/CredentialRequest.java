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

    private String appKey;
    private String appSecret;

    /**
     * 设置密码键值对
     */
    public void setCredentials(String key, String secret){
        appKey = key;
        appSecret = secret;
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

        ChangePassword pw = new ChangePassword(requestHelper);

        // Same rule as the login request: both values are encoded only when the config is ready.
        if (AppConfig.getInstance().isReady()){
            pw.setPasswords(StringCodec.encode(appKey), StringCodec.encode(appSecret));
        } else {
            pw.setPasswords(appKey, appSecret);
        }

        return pw;
    }
}
