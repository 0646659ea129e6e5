/*
 * Contract for starting, running, counting and cancelling photo upload work, and for looking up
 * the visit of a report.
 */
package ru.solnotor.android.service.photo_uploader

import androidx.work.ListenableWorker
import ru.solnotor.android.models.baseReport.IVisit

interface PhotoUploadManager {
    suspend fun getActiveJobCount(): Int

    suspend fun cancelAllWorks()

    fun startUploadPhotosByVisitId(reportId: Long)

    /**
     * Returns Unit, so the upload outcome is passed as a ListenableWorker.Result through
     * workerResultCallback.
     */
    suspend fun uploadPhoto(
        photoId: Int,
        retryCount: Int,
        workerResultCallback: (ListenableWorker.Result) -> ListenableWorker.Result
    )

    suspend fun getCurrentVisit(reportId: Long): IVisit?

}
