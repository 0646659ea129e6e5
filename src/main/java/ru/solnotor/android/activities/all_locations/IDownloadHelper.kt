/*
 * Abstracts starting, cancelling and polling a download whose status is an integer code.
 */
package ru.solnotor.android.activities.all_locations

import android.content.Context

interface IDownloadHelper {

    fun download(context: Context)

    fun cancelDownload()

    fun getStatus(): Int

    fun isInProgress(status: Int): Boolean

}
