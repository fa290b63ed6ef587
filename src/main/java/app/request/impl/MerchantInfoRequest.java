/*
 * Fetches the logged-in user's merchant details and merges them into the UserModel held by
 * UserSession. parseResponse copies merchant id and name, the user's name and role into that model
 * and saves it. It also stores the user id as the remembered login name and gives the page bean,
 * if set, a clone. createPageBean hands BaseRequest that same userInfoBean, so its isDataLoaded
 * flag is set once the reply or failure is handled.
 */
package app.request.impl;

import java.util.Map;

import app.request.BaseRequest;
import app.request2.ApiRequest;
import app.request2.MerchantUserInfoSearch;
import app.user.UserSession;

import model.UserModel;

import net.parser.DefaultJSONParser;

import pagebean.PageBean;
import pagebean.UserInfoPageBean;

import util.CodeConverter;

/**
 * MerchantInfoRequest 商户内用户信息查询接口
 */
public class MerchantInfoRequest extends BaseRequest {

    private UserInfoPageBean userInfoBean;

    @Override
    public PageBean createPageBean() {
        return userInfoBean;
    }

    @Override
    public void parseResponse(Map<String, DefaultJSONParser.JSONDataHolder> jsonMap) {
        if (jsonMap != null) {
            UserModel mUser = UserSession.getInstance().getUser();
            // With no user in the session, the reply body is ignored.
            if (mUser != null) {
                mUser.merchantId = jsonMap.get("MerchantID").getInt();
                mUser.merchantName = jsonMap.get("MerchantName").getString();
                mUser.name = jsonMap.get("Name").getString();
                // The numeric RoleID is converted through CodeConverter.toRoleId before it is
                // stored.
                mUser.roleId = CodeConverter.toRoleId(jsonMap.get("RoleID").getInt());
                mUser.roleName = jsonMap.get("RoleName").getString();
                UserSession.getInstance().saveUser(mUser);
                // Remembers the login name under "CTUSERNAME", which only persists when
                // isLocalDbReady allows local writes.
                LocalDataProcessor.saveHistoryValue("CTUSERNAME", mUser.userId);
                if (userInfoBean != null){
                    userInfoBean.usrModel = mUser.clone();
                }
            }
        }
    }

    @Override
    public ApiRequest createRequest() {
        return new MerchantUserInfoSearch(responseHandler);
    }
}
