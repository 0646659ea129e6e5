/*
 * Builds PhotoUploadWorker instances for CommonWorkerFactory, handing each the PhotoUploadManager
 * injected into this factory.
 */
package ru.solnotor.android.service.photo_uploader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import javax.inject.Inject

class Factory @Inject constructor(
    private val uploadManager: PhotoUploadManager
) : ChildWorkerFactory {

    /**
     * Returns a new worker on every call, and workers from one factory instance share its manager.
     */
    override fun create(appContext: Context, params: WorkerParameters): CoroutineWorker {
        return PhotoUploadWorker(
            context = appContext,
            workerParams = params,
            uploadManager = uploadManager
        )
    }

}
