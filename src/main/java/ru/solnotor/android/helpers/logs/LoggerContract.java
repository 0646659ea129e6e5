/*
 * Instance-based logging interface mirroring Logger's static methods, so callers can be given
 * DefaultLogger or another implementation.
 */
package ru.solnotor.android.helpers.logs;

public interface LoggerContract {

    void debug(Object target, String message);

    void info(Class cls, String message);

    void warn(Class cls, String message);

    void error(Class cls, String message);

    void exception(Class cls, String message, final Throwable throwable);

    void exception(Class cls, Throwable throwable);
}
