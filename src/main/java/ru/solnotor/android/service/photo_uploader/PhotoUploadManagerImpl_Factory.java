/*
 * Builds PhotoUploadManagerImpl objects from five dependencies held as providers: the photo and
 * report repositories, a WorkManager, a FileManager and a Context. The constructor only stores the
 * providers. Each get() call resolves all five and passes them to newInstance, which calls the
 * PhotoUploadManagerImpl constructor with the arguments in the same order. create is a static way
 * to build this supplier from the same providers.
 */
package ru.solnotor.android.service.photo_uploader;

import android.content.Context;

import androidx.work.WorkManager;

import javax.inject.Provider;

import ru.solnotor.android.helpers.FileManager;
import ru.solnotor.android.service.PhotosRepository;
import ru.solnotor.android.service.ReportsRepository;

public final class PhotoUploadManagerImpl_Factory implements dagger.internal.Factory<PhotoUploadManagerImpl> {
  private final Provider<PhotosRepository> photosRepositoryProvider;

  private final Provider<ReportsRepository> reportsRepositoryProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<Context> contextProvider;

  public PhotoUploadManagerImpl_Factory(Provider<PhotosRepository> photosRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider,
      Provider<WorkManager> workManagerProvider, Provider<FileManager> fileManagerProvider,
      Provider<Context> contextProvider) {
    this.photosRepositoryProvider = photosRepositoryProvider;
    this.reportsRepositoryProvider = reportsRepositoryProvider;
    this.workManagerProvider = workManagerProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PhotoUploadManagerImpl get() {
    // All five providers are resolved again on each call. A provider that yields a new object per
    // get() therefore gives each manager its own instance.
    return newInstance(photosRepositoryProvider.get(), reportsRepositoryProvider.get(),
        workManagerProvider.get(), fileManagerProvider.get(), contextProvider.get());
  }

  public static PhotoUploadManagerImpl_Factory create(
      Provider<PhotosRepository> photosRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider,
      Provider<WorkManager> workManagerProvider, Provider<FileManager> fileManagerProvider,
      Provider<Context> contextProvider) {
    return new PhotoUploadManagerImpl_Factory(photosRepositoryProvider, reportsRepositoryProvider, workManagerProvider, fileManagerProvider, contextProvider);
  }

  /**
   * Callers that already hold the five objects can build a manager here without any providers. The
   * argument order must match the constructor's.
   */
  public static PhotoUploadManagerImpl newInstance(PhotosRepository photosRepository,
      ReportsRepository reportsRepository, WorkManager workManager, FileManager fileManager,
      Context context) {
    return new PhotoUploadManagerImpl(photosRepository, reportsRepository, workManager, fileManager, context);
  }
}
