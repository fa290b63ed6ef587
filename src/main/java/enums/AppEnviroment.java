package enums;

/**
 * Server environment the app talks to.
 */
public enum AppEnviroment {
    /**
     * The only environment; AppConfig.isReady needs one to be set.
     */
    PRD
}
