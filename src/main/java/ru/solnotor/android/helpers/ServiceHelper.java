/*
 * Schedules the app's background work and switches it on and off, using AlarmManager alarms,
 * PendingIntents, JobScheduler jobs through MainJobService, and manifest receiver components.
 * subscribeConnectivityListeners counts the reports still to upload in an IRepository. On Android
 * N and later it schedules one delayed network job. On older versions it enables either the WiFi
 * receiver or the general connectivity receiver instead. Alarms and their cancellation find each
 * other only through matching PendingIntents, so the request code and target component used to
 * schedule must match those used to cancel. No instance state is kept; all shared state lives in
 * the system services and in SharedPreferences.
 */
package ru.solnotor.android.helpers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import androidx.core.net.ConnectivityManagerCompat;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

import ru.solnotor.android.database.IRepository;
import ru.solnotor.android.database.Repository;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.service.CheckNotsendReportsReceiver;
import ru.solnotor.android.service.CleanService;
import ru.solnotor.android.service.ConnectivityChangedReceiver;
import ru.solnotor.android.service.MainJobService;
import ru.solnotor.android.service.NetworkService;
import ru.solnotor.android.service.SendReportTaskReceiver;
import ru.solnotor.android.service.WiFiChangedReceiver;

public final class ServiceHelper {

    /**
     * Расписание события для запуска
     * проверки не отправленных отчетов.
     * @param context {@link Context}
     */
    public static void scheduleCheckNotSendReportsService(Context context) {
        // FLAG_CANCEL_CURRENT drops any existing matching PendingIntent and creates a fresh one.
        // Request code 0 and the CheckNotsendReportsReceiver target must stay identical to the
        // cancel method, or cancel will not find this alarm.
        PendingIntent pi = createPendingIntentGetBroadCast(
                context,
                0,
                new Intent(context, CheckNotsendReportsReceiver.class),
                PendingIntent.FLAG_CANCEL_CURRENT);

        // Only the hour and minute are replaced, so the seconds and milliseconds of the current
        // time are kept. For example, a call at 20:30 gives 19:00 today, which is already past, so
        // the first run moves to 19:00 tomorrow.
        DateTime checkTime = new DateTime().withHourOfDay(19).withMinuteOfHour(0);
        if (checkTime.isBefore(DateTime.now()))
            checkTime = checkTime.plusDays(1);

        // RTC follows the wall clock and does not wake a sleeping device. The alarm repeats once a
        // day from the first trigger, and the platform may deliver repeating alarms inexactly.
        getAlarmManager(context).setRepeating(
            AlarmManager.RTC, checkTime.getMillis(), AlarmManager.INTERVAL_DAY,
            pi);
    }

    public static void cancelCheckNotSendReportsService(Context context) {
        // FLAG_NO_CREATE returns null instead of creating an intent when none matches, so calling
        // this before anything was scheduled does nothing.
        PendingIntent pi = createPendingIntentGetBroadCast(
            context,
            0,
            new Intent(context, CheckNotsendReportsReceiver.class),
            PendingIntent.FLAG_NO_CREATE);
        if (pi != null)
            getAlarmManager(context).cancel(pi);
    }

    public static PendingIntent createPendingIntentGetBroadCast(Context context, int requestCode, Intent intent, int flags) {
        // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // OR-ed into whatever flags the caller passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, requestCode, intent, flags | PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    public static PendingIntent createPendingIntentGetService(Context context, int requestCode, Intent intent, int flags) {
        // Same Android 12 mutability rule as the broadcast variant, applied to service
        // PendingIntents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getService(context, requestCode, intent, flags | PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getService(context, requestCode, intent, flags);
    }

