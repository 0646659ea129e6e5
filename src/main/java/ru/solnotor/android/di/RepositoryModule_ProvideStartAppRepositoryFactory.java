/*
 * Presents the module's provideStartAppRepository method as a Dagger Factory. The stored module is
 * the only state, and each get() goes through the static helper, which calls the module and throws
 * rather than return null.
 */
package ru.solnotor.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.solnotor.android.activities.StartAppRepository;

public final class RepositoryModule_ProvideStartAppRepositoryFactory implements Factory<StartAppRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideStartAppRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public StartAppRepository get() {
    // Repeated get() calls produce repeated module calls; this class holds no instance of its own,
    // so lifetime is decided by the module or by the component that wraps it.
    return provideStartAppRepository(module);
  }

  public static RepositoryModule_ProvideStartAppRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideStartAppRepositoryFactory(module);
  }

  public static StartAppRepository provideStartAppRepository(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStartAppRepository());
  }
}
