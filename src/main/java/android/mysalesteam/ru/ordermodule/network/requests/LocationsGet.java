/*
 * GET of the user's store list at /api/stores.json; it takes no parameters, and the constructor
 * only logs.
 */
package android.mysalesteam.ru.ordermodule.network.requests;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.network.requests.defaults.NetworkGet;

/**
 * Fetches the user's stores.
 */
public class LocationsGet extends NetworkGet {

	public LocationsGet(OrderKit.OrderLogger logger) {
		logger.logInfo(LocationsGet.class, "getting locations");
	}

	@Override
	public String getUriSuffix() {
		return "/api/stores.json";
	}
}
