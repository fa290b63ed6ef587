package app.user;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import enums.ApplicationCacheEnum;

import model.UserModel;

/**
 * In-memory session values, read from the request threads as well as the main thread.
 */
public class UserSession {

    private static final UserSession instance = new UserSession();

    /**
     * Each single get or put is atomic; a sequence of them is not.
     */
    private final Map<ApplicationCacheEnum, Object> values =
            Collections.synchronizedMap(new EnumMap<ApplicationCacheEnum, Object>(ApplicationCacheEnum.class));

    public static UserSession getInstance() {
        return instance;
    }

    public Object getValue(ApplicationCacheEnum key) {
        return values.get(key);
    }

    public void putValue(ApplicationCacheEnum key, Object value) {
        values.put(key, value);
    }

    public UserModel getUser() {
        return (UserModel) values.get(ApplicationCacheEnum.mUserCache);
    }

    /**
     * Also stores the user's merchant id, which the code, verify, revoke and list requests send.
     */
    public void saveUser(UserModel user) {
        values.put(ApplicationCacheEnum.mUserCache, user);
        // user must not be null; its merchantId is read here.
        values.put(ApplicationCacheEnum.merchantId, user.merchantId);
    }

    public void clearAuth() {
        // merchantId and mUUID are kept after logout.
        values.remove(ApplicationCacheEnum.mAuth);
        values.remove(ApplicationCacheEnum.mUserCache);
    }
}
