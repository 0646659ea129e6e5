/*
 * Loads the list of locations from the network and, on success, updates the SKUs for all of those
 * locations. If the SKU update also succeeds, it sets up an order for each location through the
 * shared OrderManager. The steps run in order on one background thread, with blockingGet waiting
 * on the SKU update. A failed location request is returned unchanged. A failed SKU update turns
 * the location result into a failure.
 */
package android.mysalesteam.ru.ordermodule.async_tasks.locations;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTasker;
import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTaskerParams;
import android.mysalesteam.ru.ordermodule.db.CacheRepositoryProvider;
import android.mysalesteam.ru.ordermodule.models.Location;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.network.NetworkException;
import android.mysalesteam.ru.ordermodule.network.RepositoryFactory;
import android.mysalesteam.ru.ordermodule.network.requests.LocationsGet;
import android.mysalesteam.ru.ordermodule.network.responses.wrappers.GetLocationsWrapper;
import android.mysalesteam.ru.ordermodule.repositories.skus.SkuProvider;
import android.mysalesteam.ru.ordermodule.utils.OrderManager;

import java.util.ArrayList;
import java.util.List;

public class GetLocationsTask extends AsyncTasker<List<Location>, AsyncTaskerParams,  GetLocationsWrapper> {
    @Override
    protected GetLocationsWrapper doInBackground(AsyncTaskerParams... params) {
        GetLocationsWrapper locationsWrapper = RepositoryFactory.getRepository()
                .getLocations(new LocationsGet(OrderKit.getInstance().getLogger()));
        OrderKit orderKit = OrderKit.getInstance();
        if (locationsWrapper.isSuccess()) {
            List<String> ids = getLocationIds(locationsWrapper);
            // updateSkus reports problems as a value rather than throwing: null means the update
            // worked, and anything else is the error.
            Throwable throwable = SkuProvider.INSTANCE.getRepository().updateSkus(ids).blockingGet();
            if (throwable == null) {
                initOrders(locationsWrapper, orderKit);
            } else {
                handleSkuError(throwable, locationsWrapper);
            }
        }
        return locationsWrapper;
    }

    private List<String> getLocationIds(GetLocationsWrapper locationsWrapper) {
        // Keeps the ids in the same order as the locations, with capacity preset to their count;
        // three locations give a list of three ids.
        List<String> ids = new ArrayList<>(locationsWrapper.getData().size());
        for (Location location: locationsWrapper.getData()) {
            ids.add(location.getExternalId());
        }
        return ids;
    }

    private void initOrders(GetLocationsWrapper locationsWrapper, OrderKit orderKit) {
        for (Location location: locationsWrapper.getData()) {
            // Each target joins that location's id, address, signboard and timezone with the
            // current OrderKit user.
            TargetInfo targetInfo = new TargetInfo(location.getExternalId(), location.getAddress(),
                    location.getSignboard(), orderKit.getUser(),
                    location.getTimezone());
            OrderManager.getInstance(CacheRepositoryProvider.getRepository(), orderKit.getLogger()).initOrder(targetInfo);
        }
    }

    private void handleSkuError(Throwable throwable, GetLocationsWrapper locationsWrapper) {
        locationsWrapper.setSuccess(false);
        // Only a NetworkException supplies an error code; for any other throwable the wrapper
        // keeps whatever code it already had, but is still marked failed and logged.
        if (throwable instanceof NetworkException) {
            NetworkException networkException = (NetworkException) throwable;
            locationsWrapper.setErrorCode(networkException.getErrorCode());
        }
        OrderKit.getInstance().getLogger().logException(GetLocationsTask.class, throwable);
    }
}
