/*
 * Implements IDownloadHelper by delegating to the static members of AllLocationsDownloadService.
 * It starts the service, sets its cancel flag and reads its status.
 */
package ru.solnotor.android.activities.all_locations

import android.content.Context
import ru.solnotor.android.service.AllLocationsDownloadService
import ru.solnotor.android.service.DownloadStatus

/**
 * Implementation of download helper
 */
class DownloadHelper : IDownloadHelper {

    override fun download(context: Context) {
        AllLocationsDownloadService.startActionSending(context)
    }

    override fun cancelDownload() {
        AllLocationsDownloadService.shouldCancel = true
    }

    override fun getStatus(): Int {
        return AllLocationsDownloadService.status
    }

    /**
     * Only the connecting, downloading and saving statuses count as in progress; any other value
     * returns false.
     */
    override fun isInProgress(status: Int): Boolean {
        return status == DownloadStatus.STATUS_CONNECTING
                || status == DownloadStatus.STATUS_DOWNLOADING
                || status == DownloadStatus.STATUS_SAVING
    }

}
