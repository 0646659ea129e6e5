/*
 * Any broadcast received here, whatever its action, requests a report sending alarm with a value
 * of 10000 milliseconds.
 */
package ru.solnotor.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.solnotor.android.helpers.ServiceHelper;

public class ConnectivityChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceHelper.createSentReportAlarm(context, 10000L);
    }
}
