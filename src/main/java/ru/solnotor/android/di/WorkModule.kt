/*
 * Puts Factory into a Dagger map of ChildWorkerFactory, keyed by the PhotoUploadWorker class. Code
 * injecting that map can then pick the factory for a given worker class.
 */
package ru.solnotor.android.di

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ru.solnotor.android.service.photo_uploader.ChildWorkerFactory
import ru.solnotor.android.service.photo_uploader.Factory
import ru.solnotor.android.service.photo_uploader.PhotoUploadWorker

@Module
abstract class WorkModule {

    @Binds
    @IntoMap
    @WorkerKey(PhotoUploadWorker::class)
    internal abstract fun bindUploadWorker(factory: Factory): ChildWorkerFactory
}
