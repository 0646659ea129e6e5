/*
 * Wraps the module's provideKeyStorage method as a Dagger Factory. get() and the static helper
 * share one path: call the module, then throw if it returned null rather than hand null to an
 * injection site.
 */
package ru.solnotor.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.solnotor.android.helpers.security.IKeyStorage;

public final class RepositoryModule_ProvideKeyStorageFactory implements Factory<IKeyStorage> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideKeyStorageFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public IKeyStorage get() {
    // Each call reaches the module afresh; this class keeps no instance, so reuse is up to the
    // module.
    return provideKeyStorage(module);
  }

  public static RepositoryModule_ProvideKeyStorageFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideKeyStorageFactory(module);
  }

  public static IKeyStorage provideKeyStorage(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideKeyStorage());
  }
}
