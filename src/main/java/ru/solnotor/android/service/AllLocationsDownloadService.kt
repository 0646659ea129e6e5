/*
 * Started service that downloads the full locations list on a background thread and saves it to
 * AllLocationsDataBase. It shows a foreground progress notification and broadcasts status changes
 * locally. Only one download runs at a time: onStartCommand starts a thread only when isInProgress
 * is false, and later starts just record their startId. The companion fields are shared
 * process-wide, so other code can read status and set shouldCancel. The flag is checked before
 * fetching, after parsing, on each progress callback and in the catch block. Status moves
 * CONNECTING, DOWNLOADING, SAVING, then ends at DONE_SUCCESS, DONE_ERROR or CANCELED.
 */
package ru.solnotor.android.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import ru.solnotor.android.database.AllLocationsDataBase
import ru.solnotor.android.helpers.FeedbackErrorMessages
import ru.solnotor.android.helpers.NotificationHelper
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.helpers.modern_locations.ModernLocationsServerResponseParser
import ru.solnotor.android.models.modern_location.AllLocationsAnswer
import ru.solnotor.android.providers.NetworkProvider
import ru.solnotor.android.providers.ProgressListener
import ru.solnotor.android.providers.fetchers.AllLocationsFetcher

class AllLocationsDownloadService : Service() {
    /**
     * Guards lastStartId and isInProgress together, so a new start cannot slip in between the
     * worker clearing isInProgress and calling stopSelf.
     */
    private val lock: Any = Any()
    private var lastStartId = 0

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        synchronized(lock) {
            // Recorded even while a run is active, so stopSelf in the finally block uses the
            // newest id.
            lastStartId = startId
            if (!isInProgress) {
                isInProgress = true
                // Cleared so that a cancel request left over from an earlier run does not abort
                // this one.
                shouldCancel = false
                status = DownloadStatus.STATUS_CONNECTING

                val thread = Thread {
                    try {
                        loadLocations()
                    } finally {
                        synchronized(lock) {
                            isInProgress = false
                            // Stops the latest start id, so starts ignored during the run do not
                            // keep the service alive.
                            stopSelf(lastStartId)
                        }
                    }
                }

                thread.start()
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    // Обратите внимание, что этот метод выполняется в отдельном потоке.
    private fun loadLocations() {
        updateStatusAndSendBroadcast(DownloadStatus.STATUS_CONNECTING)
        Logger.info(javaClass, "Start service")

        val context = this
        NotificationHelper.cancelAllLocationsDownloadNotifications(context)
        val notificationInfo = NotificationHelper.createAllLocationsDownloadProgress(context)
        // Promotes the service to the foreground with the progress notification for the whole
        // download.
        startForeground(notificationInfo.id, notificationInfo.notification)

        var success = true
        var exception: Exception? = null
        val listener = Listener()

        try {
            if (shouldCancel) {
                cancel()
                return
            }

            val locationsFetcher = AllLocationsFetcher(listener)
            // Stored in the companion so the Listener can call provider.cancel(). It is assigned
            // before fetch begins, so progress callbacks always see it set.
            provider = NetworkProvider()

            val allLocationsJson = provider.fetch(locationsFetcher)

            val locationsParser = ModernLocationsServerResponseParser()
            val locationAnswer: AllLocationsAnswer? = locationsParser.parseJson(allLocationsJson)

            // A null answer or a missing locations list is turned into an exception and reported
            // through the catch block as an error.
            if (locationAnswer?.locations == null) {
                throw Exception("locationAnswer is null")
            }

            if (shouldCancel) {
                cancel()
                return
            }

            updateStatusAndSendBroadcast(DownloadStatus.STATUS_SAVING)
            Logger.info(javaClass, "Locations length: " + locationAnswer.locations!!.size)
            AllLocationsDataBase().addLocations(locationAnswer.locations!!)
        } catch (e: Exception) {
            // An exception raised while shouldCancel is set, such as one from the cancelled
            // provider, is reported as a cancellation, not an error.
            if (shouldCancel) {
                cancel()
                return
            }

            success = false
            exception = e
            Logger.exception(javaClass, e)
        }

        // Clears the notification on both success and error; the cancel paths clear it inside
        // cancel().
        NotificationHelper.cancelAllLocationsDownloadNotifications(context)
        if (success) {
            updateStatusAndSendBroadcast(DownloadStatus.STATUS_DONE_SUCCESS)
        } else {
            updateStatusAndSendBroadcast(DownloadStatus.STATUS_DONE_ERROR)
            NotificationHelper.showAllLocationsDownloadError(context,
                    FeedbackErrorMessages.getReasonMessage(baseContext, exception))
        }

        Logger.info(javaClass, "Stop service")
        stopForeground(true)
    }

    private fun updateStatusAndSendBroadcast(newStatus: Int) {
        // The field is set before broadcasting, so a receiver that reads status sees the same
        // value it was sent.
        status = newStatus

        val broadcastIntent = Intent(ACTION_STATUS)
        broadcastIntent.putExtra(EXTRA_STATUS, status)
        // LocalBroadcastManager delivers the status only to receivers registered inside this app
        // process.
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadcastIntent)
    }

    // Вызывать только вне UI потока.
    private fun cancel() {
        updateStatusAndSendBroadcast(DownloadStatus.STATUS_CANCELED)
        NotificationHelper.cancelAllLocationsDownloadNotifications(this)
        stopForeground(true)

        // Resets the request flag after acting on it, so the next start is not cancelled
        // immediately.
        shouldCancel = false
        Logger.info(javaClass, "Cancel service")
    }

    private inner class Listener : ProgressListener {
        /**
         * Starting at 0 makes the first progress callback always broadcast.
         */
        var lastUpdateTime: Long = 0

        override fun onProgressChange(bytesProcessed: Long, contentLength: Long) {
            if (shouldCancel) {
                provider.cancel()
                return
            }

            // The field is updated on every callback, but broadcasts are throttled. For example,
            // callbacks at t, t+4s and t+11s broadcast at t and t+11s only.
            status = DownloadStatus.STATUS_DOWNLOADING

            if (System.currentTimeMillis() - lastUpdateTime > PROGRESS_UPDATE_PERIOD_IN_MILLIS) {
                lastUpdateTime = System.currentTimeMillis()
                updateStatusAndSendBroadcast(DownloadStatus.STATUS_DOWNLOADING)
            }
        }
    }

    companion object {
        @Volatile
        var isInProgress: Boolean = false
            /**
             * Only the service changes this; outside code can only read it.
             */
            private set

        @Volatile
        var shouldCancel: Boolean = false

        @Volatile
        var status: Int = DownloadStatus.STATUS_READY
            private set

        /**
         * Assigned at the start of each fetch; reading it before any download has started throws
         * UninitializedPropertyAccessException.
         */
        lateinit var provider: NetworkProvider
        const val ACTION_STATUS: String = "location_download_action_status"
        const val EXTRA_STATUS: String = "location_download_extra_status"
        const val PROGRESS_UPDATE_PERIOD_IN_MILLIS = 10000L

        /**
         * Calling this while a download is running does not start a second one; it only updates
         * the id that is stopped later.
         */
        fun startActionSending(context: Context) {
            context.startService(makeSendingIntent(context))
        }

        private fun makeSendingIntent(context: Context): Intent {
            return Intent(context, AllLocationsDownloadService::class.java)
        }
    }
}
