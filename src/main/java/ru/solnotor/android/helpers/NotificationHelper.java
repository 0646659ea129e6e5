/*
 * Builds and posts the app's status-bar notifications for report uploads, feedback sending,
 * location downloads and trade point messages, using static methods over the system
 * NotificationManager. Each kind of notification has a fixed id, so posting again replaces the
 * earlier one, and the cancel methods remove notifications by those same ids. On Android O and
 * later, createNotificationChannels must run before anything is posted, because every builder
 * targets one of its three channels. Action buttons send broadcasts to NotificationActionReceiver
 * that carry the notification id, and tapping a notification opens the report upload screen, the
 * main screen or the all-locations map.
 */
package ru.solnotor.android.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.MainActivity;
import ru.solnotor.android.activities.ReportUploadActivity;
import ru.solnotor.android.activities.all_locations.AllLocationsMapActivity;
import ru.solnotor.android.database.ReportPhotoDataBase;
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.service.NotificationActionReceiver;

public class NotificationHelper {

    /**
     * Extra key under which action broadcasts carry the id of the notification they came from.
     */
    public static final String NOTIFICATION_EXTRA_ID = "notification_helper.action_notification_id";

    public static final int EMPTY_NOTIFICATION_ID = -1;

    /**
     * The fixed ids lie between 7071 and 7079, while showMessageForTradePoint's random ids start
     * at 10000, so the two ranges never overlap.
     */
    private static final int ID = 7070;
    private static final int UNSENT_REPORTS_ID = ID + 1;
    /**
     * Public, unlike the other ids, so code outside this class can refer to the upload progress
     * notification.
     */
    public static final int REPORT_SENDING_ID = ID + 2;
    private static final int SINGLE_REPORT_SEND_FAIL_ID = ID + 4;
    private static final int MULTIPLE_REPORTS_SEND_FAIL_ID = ID + 5;
    private static final int FEEDBACK_SENDING_PROGRESS_ID = ID + 6;
    private static final int FEEDBACK_SENDING_RESULT_ID = ID + 7;
    private static final int ALL_LOCATIONS_DOWNLOAD_PROGRESS_ID = ID + 8;
    private static final int ALL_LOCATIONS_DOWNLOAD_RESULT_ID = ID + 9;

    /**
     * Channel ids; builders pass them on every Android version, but they only take effect from O
     * on.
     */
    private static final String DEFAULT_CHANNEL_ID = "default";
    private static final String EVENTS_CHANNEL_ID = "events";
    private static final String UNSENT_REPORTS_CHANNEL_ID = "unsent_reports";


    /**
     * Does nothing below Android O. From O on, a notification posted to a channel that does not
     * exist is not shown, so this must run first.
     */
    public static void createNotificationChannels(Context context) {
        if (isChannelsUnavailable()) return;
        NotificationManager manager = getManager(context);
        createDefaultChannel(context, manager);
        createEventsChannel(context, manager);
        createUnsentReportsChannel(context, manager);
    }

