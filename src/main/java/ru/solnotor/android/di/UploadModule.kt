/*
 * Binding with Binds makes requests for PhotoUploadManager or FileManager resolve to the
 * implementation classes. Those classes must themselves be injectable, and Binds adds no scope of
 * its own.
 */
package ru.solnotor.android.di

import dagger.Binds
import dagger.Module
import ru.solnotor.android.helpers.FileManager
import ru.solnotor.android.helpers.FileManagerImpl
import ru.solnotor.android.service.photo_uploader.PhotoUploadManager
import ru.solnotor.android.service.photo_uploader.PhotoUploadManagerImpl

/**
 * The photo upload's interfaces and their implementations.
 */
@Module
abstract class UploadModule {

    @Binds
    abstract fun bindPhotoUploadManager(manager: PhotoUploadManagerImpl): PhotoUploadManager

    @Binds
    abstract fun bindFileManager(fileManager: FileManagerImpl): FileManager
}
