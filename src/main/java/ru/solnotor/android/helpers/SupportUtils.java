/*
 * Writes a single info log line with the current battery level and the time since boot. The
 * battery level comes from the sticky ACTION_BATTERY_CHANGED broadcast, and the uptime is turned
 * into a readable period text with Joda-Time.
 */
package ru.solnotor.android.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.SystemClock;

import org.joda.time.Period;
import org.joda.time.format.PeriodFormat;
import org.joda.time.format.PeriodFormatter;

import ru.solnotor.android.helpers.logs.Logger;

public final class SupportUtils {

    public static void logBatteryLevel(Context context) {
        int batteryLevel = getBatteryLevel(context);
        String et = printElapsedRealTime();
        Logger.info(SupportUtils.class, "battery level : " + batteryLevel + "%; et : " + et);
    }

    /**
     * Получить текущий уровень заряда
     * @param context - {@link Context}
     * @return текущий уровень заряда
     */
    private static int getBatteryLevel(Context context) {
        // Registering a null receiver only returns the current sticky battery intent, so no
        // receiver stays registered.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            // Returns -1 when the intent lacks the level extra, the same value used when no intent
            // is available.
            return batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        }
        return -1; // уровень заряда недоступен
    }

    /**
     * Распечатать Elapsed Time (время с момента загрузки системы)
     */
    private static String printElapsedRealTime() {
        // normalizedStandard splits the milliseconds into larger units; for example, 3723000 ms
        // becomes 1 hour, 2 minutes and 3 seconds. The default PeriodFormat prints these as
        // English words.
        Period p = new Period(0, SystemClock.elapsedRealtime()).normalizedStandard();
        PeriodFormatter formatter = PeriodFormat.getDefault();
        return formatter.print(p);
    }
}
