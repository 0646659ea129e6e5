/*
 * Per-worker builder that CommonWorkerFactory picks by worker class and calls to construct the
 * CoroutineWorker.
 */
package ru.solnotor.android.service.photo_uploader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

interface ChildWorkerFactory {

    fun create(appContext: Context, params: WorkerParameters): CoroutineWorker
}
