/*
 * Supplies Factory objects that hold a PhotoUploadManager. Each get() takes a manager from the
 * stored provider and hands it to newInstance, which constructs the Factory. create wraps a
 * provider into this supplier.
 */
package ru.solnotor.android.service.photo_uploader;

import javax.inject.Provider;

public final class Factory_Factory implements dagger.internal.Factory<Factory> {
  private final Provider<PhotoUploadManager> uploadManagerProvider;

  public Factory_Factory(Provider<PhotoUploadManager> uploadManagerProvider) {
    this.uploadManagerProvider = uploadManagerProvider;
  }

  @Override
  public Factory get() {
    return newInstance(uploadManagerProvider.get());
  }

  public static Factory_Factory create(Provider<PhotoUploadManager> uploadManagerProvider) {
    return new Factory_Factory(uploadManagerProvider);
  }

  public static Factory newInstance(PhotoUploadManager uploadManager) {
    return new Factory(uploadManager);
  }
}
