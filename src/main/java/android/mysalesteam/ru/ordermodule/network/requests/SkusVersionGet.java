/*
 * A GET request for the sku digest of one store, which puts the store's external id in the query
 * string and writes a log line when it is built.
 */
package android.mysalesteam.ru.ordermodule.network.requests;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.network.requests.defaults.NetworkGet;

public class SkusVersionGet extends NetworkGet {
	private String storeId;

	public SkusVersionGet(OrderKit.OrderLogger orderLogger, String storeId) {
		this.storeId = storeId;
		orderLogger.logInfo(
				SkusVersionGet.class,
				"getting skus version for store " + storeId
		);
	}

	@Override
	public String getUriSuffix() {
		return "/api/skus.digest?store_ext_id=" + storeId;
	}
}
