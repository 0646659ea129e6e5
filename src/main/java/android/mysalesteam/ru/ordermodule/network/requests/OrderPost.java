/*
 * POST of an order's JSON text to /api/orders.json, sent unchanged as the request body with a
 * UTF-8 JSON media type.
 */
package android.mysalesteam.ru.ordermodule.network.requests;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.network.requests.defaults.NetworkPost;

import okhttp3.MediaType;

/**
 * Sends an order as its JSON (Order.toJsonString).
 */
public class OrderPost extends NetworkPost {
	private final String order;

	public OrderPost(OrderKit.OrderLogger logger, String order) {
		this.order = order;
		// The whole body is logged when the request object is built, before it is sent.
		logger.logInfo(OrderPost.class, "Sending order: " + order);
	}

	@Override
	public MediaType getMediaType() {
		return MediaType.parse("application/json; charset=utf-8");
	}

	@Override
	public String getContent() {
		return order;
	}

	@Override
	public String getUriSuffix() {
		return "/api/orders.json";
	}
}
