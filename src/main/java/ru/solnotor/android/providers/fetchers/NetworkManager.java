/*
 * Holds one FetcherFactory, built over a new NetworkProvider when the manager is created, and
 * returns that same instance from every getFetcherFactory call.
 */
package ru.solnotor.android.providers.fetchers;

import ru.solnotor.android.interfaces.INetworkManager;
import ru.solnotor.android.providers.NetworkProvider;

public class NetworkManager implements INetworkManager
{
    private final IFetcherFactory factory = new FetcherFactory(new NetworkProvider());

    @Override
    public IFetcherFactory getFetcherFactory()
    {
        return factory;
    }
}
