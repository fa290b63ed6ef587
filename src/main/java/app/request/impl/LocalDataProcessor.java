/*
 * Keeps a session id and key/value history entries in the local database through LocalDbManager.
 * getSessionId looks in the UserSession cache first, then in the history stored under
 * "app_sessionId", and only then creates a new id with DeviceUtils, saving it to the store and
 * caching it. getHistoryValue and saveHistoryValue both do nothing unless AppConfig reports the
 * local DB ready, so before that point a created id lives only in the session cache.
 */
package app.request.impl;

import app.config.AppConfig;
import app.localdb.LocalDbManager;
import app.localdb.LocalRecord;
import app.user.UserSession;

import enums.ApplicationCacheEnum;

import util.DeviceUtils;
import util.Logger;
import util.StringUtils;

public class LocalDataProcessor {

    /**
     * Example: with an empty cache and no stored entry, a new id is created, saved under
     * "app_sessionId" and cached as mUUID, so later calls return it straight from the cache.
     */
    public static String getSessionId(){
        String sessionId = (String) UserSession.getInstance().getValue(ApplicationCacheEnum.mUUID);
        if (StringUtils.isEmpty(sessionId)){
            sessionId = getHistoryValue("app_sessionId");
            if (StringUtils.isEmpty(sessionId)){
                sessionId = DeviceUtils.createUniqueId();
                saveHistoryValue("app_sessionId", sessionId);
            }
            UserSession.getInstance().putValue(ApplicationCacheEnum.mUUID, sessionId);
        }
        return sessionId;
    }

    public static String getHistoryValue(String key) {
        String historyValue = null;
        Logger.logErrorTagged("LocalDataProcessor", "get getHistoryValue by key = " + key);
        // The local store is read only when isLocalDbReady is true; otherwise this always returns
        // null.
        if (!AppConfig.getInstance().isLocalDbReady()) {
            Logger.logErrorTagged("LocalDataProcessor", "LocalDB has not create done...");
        } else {
            if (!StringUtils.isEmpty(key)) {
                // getHistory is given a record built from the key with an empty value; a null
                // result leaves the return value null.
                LocalRecord local = new LocalRecord(key, "");
                LocalRecord res = LocalDbManager.getInstance().getHistory(local);
                if (res != null) {
                    historyValue = res.getValue();
                }
            }
        }
        return historyValue;
    }

    public static boolean saveHistoryValue(String key, String value) {
        boolean result = false;
        // Writes only when isLocalDbReady is true; an empty key or value also returns false without
        // writing.
        if (!AppConfig.getInstance().isLocalDbReady()) {
            Logger.logErrorTagged("LocalDataProcessor", "LocalDB has not create done...");
        } else {
            if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                LocalRecord local = new LocalRecord(key, value);
                // An existing entry for the key is updated and a missing one is added; the result
                // is whatever that call returns.
                if (LocalDbManager.getInstance().getHistory(local) != null) {
                    result = LocalDbManager.getInstance().updateHistory(local);
                } else {
                    result = LocalDbManager.getInstance().addHistory(local);
                }
            }
        }
        return result;
    }
}
