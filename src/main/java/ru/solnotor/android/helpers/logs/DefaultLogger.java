/*
 * Adapts the static Logger methods to the LoggerContract interface, so code can take a logger
 * instance and be handed another implementation. Each method forwards its arguments unchanged to
 * the static method of the same name.
 */
package ru.solnotor.android.helpers.logs;

public class DefaultLogger implements LoggerContract {
    @Override
    public void debug(Object target, String message) {
        Logger.debug(target, message);
    }

    @Override
    public void info(Class cls, String message) {
        Logger.info(cls, message);
    }

    @Override
    public void warn(Class cls, String message) {
        Logger.warn(cls, message);
    }

    @Override
    public void error(Class cls, String message) {
        Logger.error(cls, message);
    }

    @Override
    public void exception(Class cls, String message, Throwable throwable) {
        // A null throwable is handled downstream in FileLogger, which then logs only the message
        // as a plain error.
        Logger.exception(cls, message, throwable);
    }

    @Override
    public void exception(Class cls, Throwable throwable) {
        Logger.exception(cls, throwable);
    }
}
