package app.config;

import android.app.Application;

import com.ctrip.selectmerchants.R;

import enums.AppEnviroment;

/**
 * App-wide settings: the server's address (the string resource server_base_url), the environment
 * and whether the local database is ready.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    /**
     * Must be set before getBaseUrl, which reads it.
     */
    private static Application application;

    private AppEnviroment environment;

    private boolean localDbReady;

    public static void setApplication(Application app) {
        application = app;
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public void setEnvironment(AppEnviroment env) {
        environment = env;
    }

    /**
     * Set once the local database is ready; local history is read and written only then.
     */
    public void setLocalDbReady(boolean ready) {
        localDbReady = ready;
    }

    public boolean isLocalDbReady() {
        return localDbReady;
    }

    /**
     * True once the application and environment are set; codes and passwords are then encoded.
     */
    public boolean isReady() {
        // Both must be set; a set application alone is not enough.
        return application != null && environment != null;
    }

    public String getBaseUrl() {
        return application.getString(R.string.server_base_url);
    }

    public String getSubEnvParam() {
        // Always empty.
        return "";
    }

    public String getChannelId() {
        // A fixed channel name, the same for every environment.
        return "android_merchant";
    }
}
