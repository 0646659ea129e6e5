/*
 * GET of one store's SKU list; the store id goes unencoded into the store_ext_id query parameter.
 */
package android.mysalesteam.ru.ordermodule.network.requests;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.network.requests.defaults.NetworkGet;

/**
 * Fetches the SKU matrix of one store, with its digest.
 */
public class SkusGet extends NetworkGet {
	private final String storeId;

	public SkusGet(OrderKit.OrderLogger logger, String storeId) {
		this.storeId = storeId;
		logger.logInfo(SkusGet.class, "getting skus for store " + storeId);
	}

	@Override
	public String getUriSuffix() {
		// e.g. store "S1" gives /api/skus.json?store_ext_id=S1.
		return "/api/skus.json?store_ext_id=" + storeId;
	}
}
