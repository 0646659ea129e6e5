/*
 * GET of one store's order history, at most limit orders; the store id and limit go into the query
 * string as given, without URL encoding.
 */
package android.mysalesteam.ru.ordermodule.network.requests;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.network.requests.defaults.NetworkGet;

/**
 * Fetches the last orders of one store, newest first.
 */
public class LocationHistoryGet extends NetworkGet {
	private final String storeId;
	private final int limit;

	public LocationHistoryGet(OrderKit.OrderLogger logger, String storeId, int limit) {
		this.storeId = storeId;
		this.limit = limit;
		logger.logInfo(LocationHistoryGet.class, "getting order history for store " + storeId + ", limit " + limit);
	}

	@Override
	public String getUriSuffix() {
		// e.g. store "S1", limit 10 gives /api/orders.json?store_ext_id=S1&limit=10.
		return "/api/orders.json?store_ext_id=" + storeId + "&limit=" + limit;
	}
}
