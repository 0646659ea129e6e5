/*
 * Exposes the factory that supplies network fetchers to callers.
 */
package ru.solnotor.android.interfaces;

import ru.solnotor.android.providers.fetchers.IFetcherFactory;

public interface INetworkManager {
    IFetcherFactory getFetcherFactory();
}
