/*
 * Logs a fatal exception through Logger together with the thread name. It then passes the
 * exception to the default handler that was in place when this instance was created.
 */
package ru.solnotor.android;

import ru.solnotor.android.helpers.logs.Logger;

final class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Read once at construction, so a default handler installed later is not seen here.
	 */
	private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();



	@Override
	public void uncaughtException(Thread thread, Throwable t) {
		final String threadName = thread.getName();

		Logger.exception(UncaughtExceptionHandler.class, "fatal exception in thread : " + threadName, t);

		defaultHandler.uncaughtException(thread, t);
	}
}
