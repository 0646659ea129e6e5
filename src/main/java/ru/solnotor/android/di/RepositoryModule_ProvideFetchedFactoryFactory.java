/*
 * Adapts the module's provideFetchedFactory method to Dagger's Factory interface. Both get() and
 * the static helper end in one module call, and the result is checked so that a null from the
 * module throws instead of being injected.
 */
package ru.solnotor.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.solnotor.android.providers.fetchers.IFetcherFactory;

public final class RepositoryModule_ProvideFetchedFactoryFactory implements Factory<IFetcherFactory> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideFetchedFactoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public IFetcherFactory get() {
    // Nothing is cached at this level: each get() calls the module again, so whether callers share
    // one instance depends only on the module method.
    return provideFetchedFactory(module);
  }

  public static RepositoryModule_ProvideFetchedFactoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideFetchedFactoryFactory(module);
  }

  public static IFetcherFactory provideFetchedFactory(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFetchedFactory());
  }
}
