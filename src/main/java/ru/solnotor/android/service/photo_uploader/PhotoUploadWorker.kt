/*
 * Runs one photo upload as a WorkManager job, reading the photo and visit ids from its input data.
 * While the app is visible, it first promotes itself to foreground work with the visit's uploading
 * notification. It then hands the upload to the injected PhotoUploadManager and returns the result
 * that manager reports.
 */
package ru.solnotor.android.service.photo_uploader

import android.app.Notification
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import ru.solnotor.android.helpers.NotificationHelper

class PhotoUploadWorker(
	context: Context,
	workerParams: WorkerParameters,
	private val uploadManager: PhotoUploadManager
) : CoroutineWorker(context, workerParams) {

	override suspend fun doWork(): Result {
		val photoId = inputData.getInt("photo_id", -1)

		// Foreground promotion only happens while the process lifecycle is at least STARTED;
		// otherwise the upload runs as ordinary background work.
		if (isAppOnForeground()) {
			val notification = getNotification(false)

			val foregroundInfo = ForegroundInfo(7072, notification)
			setForeground(foregroundInfo)
		}

		return upload(photoId)
	}

	/** Check if app is on foreground */
	private fun isAppOnForeground(): Boolean {
		val lifecycle = ProcessLifecycleOwner.get()
			.lifecycle
		return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
	}

	private suspend fun upload(photoId: Int): Result {
		// Show the uploading notification before the upload starts
		getNotification(true)

		// Stays success unless uploadPhoto invokes the callback before returning.
		var result: Result = Result.success()
		uploadManager.uploadPhoto(photoId, runAttemptCount) { workerResult ->
			result = workerResult
			workerResult
		}
		return result
	}

	private suspend fun getNotification(withNotify: Boolean): Notification {
		val visitId = inputData.getLong("visit_id", -1L)
		val context = applicationContext
		val current = uploadManager.getCurrentVisit(visitId)
		// The !! throws NullPointerException whenever getCurrentVisit returns null.
		return NotificationHelper.showUploadingNotification(context, current!!, withNotify)
	}
}
