/*
 * Wraps an INetworkController so that visit info falls back to a local cache when the network
 * request fails. getPlanned is passed straight through, while getVisitInfo tries the network
 * first, stores any fresh result in VisitInfoDatabase and otherwise reads the repository copy,
 * marking each result with whether it came from cache.
 */
package ru.solnotor.android.service;

import java.io.IOException;

import ru.solnotor.android.database.IRepository;
import ru.solnotor.android.database.VisitInfoDatabase;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.VisitInfo;
import ru.solnotor.android.models.baseReport.VisitConstants;
import ru.solnotor.android.providers.auth.errors.SessionCreateException;
import ru.solnotor.android.providers.fetchers.IFetcherFactory;

public class CachingNetworkController {
    private INetworkController controller;

    public CachingNetworkController(INetworkController controller) {
        this.controller = controller;
    }

    public boolean getPlanned(IRepository repository, IFetcherFactory fetcherFactory)
            throws IOException, SessionCreateException {
        return this.controller.getPlanned(repository, fetcherFactory);
    }

    public VisitInfo getVisitInfo(ITarget item, IRepository repository, IFetcherFactory fetcherFactory)
            throws IOException, SessionCreateException {

        VisitInfo info = null;

        // Only IOException is caught here; SessionCreateException still propagates to the caller
        // and skips the cache fallback.
        try {
            info = this.controller.getVisitInfo(item, repository, fetcherFactory);

            if (info != null) {
                info.setFromCache(false);
            }
        } catch (IOException exception) {
            Logger.exception(getClass(),
                    "не удалось загрузить данные о привязке опросников к точке", exception);
        }

        if (info != null) {
            VisitInfoDatabase.addInfo(item.getTradePointId(), item.getExternalId(), info, VisitConstants.VisitVersion.CURRENT_VERSION);
        } else {
            // Reached both when the request failed and when the controller returned null; the
            // cache is looked up by trade point id only and may also return null.
            info = repository.getVisitInfo(item.getTradePointId());

            if (info != null) {
                info.setFromCache(true);
            }

            Logger.info(getClass(), "наличие данных о привязке опросников в кеше: " + (info != null));
        }

        return info;
    }
}
