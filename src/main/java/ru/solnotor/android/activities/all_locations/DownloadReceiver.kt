package ru.solnotor.android.activities.all_locations

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ru.solnotor.android.service.AllLocationsDownloadService

/**
 * Broadcast receiver for processing download status
 */
class DownloadReceiver : BroadcastReceiver() {

    interface DownloadSubscriber {
        fun onUpdateStatus(status: Int)
    }

    private var mSubscriber: DownloadSubscriber? = null

    /**
     * Register new receiver
     *
     * @param broadcastManager broadcast manager
     * @param subscriber subscriber that will consume status changes
     */
    fun subscribe(broadcastManager: LocalBroadcastManager, subscriber: DownloadSubscriber?) {
        val filter = IntentFilter()
        // Must equal the action string checked in onReceive and the one the sender broadcasts.
        filter.addAction(AllLocationsDownloadService.ACTION_STATUS)
        broadcastManager.registerReceiver(this, filter)
        // A null subscriber leaves the receiver registered but drops every status.
        mSubscriber = subscriber
    }

    /**
     * Unregister receiver
     *
     * @param broadcastManager broadcast manager
     */
    fun unsubscribe(broadcastManager: LocalBroadcastManager) {
        broadcastManager.unregisterReceiver(this)
        // Cleared after unregistering, so anything still delivered afterwards is ignored.
        mSubscriber = null
    }

    /**
     * Handle received broadcast
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != null && intent.action == AllLocationsDownloadService.ACTION_STATUS) {
            // A broadcast without the status extra reports 0, which isInProgress treats as not in
            // progress.
            notifySubscriber(intent.getIntExtra(
                AllLocationsDownloadService.EXTRA_STATUS,
                0
            ))
        }
    }

    /**
     * Pass new status to subscriber
     */
    private fun notifySubscriber(status: Int) {
        mSubscriber?.onUpdateStatus(status)
    }
}
