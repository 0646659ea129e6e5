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
        // Class.forName throws for an unknown name. The first key that is the named class or its
        // subclass wins; no match returns null, so WorkManager uses its default factory.
        return workerFactories.entries
            .firstOrNull { Class.forName(workerClassName).isAssignableFrom(it.key) }
            ?.let { it.value.get().create(appContext, workerParameters) }
    }
}
