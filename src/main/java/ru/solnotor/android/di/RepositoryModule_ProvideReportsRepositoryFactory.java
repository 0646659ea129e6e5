/*
 * Presents the module's provideReportsRepository method as a Dagger Factory. The created factory
 * holds only the module, and get() goes through the static helper that calls it and refuses a null
 * result by throwing.
 */
package ru.solnotor.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.solnotor.android.service.ReportsRepository;

public final class RepositoryModule_ProvideReportsRepositoryFactory implements Factory<ReportsRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideReportsRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public ReportsRepository get() {
    return provideReportsRepository(module);
  }

  public static RepositoryModule_ProvideReportsRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideReportsRepositoryFactory(module);
  }

  /**
   * The module reference is required, because the provider method is an instance method. This
   * class caches nothing, so every call repeats the module call.
   */
  public static ReportsRepository provideReportsRepository(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideReportsRepository());
  }
}
