/*
 * Turns the first GetLocationHistoryParams into a LocationHistoryGet request with the OrderKit
 * logger and returns the repository's wrapper, whose type ties this task to a list of
 * HistoricalOrder.
 */
package android.mysalesteam.ru.ordermodule.async_tasks.locations;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTasker;
import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;
import android.mysalesteam.ru.ordermodule.network.RepositoryFactory;
import android.mysalesteam.ru.ordermodule.network.requests.LocationHistoryGet;
import android.mysalesteam.ru.ordermodule.network.responses.wrappers.GetLocationHistoryWrapper;

import java.util.List;

/**
 * Loads the last orders of one store.
 */
public class GetLocationHistoryTask extends AsyncTasker<List<HistoricalOrder>, GetLocationHistoryParams, GetLocationHistoryWrapper> {
    @Override
    protected GetLocationHistoryWrapper doInBackground(GetLocationHistoryParams... params) {
        // Only the first params object is read; extra ones are ignored, and a call with none
        // throws ArrayIndexOutOfBoundsException.
        GetLocationHistoryParams p = params[0];
        return RepositoryFactory.getRepository().getLocationHistory(
                new LocationHistoryGet(OrderKit.getInstance().getLogger(), p.getExternalId(), p.getLimit()));
    }
}
