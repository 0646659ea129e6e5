/*
 * Filters throwables passed to handle and rethrows selected kinds to the current thread's
 * uncaught-exception handler, while I/O and interruption errors are dropped. An
 * UndeliverableException is first unwrapped to its cause. Causes that match none of the branches
 * are dropped silently as well.
 */
package ru.solnotor.android;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

import java.io.IOException;

public class RxJavaUndeliverableExceptionHandler {
	private static final String LOG_TAG = RxJavaUndeliverableExceptionHandler.class.getName();
	
	public void handle(Throwable exception) {
		// Only this wrapper is unwrapped, and only one level deep; any other throwable is
		// classified as it is.
		Throwable cause = exception instanceof UndeliverableException ? exception.getCause() : exception;
		
		if(cause instanceof OnErrorNotImplementedException) {
			handleDefault(cause);
		} else if(cause instanceof IOException) {
			// network call problem
		} else if(cause instanceof InterruptedException) {
			// thread was cancelled
		} else if(cause instanceof NullPointerException ||
				cause instanceof IllegalArgumentException) {
			handleDefault(cause);
		} else if(cause instanceof IllegalStateException) {
			handleDefault(cause);
		}
	}
	
	/**
	 * Thread.getUncaughtExceptionHandler falls back to the thread's ThreadGroup when the thread
	 * has no handler of its own, so the throwable takes the same path as an uncaught crash.
	 */
	private void handleDefault(Throwable throwable) {
		Thread currentThread = Thread.currentThread();
		Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
		uncaughtExceptionHandler.uncaughtException(currentThread, throwable);
	}
}
