/*
 * On each broadcast it receives, schedules the sent-report alarm with 10000 ms passed to
 * ServiceHelper.
 */
package ru.solnotor.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.solnotor.android.helpers.ServiceHelper;

public class WiFiChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceHelper.createSentReportAlarm(context, 10000L);
    }


}
