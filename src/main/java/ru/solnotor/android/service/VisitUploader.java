/*
 * Sends visit reports and their attachments to the server, either by scheduling background work or
 * by running the upload directly on the calling thread. The single instance keeps the application
 * context and a delegate chosen once from the API level. On API 24 and later, async requests
 * become JobScheduler jobs. On older versions they become NetworkService intents. trySendVisit
 * sends the body first, then photos, SKU problems and price monitoring, and marks the visit fully
 * delivered only when every part succeeds. Progress goes out as local broadcasts and an uploading
 * notification, and the synchronous upload methods block on their network calls.
 */
package ru.solnotor.android.service;

import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ru.solnotor.android.App;
import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.database.Repository;
import ru.solnotor.android.database.TaskDataBase;
import ru.solnotor.android.helpers.ArraysHelper;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.NotificationHelper;
import ru.solnotor.android.helpers.ServiceHelper;
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.providers.PhotoSender;
import ru.solnotor.android.providers.VisitSender;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.providers.order.IOrderInteractor;
import ru.solnotor.android.providers.order.OrderProvider;

public class VisitUploader {

    private final static Class TAG = VisitUploader.class;
    /**
     * Created lazily on the first getInstance call; later calls ignore their arguments, so the
     * first context and task database passed in stay in use.
     */
    private static VisitUploader INSTANCE;

    private final Context context;
    private final UploaderDelegate delegate;
    private LocalBroadcastManager localBroadcastManager;
    private final TaskDataBase taskDataBase;

    /**
     * Synchronized so that concurrent first calls cannot build two instances.
     */
    public synchronized static VisitUploader getInstance(Context context, TaskDataBase taskDataBase) {
        if (INSTANCE == null) {
            INSTANCE = new VisitUploader(context, taskDataBase);
        }
        return INSTANCE;
    }

    private VisitUploader(Context context, TaskDataBase taskDataBase) {
        // The long-lived singleton keeps the application context rather than the caller's context.
        this.context = context.getApplicationContext();
        // VERSION_CODES.N is API 24, the level from which the job-based delegate is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            this.delegate = new UploaderDelegateV24();
        else
            this.delegate = new UploaderDelegateV1();
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        this.taskDataBase = taskDataBase;
    }

    public void sendVisitAsync(IVisit visit) {
        sendVisitAsync(visit, NotificationHelper.EMPTY_NOTIFICATION_ID);
    }

    public void sendOnlyPhotos(IVisit visit) {
        // Runs on the io scheduler with the manual flag set, and the idle (0) broadcast is sent
        // only when the upload returns without throwing.
        Single.fromCallable(() -> {
            uploadVisitPhotos(visit, true);
            return true;
        }).subscribeOn(Schedulers.io())
                .doOnSuccess(b -> {
                    Logger.info(TAG, "Пользователь успешно доотправил фото");
                    sendVisitUploadingBroadcast(visit, 0);
                }).subscribe();


    }

