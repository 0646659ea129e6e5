package ru.solnotor.android.service.photo_uploader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Inject
import javax.inject.Provider

class CommonWorkerFactory @Inject constructor(
    private val workerFactories: Map<
        Class<out CoroutineWorker>,
        @JvmSuppressWildcards Provider<ChildWorkerFactory>
        >
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): CoroutineWorker? {
        // An unknown name (say a persisted request for a worker class that no longer exists) returns
        // null instead of throwing, and WorkManager's default factory then fails that work alone.
        // Otherwise the first key that is the named class or its subclass wins; no match returns
        // null, so WorkManager uses its default factory.
        val workerClass = try {
            Class.forName(workerClassName)
        } catch (e: ClassNotFoundException) {
            return null
        }
        return workerFactories.entries
            .firstOrNull { workerClass.isAssignableFrom(it.key) }
            ?.let { it.value.get().create(appContext, workerParameters) }
    }
}
