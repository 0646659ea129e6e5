/*
 * On device boot, records a boot time anchor, schedules the periodic check for unsent reports and,
 * on Android N and newer, subscribes connectivity listeners with a fresh repository.
 */
package ru.solnotor.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import ru.solnotor.android.database.Repository;
import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.helpers.ServiceHelper;
import ru.solnotor.android.helpers.logs.Logger;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(BootReceiver.class,"Boot completed");
        // Only the boot broadcast triggers this setup, while the log line above runs for any
        // action delivered here.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {

            DateTimeSynchronizer.setBootAnchor();
            ServiceHelper.scheduleCheckNotSendReportsService(context);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Repository repository = new Repository();
                ServiceHelper.subscribeConnectivityListeners(context, repository);
            }
        }
    }
}
