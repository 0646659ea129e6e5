/*
 * Integer status codes that the download service stores in status and sends in EXTRA_STATUS, from
 * READY through the three end states.
 */
package ru.solnotor.android.service

class DownloadStatus {
    companion object {
        const val STATUS_READY: Int = 0
        const val STATUS_CONNECTING: Int = 1
        const val STATUS_DOWNLOADING: Int = 2
        const val STATUS_SAVING: Int = 3
        const val STATUS_DONE_SUCCESS: Int = 4
        const val STATUS_DONE_ERROR: Int = 5
        const val STATUS_CANCELED: Int = 6
    }
}
