package ru.solnotor.android.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import ru.solnotor.android.App;
import ru.solnotor.android.commonslib.util.datetime.FormatsKt;
import ru.solnotor.android.helpers.logs.Logger;

/**
 *  Время сервера и устройства нулевой точкой имеют 01.01.1970
 *  Логика следующая:
 *  - Время сервера сохраняется как время сервера на текущий момент;
 *  - Так же, сохраняем время устройства, соответствующее времени сервера;
 *  - Вычисляем разница между временем сервера и устройства;
 *  - При обновлении после загрузки устройства к времени сервера добавляется время работы
 *    устройства с момента загрузки и время в выключенном состоянии.
 */

public final class DateTimeSynchronizer {
    private static final String PREFERENCES_DATE_TIME = "preferences_server_date";
    private static final String SERVER_DATE_TIME = "server_date_time";
    private static final String DEVICE_DATE_TIME = "device_date_time";
    private static final String ELAPSED_BOOT_TIME = "elapsed_boot_time";
    private static final String POWER_OFF_TIME = "power_off_time";
    private static final DateTimeFormatter formatter = DateTimeFormat.forPattern(FormatsKt.DATE_FORMAT_ISO_8601);

    private DateTimeSynchronizer() {
    }

    /**
     * Метод для получения разности серверного времени и времени устройства
     *
     * @return Разница сервера и устройства. Если разница - положительная,
     *          то сервер впереди; если - отрицатльная - сервер отстаёт от устройства
     */
    private synchronized static Duration getServerDeviceShift() {
        // With nothing stored, both defaults equal the current time, so the shift is zero.
        // Example: stored server time 10:00:05 against device time 10:00:00 gives +5 s.
        SharedPreferences preferences = App.getInstance().getApplicationContext()
                .getSharedPreferences(PREFERENCES_DATE_TIME, Context.MODE_PRIVATE);
        long currentTime = getCurrentDateTime().getMillis();
        long serverTime = preferences.getLong(SERVER_DATE_TIME, currentTime);
        long deviceTime = preferences.getLong(DEVICE_DATE_TIME, currentTime);
        return new Duration(deviceTime, serverTime);
    }

    /**
     * Методы для установления точек отсчёта серверного и устройственного времени.
     */
    public synchronized static void setServerDateTimeAnchor(DateTime time) {
        // Server and device times are written in one edit so they stay paired. The boot anchor
        // restarts at the current uptime and POWER_OFF_TIME is dropped, so off time is not added
        // again on the next update.
        App.getInstance().getApplicationContext()
                .getSharedPreferences(PREFERENCES_DATE_TIME, Context.MODE_PRIVATE).edit()
                .putLong(SERVER_DATE_TIME, time.getMillis())
                .putLong(DEVICE_DATE_TIME, getCurrentDateTime().getMillis())
                .putLong(ELAPSED_BOOT_TIME, getElapsedRealTime())
                .remove(POWER_OFF_TIME)
                .apply();

        String serverTime = formatter.print(time);
        String deviceTime = formatter.print(getCurrentDateTime());
        Logger.info(DateTimeSynchronizer.class, "Серверное время обновлено: "+ serverTime + ". Время на устройстве: " + deviceTime);
    }

