/*
 * Network source for planned visits and per-target visit info; CachingNetworkController wraps an
 * implementation to add a cache fallback for getVisitInfo.
 */
package ru.solnotor.android.service;

import java.io.IOException;

import ru.solnotor.android.database.IRepository;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.VisitInfo;
import ru.solnotor.android.providers.auth.errors.SessionCreateException;
import ru.solnotor.android.providers.fetchers.IFetcherFactory;

public interface INetworkController {
    /**
     * The caching wrapper returns this boolean unchanged.
     */
    boolean getPlanned(IRepository repository, IFetcherFactory fetcherFactory) throws IOException, SessionCreateException;
    VisitInfo getVisitInfo(ITarget item, IRepository repository, IFetcherFactory fetcherFactory) throws IOException, SessionCreateException;
}
