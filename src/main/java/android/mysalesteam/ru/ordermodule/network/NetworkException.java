/*
 * Unchecked failure carrying an @Error code; Repository uses 0 for I/O failure and 2 for an
 * expired session.
 */
package android.mysalesteam.ru.ordermodule.network;

public class NetworkException extends RuntimeException {

    private final int errorCode;

    NetworkException(@Error int errorCode) {
        this.errorCode = errorCode;
    }

    @Error
    public int getErrorCode() {
        return errorCode;
    }
}