    public static void showUnsentReportsOrPhotos(Context context) {
        // Uses request code 0 with the same receiver and action as the multiple-failure button.
        // That one uses its own id as request code, which keeps the two PendingIntents, and their
        // notification-id extras, apart. From Android S on, a mutability flag is required, and
        // FLAG_UPDATE_CURRENT puts the new extras into an existing matching PendingIntent.
        PendingIntent action = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationActionReceiver.class)
                .setAction(NotificationActionReceiver.ACTION_SEND_ALL_VISITS_AND_PHOTOS)
                .putExtra(NOTIFICATION_EXTRA_ID, UNSENT_REPORTS_ID),
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent contentIntent = getContentPendingIntent(context);
        Notification notification = createBuilder(context, UNSENT_REPORTS_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_status_bar_app_icon_24dp)
            .setLargeIcon(getIcon(context, R.drawable.ic_notification_app_icon_32dp))
            .setContentTitle(CustomResourcesHelper.Companion.notSentReportsNotificationTitle())
            .setContentText(CustomResourcesHelper.Companion.notSentReportsNotificationDescription())
            .setStyle(new NotificationCompat.BigTextStyle().bigText(CustomResourcesHelper.Companion.notSentReportsNotificationDescription()))
            .addAction(R.drawable.ic_action_send_32dp, context.getString(R.string.send_now), action)
            .setContentIntent(contentIntent)
            .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
            .setAutoCancel(true)
            .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
            .build();
        // Priority only matters below Android O; from O on, the unsent-reports channel's
        // importance decides instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.priority = NotificationCompat.PRIORITY_HIGH;
        }
        getManager(context).notify(UNSENT_REPORTS_ID, notification);
    }

    public static void showMultipleReportsSendingFail(Context context, List<IVisit> failedVisits) {
        // An empty list posts nothing, so no empty failure summary appears.
        if (failedVisits.isEmpty()) return;
        PendingIntent action = PendingIntent.getBroadcast(context, MULTIPLE_REPORTS_SEND_FAIL_ID, new Intent(context, NotificationActionReceiver.class)
                .setAction(NotificationActionReceiver.ACTION_SEND_ALL_VISITS_AND_PHOTOS)
                .putExtra(NOTIFICATION_EXTRA_ID, MULTIPLE_REPORTS_SEND_FAIL_ID),
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent contentIntent = getContentPendingIntent(context);
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        List<String> names = new ArrayList<>();
        // The loop runs once and sets the expanded title to the failure title.
        for (String line : new String[] {CustomResourcesHelper.Companion.failedToSendReportsNotificationTitle()}) {
            style.setBigContentTitle(line);
        }
        // Each failed visit's name becomes an inbox line and also part of the collapsed text,
        // joined by "; ": visits A and B give "A; B".
        for (IVisit vis : failedVisits) {
            style.addLine(vis.getName());
            names.add(vis.getName());
        }
        // The content info field shows the number of failed visits.
        NotificationCompat.Builder builder = createBuilder(context, DEFAULT_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_status_bar_error_24dp)
            .setLargeIcon(getIcon(context, R.drawable.ic_notification_app_icon_32dp))
            .setContentTitle(CustomResourcesHelper.Companion.failedToSendReportsNotificationTitle())
            .setContentText(TextUtils.join("; ", names))
            .addAction(R.drawable.ic_action_retry_32dp, context.getString(R.string.send_all), action)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setContentInfo(String.valueOf(failedVisits.size()))
            .setCategory(NotificationCompat.CATEGORY_ERROR)
            .setStyle(style);
        getManager(context).notify(MULTIPLE_REPORTS_SEND_FAIL_ID, builder.build());
    }

    public static void showSingleVisitSendingFail(Context context, @NonNull IVisit visit, String text) {
        // Request code 0 together with FLAG_UPDATE_CURRENT means a later single failure overwrites
        // this PendingIntent's visit extra. The retry button therefore sends the visit shown in
        // the single notification, which is reposted under the same id.
        PendingIntent action = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationActionReceiver.class)
                .setAction(NotificationActionReceiver.ACTION_SEND_VISIT)
                .putExtra(NOTIFICATION_EXTRA_ID, SINGLE_REPORT_SEND_FAIL_ID)
                .putExtra(MstConstants.VISIT, visit),
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent contentIntent = getContentPendingIntent(context);
        NotificationCompat.Builder builder = createBuilder(context, DEFAULT_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_status_bar_error_24dp)
            .setLargeIcon(getIcon(context, R.drawable.ic_notification_app_icon_32dp))
            .setContentTitle(text)
            .setContentText(visit.getName())
            .addAction(R.drawable.ic_action_retry_32dp, context.getString(R.string.retry), action)
            .setContentIntent(contentIntent)
            .setCategory(NotificationCompat.CATEGORY_ERROR)
            .setAutoCancel(true);
        getManager(context).notify(SINGLE_REPORT_SEND_FAIL_ID, builder.build());
    }

    /**
     * Returns the notification so the caller can post it itself when notify is false.
     */
    public static Notification showUploadingNotification(Context context, @NonNull IVisit visit, boolean notify) {
        PendingIntent contentIntent = getContentPendingIntent(context);
        // Progress treats the report body and each photo as one step out of count+1. Delivered
        // photos give every step; a delivered body gives 1 plus the photos no longer in
        // ReportPhotoDataBase; otherwise progress is 0.
        int progress;
        int count = visit.getPhotoCount();
        if (visit.isDeliveredPhotos()) {
            progress = count + 1;
        } else if (visit.isDeliveredBody()) {
            int uploadedPhotoCount = count - ReportPhotoDataBase.getPhotosByReportId(visit.getId()).size();
            // max keeps at least the body step if the database holds more photos than
            // getPhotoCount reports.
            progress = Math.max(uploadedPhotoCount + 1, 1);
        } else {
            progress = 0;
        }
        // Converted to a percentage with integer division. For 4 photos with the body sent and 1
        // photo still stored: uploaded is 3, progress is 4, and 4*100/5 gives 80.
        progress = (progress * 100) / (count + 1);
        String contentTitle = CustomResourcesHelper.Companion.sendingReportNotificationTitle();
        Notification notification = createBuilder(context, DEFAULT_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setLargeIcon(getIcon(context, R.drawable.ic_notification_app_icon_32dp))
            .setContentTitle(context.getString(R.string.notification_report_name, visit.getName()))
            .setContentText(contentTitle)
            .setContentIntent(contentIntent)
            .setProgress(100, progress, false)
            .setOngoing(true)
            .setCategory(NotificationCompat.CATEGORY_PROGRESS)
            .build();
        // Posting under REPORT_SENDING_ID updates the same progress notification in place.
        if (notify) {
            getManager(context).notify(REPORT_SENDING_ID, notification);
        }
        return notification;
    }

    /**
     * Only builds the notification; the caller posts it under the returned id, and
     * cancelFeedbackSendingNotifications removes it.
     */
    public static NotificationInfo createFeedbackSendingProgress(Context context) {
        PendingIntent intent = createMainActivityPendingIntent(context);
        Notification notification = createBuilder(context, DEFAULT_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setLargeIcon(getIcon(context, R.drawable.ic_notification_app_icon_32dp))
            .setContentTitle(context.getString(R.string.feedback_sending_title))
            .setContentText(context.getString(R.string.feedback_sending_progress_message))
            .setContentIntent(intent)
            .setOngoing(true)
            .setCategory(NotificationCompat.CATEGORY_PROGRESS)
            .build();
        return new NotificationInfo(notification, FEEDBACK_SENDING_PROGRESS_ID);
    }

    /**
     * Success and error share FEEDBACK_SENDING_RESULT_ID, so each replaces the other.
     */
    public static void showFeedbackSendingSuccess(Context context) {
        PendingIntent intent = createMainActivityPendingIntent(context);
        Notification notification = createBuilder(context, DEFAULT_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_upload_done)
            .setLargeIcon(getIcon(context, R.drawable.ic_notification_app_icon_32dp))
            .setContentTitle(context.getString(R.string.feedback_sending_title))
            .setContentText(context.getString(R.string.feedback_sending_success_message))
            .setContentIntent(intent)
            .setAutoCancel(true)
            .build();
        getManager(context).notify(FEEDBACK_SENDING_RESULT_ID, notification);
    }

    public static void showFeedbackSendingError(Context context, String message) {
        PendingIntent intent = createMainActivityPendingIntent(context);
        NotificationCompat.Builder builder = createBuilder(context, DEFAULT_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_status_bar_error_24dp)
            .setLargeIcon(getIcon(context, R.drawable.ic_notification_app_icon_32dp))
            .setContentTitle(context.getString(R.string.feedback_sending_title))
            .setContentText(message)
            .setContentIntent(intent)
            .setCategory(NotificationCompat.CATEGORY_ERROR)
            .setAutoCancel(true);
        // Big text style lets a long error message expand instead of being cut to one line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        getManager(context).notify(FEEDBACK_SENDING_RESULT_ID, builder.build());
    }

    /**
     * Only builds the notification; the caller posts it using the id inside the returned
     * NotificationInfo.
     */
    public static NotificationInfo createAllLocationsDownloadProgress(Context context) {
        PendingIntent intent = createAllLocationsActivityPendingIntent(context);
        Notification notification = createBuilder(context, DEFAULT_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setLargeIcon(getIcon(context, R.drawable.ic_notification_app_icon_32dp))
            .setContentTitle(context.getString(R.string.all_locations_download_title))
            .setContentText(context.getString(R.string.all_locations_download_progress_message))
            .setContentIntent(intent)
            .setOngoing(true)
            .setCategory(NotificationCompat.CATEGORY_PROGRESS)
            .build();
        return new NotificationInfo(notification, ALL_LOCATIONS_DOWNLOAD_PROGRESS_ID);
    }

    public static void showAllLocationsDownloadError(Context context, String message) {
        PendingIntent intent = createAllLocationsActivityPendingIntent(context);
        NotificationCompat.Builder builder = createBuilder(context, DEFAULT_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_status_bar_error_24dp)
            .setLargeIcon(getIcon(context, R.drawable.ic_notification_app_icon_32dp))
            .setContentTitle(context.getString(R.string.all_locations_download_title))
            .setContentText(message)
            .setContentIntent(intent)
            .setCategory(NotificationCompat.CATEGORY_ERROR)
            .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        getManager(context).notify(ALL_LOCATIONS_DOWNLOAD_RESULT_ID, builder.build());
    }

    public static void showMessageForTradePoint(
            Context context, String title, String message
    ) {
        PendingIntent contentIntent = getContentPendingIntent(context);
        // The events channel has high importance, so these messages can sound and pop up, unlike
        // the low-importance default channel.
        Notification notification = createBuilder(context, EVENTS_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_status_bar_app_icon_24dp)
            .setLargeIcon(BitmapFactory.decodeResource(
                context.getResources(),
                R.drawable.ic_notification_app_icon_32dp
            ))
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(contentIntent)
            .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
            .setAutoCancel(true)
            .setOngoing(false)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .build();
        // Only read below Android O, where channels do not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.priority = Notification.PRIORITY_HIGH;
        }
        // A random id from 10000 to 1009999 keeps each message as a separate notification; if two
        // draws coincide, the later message replaces the earlier one.
        int id = new Random().nextInt(1_000_000) + 10_000;
        getManager(context).notify(id, notification);
    }

    /**
     * Clears both the progress and the result notification, whichever one is showing.
     */
    public static void cancelFeedbackSendingNotifications(Context context) {
        NotificationManager manager = getManager(context);
        manager.cancel(FEEDBACK_SENDING_PROGRESS_ID);
        manager.cancel(FEEDBACK_SENDING_RESULT_ID);
    }

    public static void cancelAllLocationsDownloadNotifications(Context context) {
        NotificationManager manager = getManager(context);
        manager.cancel(ALL_LOCATIONS_DOWNLOAD_PROGRESS_ID);
        manager.cancel(ALL_LOCATIONS_DOWNLOAD_RESULT_ID);
    }

    private static PendingIntent createMainActivityPendingIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    /**
     * Opens a two-activity stack, with MainActivity under AllLocationsMapActivity, so Back from
     * the map leads to the main screen. CLEAR_TOP drops any activities above an existing
     * MainActivity.
     */
    private static PendingIntent createAllLocationsActivityPendingIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent all = new Intent(context, AllLocationsMapActivity.class);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getActivities(context, 0, new Intent[]{intent, all}, flags);
    }

    public static void cancelUploadingNotification(Context context) {
        getManager(context).cancel(REPORT_SENDING_ID);
    }

    /**
     * Removes every report-failure and unsent-reports notification at once.
     */
    public static void cancelFailedNotifications(Context context) {
        NotificationManager manager = getManager(context);
        manager.cancel(MULTIPLE_REPORTS_SEND_FAIL_ID);
        manager.cancel(SINGLE_REPORT_SEND_FAIL_ID);
        manager.cancel(UNSENT_REPORTS_ID);
    }

    /**
     * Cancels by any id, for example the value carried in NOTIFICATION_EXTRA_ID.
     */
    public static void cancel(Context context, int id) {
        getManager(context).cancel(id);
    }

    /**
     * TaskStackBuilder adds ReportUploadActivity's parent chain as declared in the manifest, so
     * Back walks through those parents.
     */
    private static PendingIntent getContentPendingIntent(Context context) {
        Intent intent = new Intent(context, ReportUploadActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(ReportUploadActivity.class);
        stackBuilder.addNextIntent(intent);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            : PendingIntent.FLAG_UPDATE_CURRENT;
        return stackBuilder.getPendingIntent(0, flags);
    }

    /**
     * Decodes the bitmap again on each call; nothing is cached.
     */
    private static Bitmap getIcon(Context context, int resource) {
        return BitmapFactory.decodeResource(context.getResources(), resource);
    }

    private static boolean isChannelsUnavailable() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createDefaultChannel(Context context, NotificationManager manager) {
        // Checked again so the method returns quietly below O even when called on its own.
        if (isChannelsUnavailable()) return;
        CharSequence name = context.getString(R.string.default_notification_channel_name);
        // Low importance: notifications on this channel make no sound.
        NotificationChannel channel = new NotificationChannel(
            DEFAULT_CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW
        );
        manager.createNotificationChannel(channel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createEventsChannel(Context context, NotificationManager manager) {
        if (isChannelsUnavailable()) return;
        String name = context.getString(R.string.events_notification_channel_name);
        // High importance plus lights, for trade point messages.
        NotificationChannel channel = new NotificationChannel(
            EVENTS_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH
        );
        channel.enableLights(true);
        manager.createNotificationChannel(channel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createUnsentReportsChannel(Context context, NotificationManager manager) {
        if (isChannelsUnavailable()) return;
        String name = context.getString(R.string.unsent_reports_notification_channel_name);
        // Default importance plus lights, for the unsent-reports reminder.
        NotificationChannel channel = new NotificationChannel(UNSENT_REPORTS_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);
        manager.createNotificationChannel(channel);
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Every notification gets the main_color accent; the channel id is ignored below Android O.
     */
    private static NotificationCompat.Builder createBuilder(Context context, String channelId) {
        return new NotificationCompat.Builder(context, channelId)
            .setColor(ContextCompat.getColor(context, R.color.main_color));
    }

    /**
     * Pairs a built notification with the fixed id it must be posted and cancelled under.
     */
    public static class NotificationInfo {

        private final Notification notification;
        private final int id;

        NotificationInfo(Notification notification, int id) {
            this.notification = notification;
            this.id = id;
        }

        public Notification getNotification() {
            return notification;
        }

        public int getId() {
            return id;
        }
    }
}
