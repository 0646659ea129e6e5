/*
 * Sends camera failures to Firebase Crashlytics as recorded non-fatal exceptions, without
 * rethrowing them.
 */
package ru.solnotor.android.helpers;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashlyticsReporter implements IExceptionReporter {

    @Override
    public void reportAboutCameraCrash(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
