/*
 * Handles taps on notification actions by handing unsent visits to VisitUploader. One action sends
 * the single visit carried in the intent, and the other sends all pending visits. Both actions
 * pass along the id of the notification they came from, and both use the injected taskDataBase.
 */
package ru.solnotor.android.service;

import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import ru.solnotor.android.database.TaskDataBase;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.NotificationHelper;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.baseReport.IVisit;

public class NotificationActionReceiver extends Hilt_NotificationActionReceiver {
    public static final String ACTION_SEND_VISIT = "NotificationActionReceiver.send_visit";
    public static final String ACTION_SEND_ALL_VISITS_AND_PHOTOS = "NotificationActionReceiver.send_all_visits_and_photos";

    private static final Class<NotificationActionReceiver> TAG = NotificationActionReceiver.class;

    @Inject
    TaskDataBase taskDataBase;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must stay first, because the Hilt base fills taskDataBase during this call and the cases
        // below read it.
        super.onReceive(context, intent);

        String action = intent.getAction();
        // An intent without an action is logged and ignored, since a switch on a null string would
        // throw.
        if (action == null) {
            Logger.error(TAG, "No action to execute");
            return;
        }
        Logger.info(TAG, "Got the action " + action);

        switch (action) {
            case ACTION_SEND_VISIT:
                IVisit unsentVisit = intent.getParcelableExtra(MstConstants.VISIT);
                int notificationId = getDismissedNotificationId(intent);
                VisitUploader.getInstance(context, taskDataBase)
                        .sendVisitAsync(unsentVisit, notificationId);
                break;
            case ACTION_SEND_ALL_VISITS_AND_PHOTOS:
                // This reuses the notificationId declared in the first case, because all cases
                // share the scope of the switch block.
                notificationId = getDismissedNotificationId(intent);
                VisitUploader.getInstance(context, taskDataBase)
                        .sendAllVisitsAsync(notificationId);
                break;
            default:
                Logger.error(TAG, "Unknown action: " + action);
        }
    }

    /**
     * Gives NotificationHelper.EMPTY_NOTIFICATION_ID when the intent carries no notification id.
     */
    private int getDismissedNotificationId(Intent intent) {
        return intent.getIntExtra(NotificationHelper.NOTIFICATION_EXTRA_ID, NotificationHelper.EMPTY_NOTIFICATION_ID);
    }
}
