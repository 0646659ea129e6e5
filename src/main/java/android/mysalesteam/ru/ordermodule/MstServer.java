package android.mysalesteam.ru.ordermodule;

/**
 * The app's environment; ServerStorage picks the default order server from it.
 */
public enum MstServer {
    PRODUCTION,
    STAGING
}
