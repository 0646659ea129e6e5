/*
 * Uploads a feedback package, made of packed photo files plus the Feedback object, on a background
 * thread while running in the foreground with a progress notification. Callers start it through
 * startActionSending, and onStartCommand starts a worker only when none is running, guarded by
 * lock and the static inProgress flag. The worker packs the files, sends them with the current
 * secret key version, then reports the outcome through an ACTION_SUCCESS or ACTION_ERROR local
 * broadcast and a notification. Progress is published as ACTION_PROGRESS broadcasts and through
 * the static getProgress and isInProgress.
 */
package ru.solnotor.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.IOException;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.FeedbackErrorMessages;
import ru.solnotor.android.helpers.FeedbackPacker;
import ru.solnotor.android.helpers.NotificationHelper;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.security.SecurityStorageProvider;
import ru.solnotor.android.models.json.Feedback;
import ru.solnotor.android.providers.ProgressListener;
import ru.solnotor.android.providers.auth.errors.SessionCreateException;

public class FeedbackSendingService extends Service {
    /**
     * Progress callbacks that arrive closer together than this gap are dropped instead of
     * broadcast.
     */
    private static final long PROGRESS_UPDATE_PERIOD_IN_MILLIS = 700L;

    public static final String ACTION_PROGRESS = "action_progress";
    public static final String ACTION_SUCCESS = "action_success";
    public static final String ACTION_ERROR = "action_error";
    public static final String EXTRA_PROGRESS = "extra_progress";

    /**
     * Private key for the parcelable Feedback extra; build intents through makeSendingIntent
     * rather than by hand.
     */
    private static final String EXTRA_FEEDBACK = "extra_feedback";

    public static void startActionSending(Context context, Feedback feedback) {
        context.startService(makeSendingIntent(context, feedback));
    }

    public static Intent makeSendingIntent(Context context, Feedback feedback) {
        Intent intent = new Intent(context, FeedbackSendingService.class);
        intent.putExtra(EXTRA_FEEDBACK, feedback);
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // A start that arrives while an upload runs only updates lastStartId; its Feedback extra
        // is ignored, not queued.
        synchronized (lock) {
            lastStartId = startId;
            if (!inProgress) {
                inProgress = true;
                progress = 0;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Feedback feedback = intent.getParcelableExtra(EXTRA_FEEDBACK);
                            sendFeedback(feedback);
                        } finally {
                            synchronized (lock) {
                                inProgress = false;
                                // Stops the latest start id, so starts ignored during the upload
                                // do not keep the service alive.
                                stopSelf(lastStartId);
                            }
                        }
                    }
                }).start();
            }
        }
        // Not sticky: the system does not recreate the service after its process is killed
        // mid-upload.
        return START_NOT_STICKY;
    }

    private final Object lock = new Object();
    private int lastStartId;

    /**
     * Static and volatile so other components can read the state from any thread without holding
     * an instance.
     */
    private static volatile int progress;
    private static volatile boolean inProgress;

    public static int getProgress() {
        return progress;
    }

    public static boolean isInProgress() {
        return inProgress;
    }

    private void sendFeedback(Feedback feedback) {
        NotificationHelper.cancelFeedbackSendingNotifications(this);
        NotificationHelper.NotificationInfo notificationInfo =
                NotificationHelper.createFeedbackSendingProgress(this);
        // Stays in the foreground with the progress notification for the whole upload;
        // stopForeground(true) at the end removes it.
        startForeground(notificationInfo.getId(), notificationInfo.getNotification());

        FeedbackPacker packer = new FeedbackPacker(this);
        Exception exception = null;
        boolean success;

        try {
            File file = packer.packFeedbackFiles(feedback.getPhotos());
            long currentKeyVersion = SecurityStorageProvider.provideKeyStorage()
                    .getCurrentSecretKeyVersion();

            Listener listener = new Listener();

            // Blocks until the upload ends and calls the listener as bytes go out; returning
            // normally counts as success.
            App.network().sendFeedback(file, feedback, currentKeyVersion, listener);
            success = true;

        } catch (IOException | SessionCreateException e) {
            exception = e;
            Logger.exception(FeedbackSendingService.class, exception);
            success = false;
        }

        NotificationHelper.cancelFeedbackSendingNotifications(this);

        LocalBroadcastManager manager =
                LocalBroadcastManager.getInstance(getApplicationContext());

        if (success) {
            manager.sendBroadcast(new Intent(ACTION_SUCCESS));
            NotificationHelper.showFeedbackSendingSuccess(this);
        } else {
            Intent localIntent = new Intent(ACTION_ERROR);
            // The exception travels under the key DATA so local receivers can show the cause.
            localIntent.putExtra("DATA", exception);
            manager.sendBroadcast(localIntent);

            String message = FeedbackErrorMessages.getFullMessage(getBaseContext(), exception);
            NotificationHelper.showFeedbackSendingError(this, message);
        }

        stopForeground(true);
    }

    private class Listener implements ProgressListener {
        /**
         * Starts at zero, so the first callback always broadcasts.
         */
        long lastUpdateTime = 0;

        @Override
        public void onProgressChange(long uploaded, long totalLength) {
            if (System.currentTimeMillis() - lastUpdateTime > PROGRESS_UPDATE_PERIOD_IN_MILLIS) {
                // Percent is computed in long arithmetic before the cast, e.g. 350 of 1000 bytes
                // gives 35000 / 1000 = 35.
                progress = (int) (uploaded * 100 / totalLength);
                lastUpdateTime = System.currentTimeMillis();

                Intent localIntent = new Intent(ACTION_PROGRESS);
                localIntent.putExtra(EXTRA_PROGRESS, progress);

                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(localIntent);
            }
        }
    }
}
