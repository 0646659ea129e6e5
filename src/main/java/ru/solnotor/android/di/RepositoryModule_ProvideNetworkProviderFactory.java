/*
 * Exposes the module's provideNetworkProvider method as a Dagger Factory. The instance method
 * get() simply forwards to the static helper, which performs the module call and fails on a null
 * result instead of injecting it.
 */
package ru.solnotor.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.solnotor.android.interfaces.INetworkProvider;

public final class RepositoryModule_ProvideNetworkProviderFactory implements Factory<INetworkProvider> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideNetworkProviderFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public INetworkProvider get() {
    return provideNetworkProvider(module);
  }

  public static RepositoryModule_ProvideNetworkProviderFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideNetworkProviderFactory(module);
  }

  /**
   * Static so generated components can call it directly with the module instance. Nothing is
   * cached here, and every call reaches the module again.
   */
  public static INetworkProvider provideNetworkProvider(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkProvider());
  }
}