    /**
     * A notificationId of NotificationHelper.EMPTY_NOTIFICATION_ID means there is nothing to
     * cancel. ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade after a tap.
     */
    public void sendVisitAsync(IVisit visit, int notificationId) {
        // EMPTY_NOTIFICATION_ID means the request did not come from a notification tap, so nothing
        // is cancelled or collapsed.
        if (hasNotificationToDismiss(notificationId)) {
            NotificationHelper.cancel(context, notificationId);
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
        delegate.sendVisitAsync(visit);
    }

    public void sendAllVisitsAsync() {
        sendAllVisitsAsync(NotificationHelper.EMPTY_NOTIFICATION_ID);
    }

    public void sendAllVisitsAsync(int notificationId) {
        if (hasNotificationToDismiss(notificationId)) {
            // Unlike the single-visit overload, this cancels all failed-upload notifications,
            // whatever notification id was passed.
            NotificationHelper.cancelFailedNotifications(context);
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
        delegate.sendAllVisitsAsync();
    }

    public void uploadVisit(IVisit visit) {
        if (checkUserLogout()) return;
        // Spent time and server id are refreshed from ReportDataBase before sending, so the visit
        // carries the stored values rather than those it was created with.
        visit.setQuestionarySpentTime(ReportDataBase.getQuestionarySpentTime(visit));
        visit.setId(ReportDataBase.getServerId(visit.getDatabaseId()));

        trySendVisit(visit);
        if (!visit.isDeliveredAllData()) {
            NotificationHelper.showSingleVisitSendingFail(context, visit, CustomResourcesHelper.Companion.failedToSendReportNotificationTitle());
        }
        Repository repository = new Repository();
        // Connectivity listeners are subscribed after every attempt, whether it succeeded or not.
        ServiceHelper.subscribeConnectivityListeners(context, repository);
    }

    //  <editor-fold desc="Отправка в цикле">
    public void uploadAllVisitsAndPhotos() {
        if (checkUserLogout()) return;

        Repository repository = new Repository();
        List<IVisit> reportsToUpload = repository.getReportsToUpload(1);
        // Collects failed visits; the notification is re-shown with the growing list, so if the
        // second and third visits fail it is shown first with one visit, then with two.
        List<IVisit> list = new ArrayList<>();
        for (IVisit visit : reportsToUpload) {
            trySendVisit(visit);
            if (!visit.isDeliveredAllData()) {
                list.add(visit);
                NotificationHelper.showMultipleReportsSendingFail(context, list);
            }
        }
        // Failed-upload notifications are cleared only when the repository reports no reports left
        // to upload.
        if (repository.getReportsToUploadCount() == 0)
            NotificationHelper.cancelFailedNotifications(context);
        ServiceHelper.subscribeConnectivityListeners(context, repository);
    }

    public void uploadAllVisitsWithoutPhotos() {
        if (checkUserLogout()) return;

        Repository repository = new Repository();
        List<IVisit> reportsToUpload = repository.getReportsToUpload(0);
        for (IVisit visit : reportsToUpload) {
            uploadVisitWithoutPhoto(visit);
        }
        ServiceHelper.subscribeConnectivityListeners(context, repository);
    }

    /**
     * Returns true when the user is no longer authorised, letting each public upload entry point
     * exit before touching the network.
     */
    private boolean checkUserLogout() {
        if (!Authorization.isAuthDone()) {
            Logger.info(TAG, "Пользователь уже разлогинился");
            return true;
        }
        return false;
    }

    private void trySendVisit(IVisit visit) {
        NotificationHelper.showUploadingNotification(context, visit, true);
        // The body is sent only if it was not delivered earlier; the next check re-reads the state
        // after that attempt.
        if (!visit.isDeliveredBody()) {
            uploadVisitWithoutPhoto(visit);
        }
        if (visit.isDeliveredBody()) {
            // Photos, SKU problems and price monitoring are attempted only once the body is
            // delivered; SKU problems and price monitoring run even when photos fail.
            if (!visit.isDeliveredPhotos())
                uploadVisitPhotos(visit, false);
            boolean skuProblemsOk = uploadSkuProblemsWithPhotos(visit);
            boolean monitoringOk = uploadPriceMonitoringWithPhotos(visit);
            if (visit.isDeliveredPhotos() && skuProblemsOk && monitoringOk) {
                Logger.info(TAG, String.format("Перевод визита в статус DELIVERED_ALL_DATA %s", visit.printTradePointInfo()));
                visit.setDeliveredAllData();
                ReportDataBase.update(visit, false);
            }
            sendVisitUploadingBroadcast(visit, 0);
        }
        // The uploading notification is cancelled on every path, including when the body could not
        // be delivered.
        NotificationHelper.cancelUploadingNotification(context);
    }
    //  </editor-fold>

    //  <editor-fold desc="Отправка отдельные репорта">
    private void uploadVisitWithoutPhoto(IVisit visit) {
        // VisitSender reports onStarted, then onSentSuccessful or onSentFailed; each path ends
        // with an idle broadcast.
        VisitSender visitSender = new VisitSender(new VisitSender.IReportSenderCallback() {
            @Override
            public void onStarted() {
                sendVisitUploadingBroadcast(visit, 1);
            }

            @Override
            public void onSentSuccessful() {
                // Created tasks upload in the background without waiting, while the SKU and price
                // data without photos are sent blocking before the idle broadcast.
                uploadCreatedTasks(visit);
                uploadSkuProblemsWithoutPhotos(visit);
                uploadPriceMonitoringWithoutPhotos(visit);
                sendVisitUploadingBroadcast(visit, 0);
            }

            @Override
            public void onSentFailed() {
                sendVisitUploadingBroadcast(visit, 0);
            }
        }, taskDataBase);
        visitSender.uploadVisit(visit);
    }
    //  </editor-fold>

    private void uploadCreatedTasks(IVisit visit) {
        // Loads the trade point's tasks, maps them to report ids, and sends each report's tasks to
        // the network one id at a time.
        Single.fromCallable(() -> {
            return taskDataBase.getAllTasksByLocationId((int) visit.getTradePointId(), true);
        })
                .map(ArraysHelper.INSTANCE::getAllReportIds)
                .toObservable()
                .flatMapIterable(list -> {
                    Logger.info(TAG, "Found tasks for upload " + list.size());
                    return list;
                })
                .doOnNext(l -> App.network()
                        .sentCreatedTasks(l, taskDataBase.getTasksByReportId(l, (int) visit.getTradePointId())))
                .doOnComplete(() -> {
                    Logger.info(TAG, "All tasks was successful sent");
                    // Local tasks for the trade point are deleted only after all sends
                    // succeeded.
                    taskDataBase.deleteByLocationId((int) visit.getTradePointId());
                })
                .doOnError(e -> Logger.error(TAG, "Ошибка при попытке отправить задачи: " + e))
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private void uploadVisitPhotos(IVisit visit, boolean isManual) {
        // The callbacks only refresh the broadcast and notification; onFinished ignores success,
        // and delivery is read later from visit.isDeliveredPhotos.
        PhotoSender photoSender = new PhotoSender(new PhotoSender.IPhotoSenderCallback() {
            @Override
            public void onStarted(int count) {
                sendVisitUploadingBroadcast(visit, 1);
                NotificationHelper.showUploadingNotification(context, visit, true);
            }

            @Override
            public void onFinished(int count, boolean success) {
                NotificationHelper.showUploadingNotification(context, visit, true);
            }
        });
        photoSender.sendVisitPhotos(visit, isManual);
    }

    private void uploadSkuProblemsWithoutPhotos(IVisit visit) {
        // Failures here are only logged, because this runs from the body-success callback and does
        // not affect delivery status.
        if (!visit.isSkuProblemEnabled()) return;
        Throwable t = sendSkuProblems(visit, false);
        if (t != null)
            Logger.exception(TAG, "Failed to send sku problems", t);
    }

    private boolean uploadSkuProblemsWithPhotos(IVisit visit) {
        // A disabled feature counts as success, so it never blocks the visit from reaching
        // DELIVERED_ALL_DATA.
        if (!visit.isSkuProblemEnabled()) return true;
        sendVisitUploadingBroadcast(visit, 1);
        NotificationHelper.showUploadingNotification(context, visit, true);
        Throwable t = sendSkuProblems(visit, true);
        if (t != null) {
            Logger.exception(TAG, "Failed to send sku problems", t);
            return false;
        }
        // Local SKU problems are cleared, blocking, only after a successful send.
        OrderProvider.provide().clearSkuProblems(visit.getExternalId(), visit.getDatabaseId())
                .blockingAwait();
        return true;
    }

    private void uploadPriceMonitoringWithoutPhotos(IVisit visit) {
        if (!visit.isPriceMonitoringEnabled()) return;
        Throwable t = sendPriceMonitoring(visit, false);
        if (t != null)
            Logger.exception(TAG, "Failed to send price monitoring", t);
    }

    private boolean uploadPriceMonitoringWithPhotos(IVisit visit) {
        if (!visit.isPriceMonitoringEnabled()) return true;
        sendVisitUploadingBroadcast(visit, 1);
        NotificationHelper.showUploadingNotification(context, visit, true);
        Throwable t = sendPriceMonitoring(visit, true);
        if (t != null) {
            Logger.exception(TAG, "Failed to send price monitoring", t);
            return false;
        }
        // Local price-monitoring data is cleared, blocking, only after a successful send.
        OrderProvider.provide().clearPriceMonitoring(visit.getExternalId(), visit.getDatabaseId())
                .blockingAwait();
        return true;
    }

    /**
     * blockingGet on the chained completable returns the error, or null on success. Spent time is
     * sent only after the SKU problems succeed, using the visit's finish time as a Calendar.
     */
    private Throwable sendSkuProblems(IVisit visit, boolean withPhotos) {
        Calendar finishedTime = visit.getVisitTimeInfo().getFinished().toCalendar(Locale.US);
        IOrderInteractor interactor = OrderProvider.provide();
        return interactor.sendSkuProblems(visit.getExternalId(), visit.getDatabaseId(), withPhotos)
                .andThen(interactor.sendSpentTime(visit.getDatabaseId(), finishedTime))
                .blockingGet();
    }

    /**
     * Returns the send error, or null on success, just as sendSkuProblems does.
     */
    private Throwable sendPriceMonitoring(IVisit visit, boolean withPhotos) {
        return OrderProvider.provide().sendPriceMonitoring(visit.getExternalId(), visit.getDatabaseId(), withPhotos)
                .blockingGet();
    }

    /**
     * isUploading is 1 while a part is in progress and 0 when an attempt has finished.
     */
    private void sendVisitUploadingBroadcast(IVisit visit, int isUploading) {
        Logger.debug(TAG, String.format("notify report %s uploading [%d]", visit, isUploading));
        Intent intentUploadedReport = new Intent(NetworkService.BROADCAST_REPORT_UPLOADING);
        intentUploadedReport.putExtra("DATA", visit);
        intentUploadedReport.putExtra(NetworkService.EXTRA_REPORT_UPLOAD_STATUS, isUploading);
        localBroadcastManager.sendBroadcast(intentUploadedReport);
    }

    private boolean hasNotificationToDismiss(int notificationId) {
        return notificationId != NotificationHelper.EMPTY_NOTIFICATION_ID;
    }

    private interface UploaderDelegate {
        void sendVisitAsync(IVisit visit);
        void sendAllVisitsAsync();
    }

    private class UploaderDelegateV24 implements UploaderDelegate {

        /**
         * Exactly on API 24 the job is forced to run within 200 ms; on later versions the override
         * deadline is 0.
         */
        private final long deadline = Build.VERSION.SDK_INT == Build.VERSION_CODES.N ? 200L : 0L;

        @Override
        public void sendVisitAsync(IVisit visit) {
            Logger.info(TAG, "Deadline is " + String.valueOf(deadline));
            PersistableBundle bundle = new PersistableBundle();
            // Only the visit's database id goes into the job extras, since a PersistableBundle
            // holds only simple values, not the visit object.
            bundle.putLong(MstConstants.VISIT_DATABASE_ID, visit.getDatabaseId());
            JobInfo.Builder builder = MainJobService.createJob(context, MainJobService.UPLOAD_REPORT_JOB_ID)
                    .setExtras(bundle)
                    .setOverrideDeadline(deadline);
            MainJobService.scheduleJob(context, builder.build());
        }

        @Override
        public void sendAllVisitsAsync() {
            Logger.info(TAG, "Deadline is " + String.valueOf(deadline));

            // No extras are set; the job id alone selects the all-reports-and-photos upload.
            JobInfo.Builder builder = MainJobService.createJob(context, MainJobService.UPLOAD_ALL_REPORTS_AND_PHOTOS_JOB_ID)
                    .setOverrideDeadline(deadline);
            MainJobService.scheduleJob(context, builder.build());
        }


    }

    private class UploaderDelegateV1 implements UploaderDelegate {

        @Override
        public void sendVisitAsync(IVisit visit) {
            // Before API 24 the whole visit object travels in the service intent instead of its
            // database id.
            Intent intent = new Intent(context, NetworkService.class);
            intent.setAction(NetworkService.ACTION_SEND_VISIT);
            intent.putExtra(MstConstants.VISIT, visit);
            context.startService(intent);
        }

        @Override
        public void sendAllVisitsAsync() {
            Intent intent = new Intent(context, NetworkService.class);
            // The action alone tells NetworkService to send every pending visit and its photos.
            intent.setAction(NetworkService.ACTION_SEND_ALL_VISITS_AND_PHOTOS);
            context.startService(intent);
        }
    }
}
