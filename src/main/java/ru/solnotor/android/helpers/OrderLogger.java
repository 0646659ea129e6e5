/*
 * Passes each of the order module's log calls to the app's Logger at the same level, keeping the
 * caller's class and message, so the module's entries land in the app's log.
 */
package ru.solnotor.android.helpers;

import android.mysalesteam.ru.ordermodule.OrderKit;

import ru.solnotor.android.helpers.logs.Logger;

/**
 * The order module writes to the app's log.
 */
public class OrderLogger implements OrderKit.OrderLogger {

    @Override
    public void logInfo(Class clazz, String message) {
        Logger.info(clazz, message);
    }

    @Override
    public void logWarn(Class clazz, String message) {
        Logger.warn(clazz, message);
    }

    @Override
    public void logError(Class clazz, String message) {
        Logger.error(clazz, message);
    }

    /**
     * The two exception forms map to Logger's forms without and with a message.
     */
    @Override
    public void logException(Class clazz, Throwable exception) {
        Logger.exception(clazz, exception);
    }

    @Override
    public void logException(Class clazz, String message, Throwable exception) {
        Logger.exception(clazz, message, exception);
    }
}