    /**
     * Метод для обновления серверного времени компенсируя время отключенного устройства.
     */
    public synchronized static void setDeviceDateTimeAnchor() {
        SharedPreferences preferences = App.getInstance().getApplicationContext()
                .getSharedPreferences(PREFERENCES_DATE_TIME, Context.MODE_PRIVATE);
        long lastDeviceBootTime = preferences.getLong(ELAPSED_BOOT_TIME,0);
        long currentBootTime = getElapsedRealTime();
        // Если время загрузки в предыдущий раз по времени больше текущего, значит не было вызвано событие BOOT_COMPLETED
        boolean boot_completed_event_was_not_called_after_previous_boot = currentBootTime < lastDeviceBootTime;
        if (boot_completed_event_was_not_called_after_previous_boot) {
            App.getAnalytics().logRebootEventWasNotCalled();
            Logger.info(DateTimeSynchronizer.class, "Событие загрузки устройства не было вызвано после включения.");
            setBootAnchor();
            // apply() updates the in-memory preferences at once, so these reads see the values
            // setBootAnchor just wrote.
            lastDeviceBootTime = preferences.getLong(ELAPSED_BOOT_TIME,0);
            currentBootTime = getElapsedRealTime();
        }
        long powerOffTime = preferences.getLong(POWER_OFF_TIME,0);
        long deviceTime = getCurrentDateTime().getMillis();
        long serverTime = preferences.getLong(SERVER_DATE_TIME, deviceTime);

        // Если обновляется время после отключения устройства, рассчитываем разницу (в милисекундах)
        // отставание серверного времени от начала и окончания работы устройства.
        // Добавляем её к серверному времени, тем самым получем актуальное серверное время без учёта
        // задержки смены даты с момента включения устройства
        Duration workingWithDeviceTime;
        // Счиатем, что загрузка произошла в этот же момент если не вызывалось событие загрузки устройства
        workingWithDeviceTime = new Duration(lastDeviceBootTime == 0 ? currentBootTime : lastDeviceBootTime, currentBootTime);
        workingWithDeviceTime = workingWithDeviceTime.withDurationAdded(powerOffTime,1);

        // A negative total is dropped. Joda treats a null duration as zero.
        if (workingWithDeviceTime.getMillis() < 0) {
            workingWithDeviceTime = null;
        }
        DateTime extendedServerDateTime = new DateTime(serverTime).withDurationAdded(workingWithDeviceTime, 1);
        setServerDateTimeAnchor(extendedServerDateTime);

        String message = String.format("Сервер обновлен %s [разница с устройством (сек): %d]. " +
                        "Начало загрузки: %d, окончание: %d, время в выключенном состоянии %d",
                formatter.print(extendedServerDateTime), getServerDeviceShift().getStandardSeconds(), lastDeviceBootTime, currentBootTime, powerOffTime);
        Logger.info(DateTimeSynchronizer.class, message);
    }

    private static DateTime getCurrentDateTime() {
        return DateTime.now();
    }

    /**
     * If the ID cannot be parsed, the error is logged and the device zone is used.
     */
    private static DateTime getDateTimeFromTimezone(String timezoneId) {
        DateTime dateTime;
        try {
            DateTimeZone dateTimeZone = DateTimeZone.forID(timezoneId);
            dateTime = DateTime.now(dateTimeZone);
        } catch (Exception e) {
            String logMessage = e.getLocalizedMessage();
            Logger.error(DateTimeSynchronizer.class,"Не получилось распарсить таймзону: " + logMessage);
            dateTime = DateTime.now();
        }
        return  dateTime;
    }

    private static long getElapsedRealTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Off time is device wall time now minus the device time stored at the last anchor, so it
     * depends on the device clock. A negative result is stored as 0.
     */
    public static void setBootAnchor() {
        SharedPreferences preferences = App.getInstance().getApplicationContext()
                .getSharedPreferences(PREFERENCES_DATE_TIME, Context.MODE_PRIVATE);
        long powerOffTime;
        long deviceDateTimeFirstSave = preferences.getLong(DEVICE_DATE_TIME, 0);//время устройства при последнем сохранении точки отсчёта
        if (deviceDateTimeFirstSave > 0) {
             powerOffTime = getCurrentDateTime().getMillis() - deviceDateTimeFirstSave;
        }
        else powerOffTime = 0;
        Logger.info(DateTimeSynchronizer.class, "время в выключенном состоянии (мс): " + Long.toString(powerOffTime));
        preferences.edit()
                .putLong(ELAPSED_BOOT_TIME, getElapsedRealTime())
                .putLong(POWER_OFF_TIME, (powerOffTime > 0) ? powerOffTime : 0)
                .apply();
    }

    /**
     * Метод для получения текущей даты для устройства с учётом задержки времени между сервером и устройством
     * @return - текущая дата
     */
    public static DateTime now() {
        // Device clock plus the stored shift. Preferences are read on every call.
        DateTime dateTime = getCurrentDateTime();
        return dateTime.withDurationAdded(getServerDeviceShift(), 1);
    }

    /**
     * Метод для получения текущей даты для устройства с учетом таймзоны и задержки времени между сервером и устройством
     * @param timezoneId таймзоны
     * @return - текущая дата
     */
    public static DateTime now(String timezoneId) {
        // The zone changes only how the result is expressed, not the instant.
        DateTime dateTime = getDateTimeFromTimezone(timezoneId);
        return dateTime.withDurationAdded(getServerDeviceShift(), 1);
    }

    /**
     * Лог разницы между временем на устройстве и сервере
     */
    public static void logTimeShift() {
        long timeShift = getServerDeviceShift().getMillis();
        Logger.info(DateTimeSynchronizer.class, "разница между временем сервера и устройства (мс): " + Long.toString(timeShift));
    }
}
