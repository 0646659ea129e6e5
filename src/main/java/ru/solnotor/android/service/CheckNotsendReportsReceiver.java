/*
 * Alarm handler that reminds the user about undelivered reports, or stops its own schedule once
 * the user is no longer authorized.
 */
package ru.solnotor.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.helpers.NotificationHelper;
import ru.solnotor.android.helpers.ServiceHelper;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.providers.auth.Authorization;

public class CheckNotsendReportsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a completed login the repeating check is cancelled, so it stops firing until it
        // is scheduled again.
        if (!Authorization.isAuthDone()) {
            ServiceHelper.cancelCheckNotSendReportsService(context);
            return;
        }

        int unsent = ReportDataBase.getUndeliveredCount(7);

        // A positive count first clears failure notifications, then shows the unsent reports or
        // photos notice in their place.
        if (unsent > 0) {
            Logger.debug(CheckNotsendReportsReceiver.class, "unsent reports count : " + unsent);
            NotificationHelper.cancelFailedNotifications(context);
            NotificationHelper.showUnsentReportsOrPhotos(context);
        } else {
            Logger.debug(CheckNotsendReportsReceiver.class, "all reports was sent");
        }
    }
}
