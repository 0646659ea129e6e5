/*
 * GET of one sent order by its numeric id; e.g. id 42 requests /api/orders/42.json.
 */
package android.mysalesteam.ru.ordermodule.network.requests;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.network.requests.defaults.NetworkGet;

/**
 * Fetches one sent order with its SKUs.
 */
public class OrderSkusGet extends NetworkGet {
	private final long orderId;

	public OrderSkusGet(OrderKit.OrderLogger logger, long orderId) {
		this.orderId = orderId;
		// Logged at construction, before the request runs.
		logger.logInfo(OrderSkusGet.class, "getting skus of order " + orderId);
	}

	@Override
	public String getUriSuffix() {
		return "/api/orders/" + orderId + ".json";
	}
}
