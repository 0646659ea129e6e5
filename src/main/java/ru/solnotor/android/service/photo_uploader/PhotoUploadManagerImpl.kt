/*
 * Uploads a report's photos in the background with WorkManager and handles each single upload
 * attempt. findAndEnqueueUpload reads the pending photos for a report from photosRepository and
 * enqueues one unique, network-bound PhotoUploadWorker request per photo, up to the free slots
 * left by items already uploading. uploadPhoto sends one photo, parses the server answer and
 * passes success, retry or failure to the worker's callback. After a successful send,
 * completeUpload deletes the photo's record and file, then either marks the report as fully
 * delivered or enqueues the next pending photos, so uploads chain until none remain.
 */
package ru.solnotor.android.service.photo_uploader

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.solnotor.android.App
import ru.solnotor.android.helpers.FileManager
import ru.solnotor.android.helpers.NotificationHelper
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.models.baseReport.IVisit
import ru.solnotor.android.models.json.DefaultMstAnswer
import ru.solnotor.android.models.report.BaseReportPhoto
import ru.solnotor.android.service.PhotosRepository
import ru.solnotor.android.service.ReportsRepository

class PhotoUploadManagerImpl @Inject constructor(
    private val photosRepository: PhotosRepository,
    private val reportsRepository: ReportsRepository,
    private val workManager: WorkManager,
    private val fileManager: FileManager,
    private val context: Context
) : PhotoUploadManager {

    companion object {
        val TAG = PhotoUploadManager::class.java
        const val UPLOAD_WORK_TAG = "photo_upload_work"
        /**
         * Caps how many photos may upload at once; findAndEnqueueUpload subtracts the repository's
         * uploading count from it to get the free slots.
         */
        private const val MAX_UPLOADER_COUNT = 5
        /**
         * uploadPhoto compares the worker's retryCount with this value and gives up at or above
         * it.
         */
        const val MAX_RETRY_COUNT = 5


        const val PHOTO_ID = "photo_id"
    }

    /**
     * The CONNECTED constraint holds the job until a network is available, and the input data
     * gives the worker the photo id and the report id under the "visit_id" key.
     */
    private fun buildWorkRequest(photoId: Int, visitId: Long): OneTimeWorkRequest {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val inputData = Data.Builder().putInt(PHOTO_ID, photoId).putLong("visit_id", visitId).build()
        return OneTimeWorkRequest.Builder(PhotoUploadWorker::class.java)
            .addTag(UPLOAD_WORK_TAG)
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()
    }

    override fun startUploadPhotosByVisitId(reportId: Long) {
        // The caller returns at once, and the lookup and enqueueing run later on a global
        // coroutine.
        GlobalScope.launch {
            findAndEnqueueUpload(reportId)
        }
    }

    private suspend fun findAndEnqueueUpload(reportId: Long) {
        val itemsForUpload = photosRepository.getAllPhotosToUpload(reportId)
        Logger.info(TAG, "Found ${itemsForUpload.size} photos to upload")
        // Example: with 2 items uploading, freeSlots = 5 - 1 - 2 = 2, and index <= 2 lets indices
        // 0, 1 and 2 through, so 3 requests are enqueued. If 5 or more are uploading, freeSlots is
        // negative and nothing is enqueued.
        val freeSlots = MAX_UPLOADER_COUNT - 1 - photosRepository.getUploadingItemsCount()
        itemsForUpload.forEachIndexed { index, item ->
            if (index <= freeSlots) {
                // The photo id is the unique work name, and KEEP leaves any existing work of that
                // name in place, so repeated calls for the same report don't queue a photo twice.
                workManager.enqueueUniqueWork(
                    item.photoId.toString(),
                    ExistingWorkPolicy.KEEP,
                    buildWorkRequest(item.photoId, item.reportId.toLong())
                )
            }
        }
    }

    /**
     * Try sending photo to the server
     *
     *
     * The outcome is passed to workerResultCallback:
     * success if it is sent, retry or failure otherwise
     */
    override suspend fun uploadPhoto(
        photoId: Int,
        retryCount: Int,
        workerResultCallback: (ListenableWorker.Result) -> ListenableWorker.Result
    ): Unit = withContext(Dispatchers.IO) {
        try {
            // Once the retry limit is reached, the photo is failed without another network call.
            if (retryCount >= MAX_RETRY_COUNT) {
                Logger.error(TAG, "Number of retry exceeded")
                workerResultCallback.invoke(ListenableWorker.Result.failure())
                failUpload()
                return@withContext
            }
            val reportPhoto: BaseReportPhoto = photosRepository.getPhotoById(photoId.toLong())
            Logger.info(
                TAG,
                "Start sending photo with id " + photoId + " from visitId " + reportPhoto.reportId
            )
            // The raw server response is parsed with Gson, and isOk on the result decides the
            // outcome.
            val mstAnswer: DefaultMstAnswer = App.gson().fromJson(
                App.network().sendReportPhoto(reportPhoto),
                DefaultMstAnswer::class.java
            )

            // A non-ok answer keeps the photo record and file and asks WorkManager to retry the
            // job later.
            if (!mstAnswer.isOk) {
                Logger.error(TAG, "Catch http error with code " + mstAnswer.hTTPCode)
                // need retry the request
                workerResultCallback.invoke(ListenableWorker.Result.retry())
                return@withContext
            }

            Logger.info(TAG, "Photo with id $photoId was successful sent")
            // Cleanup and enqueueing the next photos run before success is reported, so the
            // worker's result reflects the whole step.
            completeUpload(reportPhoto)
            workerResultCallback.invoke(ListenableWorker.Result.success())

        } catch (e: UnknownHostException) {
            Logger.error(TAG, "Catch exception while sending photo: $e")
            workerResultCallback.invoke(ListenableWorker.Result.retry())

        } catch (e: Throwable) {
            Logger.error(TAG, "Catch exception while sending photo: $e")
            failUpload()
            workerResultCallback.invoke(ListenableWorker.Result.failure())
        }
    }

    /**
     * The record is removed before the pending list is read again, so this photo isn't counted
     * among the remaining uploads.
     */
    private suspend fun completeUpload(reportPhoto: BaseReportPhoto) {
        val reportId: Long = reportPhoto.reportId.toLong()
        photosRepository.removePhoto(reportPhoto)
        fileManager.removeFile(reportPhoto.path)
        val photosToUpload = photosRepository.getAllPhotosToUpload(reportId)
        if (photosToUpload.isEmpty()) {
            Logger.info(TAG, "is nothing to upload")
            reportsRepository.setAllPhotosDeliveredForReportId(reportId)
        } else {
            findAndEnqueueUpload(reportId)
        }
    }

    /**
     * Cancels every upload job carrying the shared tag, whether it is queued or running, and
     * dismisses the upload notification.
     */
    override suspend fun cancelAllWorks() {
        workManager.cancelAllWorkByTag(UPLOAD_WORK_TAG)
        NotificationHelper.cancelUploadingNotification(context)
    }

    /**
     * The count comes from the repository's uploading items, not from WorkManager's own job
     * states.
     */
    override suspend fun getActiveJobCount(): Int {
        return photosRepository.getUploadingItemsCount()
    }

    override suspend fun getCurrentVisit(reportId: Long): IVisit {
        return reportsRepository.getVisitById(reportId)
    }

    private fun failUpload() {
    }
}
