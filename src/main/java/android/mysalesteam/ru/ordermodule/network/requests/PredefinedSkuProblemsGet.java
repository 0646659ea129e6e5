/*
 * A GET request for the predefined problem alerts of one store, which puts the store's external id
 * in the query string and writes a log line when it is built.
 */
package android.mysalesteam.ru.ordermodule.network.requests;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.network.requests.defaults.NetworkGet;

public class PredefinedSkuProblemsGet extends NetworkGet {
	private final String storeId;

	public PredefinedSkuProblemsGet(OrderKit.OrderLogger logger, String storeId) {
		this.storeId = storeId;
		logger.logInfo(
				PredefinedSkuProblemsGet.class,
				"getting predefined sku problems for store " + storeId
		);
	}

	@Override
	public String getUriSuffix() {
		// storeId is appended as given, so a null id becomes the text "null".
		return "/api/alerts.json?store_ext_id=" + storeId;
	}
}
