/*
 * Logs each time-change broadcast and then resets the device date and time anchor kept by
 * DateTimeSynchronizer.
 */
package ru.solnotor.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.helpers.logs.Logger;

public class TimeChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(TimeChangedReceiver.class, "Получено событие изменения времени");
        DateTimeSynchronizer.setDeviceDateTimeAnchor();
    }
}
