package android.mysalesteam.ru.ordermodule.network;

/**
 * The server refused the session's token (HTTP 401).
 */
public class SessionExpiredException extends Exception {

    public SessionExpiredException() {
        super("session expired");
    }
}
