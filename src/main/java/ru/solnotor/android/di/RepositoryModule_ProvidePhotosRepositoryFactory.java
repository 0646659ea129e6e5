/*
 * Turns the module's providePhotosRepository method into a Dagger Factory. get() forwards to the
 * static helper, which calls the module and throws if the module returns null, so consumers never
 * receive a null repository.
 */
package ru.solnotor.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.solnotor.android.service.PhotosRepository;

public final class RepositoryModule_ProvidePhotosRepositoryFactory implements Factory<PhotosRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvidePhotosRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public PhotosRepository get() {
    // There is no memoisation in this class: two get() calls mean two module calls, and any
    // sharing of one repository comes from the module.
    return providePhotosRepository(module);
  }

  public static RepositoryModule_ProvidePhotosRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvidePhotosRepositoryFactory(module);
  }

  public static PhotosRepository providePhotosRepository(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePhotosRepository());
  }
}
