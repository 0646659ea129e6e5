/*
 * Builds an OrderSkusGet from the OrderKit logger and the order id of the first params object, and
 * returns the repository's GetOrderSkusWrapper. Later params are ignored, and a call with no
 * params fails on the array index.
 */
package android.mysalesteam.ru.ordermodule.async_tasks.locations;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTasker;
import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;
import android.mysalesteam.ru.ordermodule.network.RepositoryFactory;
import android.mysalesteam.ru.ordermodule.network.requests.OrderSkusGet;
import android.mysalesteam.ru.ordermodule.network.responses.wrappers.GetOrderSkusWrapper;

/**
 * Loads one sent order with its SKUs.
 */
public class GetOrderSkusTask extends AsyncTasker<HistoricalOrder, GetOrderSkusParams, GetOrderSkusWrapper> {
    @Override
    protected GetOrderSkusWrapper doInBackground(GetOrderSkusParams... params) {
        return RepositoryFactory.getRepository().getOrderSkus(
                new OrderSkusGet(OrderKit.getInstance().getLogger(), params[0].getOrderId()));
    }
}