    public static void scheduleCheckSuspiciousApps(final Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The method only reads this timestamp and never writes it here. The default of 0 is the
        // epoch, so a missing value always counts as older than a day.
        long lastRun = sp.getLong("suspicious_apps_last_check", 0L);
        DateTime lastRunDate = new DateTime(lastRun);
        // Returns early when the last check was less than 24 hours ago; for example, a check 10
        // hours ago skips scheduling.
        if (lastRunDate.isAfter(DateTime.now().minusDays(1))) {
            return;
        }
        final PendingIntent pi = createPendingIntentGetService(
            context,
            0,
            new Intent(context, NetworkService.class).setAction(NetworkService.ACTION_GET_SUSPICIOUS_APPS),
            PendingIntent.FLAG_UPDATE_CURRENT);
        // A one-shot Timer fires the service intent after 15000 ms on the Timer's own background
        // thread. Cancelling the timer inside the task ends that thread once the task has run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    pi.send();
                } catch (PendingIntent.CanceledException e) {
                    Logger.error(ServiceHelper.class, "failed to launch NetworkService.ACTION_GET_SUSPICIOUS_APPS");
                }
                // Runs whether send succeeded or threw CanceledException, so the Timer thread is
                // released in both cases.
                timer.cancel();
            }
        }, 15000);
    }

    public static void createCleanerServiceAlarm(Context context, long interval) {

        // interval is in milliseconds and is divided as an integer for the log, so 90500 is
        // printed as 90 sec.
        Logger.info(CleanService.TAG, "create alarm with delay : " + (interval / 1000) + " sec.");

        AlarmManager alarmMgr = getAlarmManager(context);

        int flag = PendingIntent.FLAG_UPDATE_CURRENT;

        PendingIntent pendingIntent = createPendingIntentGetService(context, 0, new Intent(context, CleanService.class), flag);
        // ELAPSED_REALTIME counts from boot, so wall-clock changes do not move the alarm, and it
        // does not wake the device. Setting it again with an equal PendingIntent (request code 0,
        // CleanService) replaces the earlier alarm rather than adding a second one.
        alarmMgr.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, pendingIntent);
    }

    public static void createSentReportAlarm(Context context, long interval) {

        // Without completed authorization the method tears down the pending send jobs or receivers
        // instead of scheduling anything.
        if (!Authorization.isAuthDone()) {
            unsubscribeConnectivityListeners(context);
            return;
        }
        IRepository repository = new Repository();

        int unsendedReportsDaysCount = 2;
        // The alarm is set only when this count is positive; with zero matching reports no alarm
        // is created and any earlier one is left as it is.
        int ageDaysCount = repository.getReportsToUploadCount(unsendedReportsDaysCount, 1);

        if (ageDaysCount > 0) {

            Logger.info(SendReportTaskReceiver.TAG, "create alarm with delay : " + (interval / 1000) + " sec.");
            Logger.debug(SendReportTaskReceiver.TAG, "has unsend reports older than " + unsendedReportsDaysCount +
                    " days. Count = " + ageDaysCount);

            AlarmManager alarmMgr = getAlarmManager(context);

            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            // This request code identifies the send-report PendingIntent. Each new call with
            // FLAG_UPDATE_CURRENT reuses it, so the following set() replaces the pending alarm.
            PendingIntent pi = createPendingIntentGetBroadCast(
                    context,
                    23429872,
                    new Intent(context, SendReportTaskReceiver.class),
                    flag);

            alarmMgr.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, pi);
        }
    }

    /**
     * Отменить все джобы, связанные со следующей отправкой отчетов / фотографий
     * и отключить WiFi Broadcast Receiver, mobile Broadcast Receiver
     */
    public static void unsubscribeConnectivityListeners(Context context) {
        // On N and later only the scheduled jobs are cancelled and the receiver components are
        // left unchanged. Below N both receiver components are disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            MainJobService.cancelReportSendingJobs(context);
        } else {
            disableWiFiChangedListener(context);
            disableConnectivityChangedListener(context);
        }
    }

    /**
     * Ищет завершенные, но не отправленные визиты в базе.
     * Если такие есть, то устанавливает BroadCastReceivers или JobScheduler
     * @param context - {@link Context}
     * @param repository - {@link IRepository}
     */
    public static void subscribeConnectivityListeners(Context context, IRepository repository) {

        // Unlike createSentReportAlarm, an unauthorized call here returns without touching
        // existing jobs or receivers.
        if (!Authorization.isAuthDone()) {
            return;
        }

        // The two counts differ only in their second argument. The first decides whether anything
        // is scheduled at all; the second decides whether a WiFi-only network is enough.
        int unsendedReportsCount = repository.getReportsToUploadCount(2, 1);
        int unsendedWithPhotosReportsCount = repository.getReportsToUploadCount(2, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Earlier report-sending jobs are cancelled before the count check, so a zero count
            // leaves none of them scheduled.
            MainJobService.cancelReportSendingJobs(context);

            if (unsendedReportsCount == 0) {
                return;  // ничего не скидываем
            }

            // For example, counts of 3 and 0 with the WiFi-only option on give true, and the job
            // waits for an unmetered network. Any non-zero second count allows any network.
            boolean onWiFiOnly = unsendedWithPhotosReportsCount == 0 && UserOptions.getInstance().isSendPhotosByOnlyWiFi();

            // The job key is the current time in whole seconds, so two calls within the same
            // second produce the same key.
            int key = (int) (new Date().getTime() / 1000); // таймстемп
            // The job runs no sooner than 10 seconds after scheduling, and only once the required
            // network type is available.
            JobInfo.Builder jobBuilder = MainJobService.createJob(context, key).setMinimumLatency(10000);
            if (onWiFiOnly) {
                jobBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
            } else {
                jobBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            }
            JobInfo job = jobBuilder.build();
            MainJobService.scheduleJob(context, job);
        } else {

            // Pre-N path: mirrors the job logic with manifest receivers, leaving at most one of
            // the two receivers enabled.
            if (unsendedReportsCount == 0) {
                disableWiFiChangedListener(context);
                disableConnectivityChangedListener(context);
            } else {

                if (unsendedWithPhotosReportsCount == 0 && UserOptions.getInstance().isSendPhotosByOnlyWiFi()) {
                    enableWiFiChangedListener(context);
                    disableConnectivityChangedListener(context);
                } else {
                    disableWiFiChangedListener(context);
                    enableConnectivityChangedListener(context);
                }
            }
        }
    }

    public static boolean canUploadVisitWithPhotos(ConnectivityManager connectivityManager) {

        boolean IsActiveConnectionMetered = ConnectivityManagerCompat.isActiveNetworkMetered(connectivityManager);

        // Returns false only when the WiFi-only option is on and the active network is metered; in
        // every other case photos may be uploaded.
        if (UserOptions.getInstance().isSendPhotosByOnlyWiFi() && IsActiveConnectionMetered) {
            return false;
        }

        return true;
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static void enableConnectivityChangedListener(Context context) {
        Logger.debug(SendReportTaskReceiver.TAG,"enable connectivity changed receiver");
        ComponentName receiver = new ComponentName(context, ConnectivityChangedReceiver.class);
        setManifestComponentEnabled(context, receiver, true);
    }

    private static void enableWiFiChangedListener(Context context) {
        Logger.debug(SendReportTaskReceiver.TAG,"enable connectivity changed receiver");
        ComponentName receiver = new ComponentName(context, WiFiChangedReceiver.class);
        setManifestComponentEnabled(context, receiver, true);
    }

    private static void disableConnectivityChangedListener(Context context) {
        Logger.debug(SendReportTaskReceiver.TAG,"disable connectivity changed receiver");
        ComponentName receiver = new ComponentName(context, ConnectivityChangedReceiver.class);
        setManifestComponentEnabled(context, receiver, false);
    }

    private static void disableWiFiChangedListener(Context context) {
        Logger.debug(SendReportTaskReceiver.TAG,"disable WiFi changed receiver");
        ComponentName receiver = new ComponentName(context, WiFiChangedReceiver.class);
        setManifestComponentEnabled(context, receiver, false);
    }

    private static void setManifestComponentEnabled(Context context, ComponentName componentName, boolean enabled) {
        // The enabled state persists in PackageManager across restarts. DONT_KILL_APP stops the
        // change from killing the running process.
        context.getPackageManager().setComponentEnabledSetting(
                componentName,
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
        );
    }
}
