/*
 * Supplies PhotosRepositoryImpl objects for injection. create always returns one shared factory,
 * which the holder class builds lazily, while get and newInstance build a new repository on every
 * call.
 */
package ru.solnotor.android.service;

import dagger.internal.Factory;

public final class PhotosRepositoryImpl_Factory implements Factory<PhotosRepositoryImpl> {
  @Override
  public PhotosRepositoryImpl get() {
    return newInstance();
  }

  public static PhotosRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PhotosRepositoryImpl newInstance() {
    return new PhotosRepositoryImpl();
  }

  private static final class InstanceHolder {
    private static final PhotosRepositoryImpl_Factory INSTANCE = new PhotosRepositoryImpl_Factory();
  }
}
