/*
 * Creates FetcherFactory instances for dependency injection. get() asks the held Provider for an
 * INetworkProvider on every call and wraps it in a new FetcherFactory, so nothing is cached here.
 * create builds this factory, and newInstance calls the constructor directly.
 */
package ru.solnotor.android.providers.fetchers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.solnotor.android.interfaces.INetworkProvider;

public final class FetcherFactory_Factory implements Factory<FetcherFactory> {
  private final Provider<INetworkProvider> providerProvider;

  public FetcherFactory_Factory(Provider<INetworkProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public FetcherFactory get() {
    return newInstance(providerProvider.get());
  }

  public static FetcherFactory_Factory create(Provider<INetworkProvider> providerProvider) {
    return new FetcherFactory_Factory(providerProvider);
  }

  public static FetcherFactory newInstance(INetworkProvider provider) {
    return new FetcherFactory(provider);
  }
}
