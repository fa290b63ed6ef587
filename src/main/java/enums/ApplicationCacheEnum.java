package enums;

/**
 * Keys of the in-memory session values kept by UserSession.
 */
public enum ApplicationCacheEnum {
    /**
     * One value per key; putting a key again replaces its value.
     */
    mAuth,
    mUUID,
    mUserCache,
    merchantId
}
