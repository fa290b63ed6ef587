/*
 * Logs a merchant user in with the id and password from setUserInfo, sent on a MerchantUserLogin
 * call and encoded with StringCodec when AppConfig reports ready. On a successful reply it builds
 * a new UserModel holding the user id and the mAuth value and caches it in UserSession under
 * mUserCache. BaseRequest.onResponse has already refreshed mAuth from the Auth extension before
 * parseResponse runs, so the model gets the new value.
 */
package app.request.impl;

import java.util.Map;

import app.config.AppConfig;
import app.request.BaseRequest;
import app.request2.ApiRequest;
import app.request2.MerchantUserLogin;
import app.user.UserSession;

import enums.ApplicationCacheEnum;

import model.UserModel;

import net.parser.DefaultJSONParser;

import pagebean.PageBean;
import pagebean.UserInfoPageBean;

import util.StringCodec;

/**
 * UserInfoRequest 商服商户用户登录接口
 */
public class UserInfoRequest extends BaseRequest {

    private String userId;
    private String password;

    private UserInfoPageBean userInfoBean;

    @Override
    public PageBean createPageBean() {
        return null;
    }

    /**
     * 设置用户名和密码
     */
    public void setUserInfo(String userName, String password) {
        userId = userName;
        this.password = password;
    }

    @Override
    public void parseResponse(Map<String, DefaultJSONParser.JSONDataHolder> jsonMap) {
        // The Body's content is not read; a non-null map is enough to create the cached user.
        if (jsonMap != null) {
            UserModel mUser = new UserModel();
            mUser.userId = userId;
            mUser.mAuth = (String) UserSession.getInstance().getValue(ApplicationCacheEnum.mAuth);
            UserSession.getInstance().putValue(ApplicationCacheEnum.mUserCache, mUser);
            if (userInfoBean != null){
                userInfoBean.usrModel = mUser.clone();
            }
        }
    }

    @Override
    public ApiRequest createRequest() {

        MerchantUserLogin userLogin = new MerchantUserLogin(responseHandler);

        if (AppConfig.getInstance().isReady()){
            userLogin.setCredentials(StringCodec.encode(userId),
                    StringCodec.encode(password));
        } else {
            userLogin.setCredentials(userId, password);
        }

        return userLogin;
    }
}
