/*
 * Turns any Throwable into a message string for the user. Every error is logged first. The
 * listener then gets the session-expired text for a NetworkException with code 2, and the generic
 * loading-error text for any other error. A single lazily created instance keeps the context from
 * the first getInstance call.
 */
package android.mysalesteam.ru.ordermodule.ui;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.network.NetworkException;

/**
 * Handle error code and call the required listener
 */

public class ErrorHandler {

    private static ErrorHandler instance;

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls ignore
     * their context argument and reuse the first one.
     */
    public static synchronized ErrorHandler getInstance(Context context) {
        if(instance == null) {
            instance = new ErrorHandler(context);
        }

        return instance;
    }

    private final Context context;
    private final OrderKit.OrderLogger logger;

    private ErrorHandler(Context context) {
        this.context = context;
        this.logger = OrderKit.getInstance().getLogger();
    }

    /**
     * The listener is called exactly once, synchronously, after logging.
     */
    public void handle(Throwable throwable, ErrorMsgListener listener) {
        logger.logException(ErrorHandler.class, throwable);

        if (throwable instanceof NetworkException) {
            switch (((NetworkException) throwable).getErrorCode()) {
                // session expired, re-authorization required
                case 2:
                    listener.handle(context.getString(R.string.order_session_error_message));
                    break;
                default:
                    listener.handle(context.getString(R.string.order_loading_error));
                    break;
            }
        } else {
            listener.handle(context.getString(R.string.order_loading_error));
        }
    }

    public interface ErrorMsgListener {

        void handle(String msg);
    }

}
