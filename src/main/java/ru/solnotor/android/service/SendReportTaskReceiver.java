/*
 * Starts NetworkService with a send-all action when the alarm fires and the device is online. The
 * current connection decides whether photos go along.
 */
package ru.solnotor.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import ru.solnotor.android.helpers.ServiceHelper;
import ru.solnotor.android.helpers.logs.Logger;

/**
 * При получении периодически уведомления от Alarm Manager Android OS производит проверку
 * наличия неотправленных отчетов и, при наличии таковых, инициирует процесс их отправки.
 */
public class SendReportTaskReceiver extends BroadcastReceiver {
    public static final Class TAG = SendReportTaskReceiver.class;

    @Override
    public void onReceive(Context context, Intent receivedAlarm) {
        Logger.debug(TAG, "alarm -->> check unsent photos");

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, or one that is not connected, handling ends here and nothing is
        // started.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            Logger.debug(TAG, "no internet connection -->> exit from alarm");
            return;
        }

        Logger.debug(TAG, "unsubscribe from all connectifyReceivers until 'send reports' operation will be ended");
        // Listeners are dropped before the service starts, so a connectivity change while sending
        // does not set them off as well.
        ServiceHelper.unsubscribeConnectivityListeners(context);

        Intent unSentIntent = new Intent(context, NetworkService.class);

        // ServiceHelper judges from the connection whether photos may be sent. Otherwise only
        // visit data is sent.
        if (ServiceHelper.canUploadVisitWithPhotos(connectivityManager)) {
            Logger.info(TAG, "Отправка неотправленнных визитов с фотографиями");
            unSentIntent.setAction(NetworkService.ACTION_SEND_ALL_VISITS_AND_PHOTOS);
        } else {
            Logger.info(TAG, "Отправка неотправленнных визитов без фото");
            unSentIntent.setAction(NetworkService.ACTION_SEND_ALL_VISITS_WITHOUT_PHOTOS);
        }

        // From Android 8.0 (API 26) an app in the background may not start a plain service, so
        // startForegroundService is used there. That call obliges the service to call
        // startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(unSentIntent);
        } else {
            context.startService(unSentIntent);
        }
    }
}
