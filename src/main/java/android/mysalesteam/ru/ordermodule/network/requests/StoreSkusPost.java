/*
 * POSTs a list of store external ids as a URL-encoded form to the stores index JSON endpoint. It
 * uses a client derived from the parent's with longer read and write timeouts.
 */
package android.mysalesteam.ru.ordermodule.network.requests;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.network.requests.defaults.NetworkPost;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class StoreSkusPost extends NetworkPost {
	private List<String> storeIds;

	public StoreSkusPost(OrderKit.OrderLogger orderLogger, List<String> storeIds) {
		this.storeIds = storeIds;
		orderLogger.logInfo(
				StoreSkusPost.class,
				"getting skus for stores " + String.valueOf(storeIds)
		);
	}

	@Override
	public MediaType getMediaType() {
		return MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
	}

	/**
	 * Repeats the store_ext_ids[] field once per id, so ["a", "b"] gives
	 * "store_ext_ids[]=a&store_ext_ids[]=b", and an empty list gives an empty body.
	 */
	@Override
	public String getContent() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < storeIds.size(); i++) {
			String storeId = storeIds.get(i);
			builder.append("store_ext_ids[]=");
			builder.append(storeId);

			if (i != storeIds.size() - 1) {
				builder.append("&");
			}
		}
		return builder.toString();
	}

	@Override
	public OkHttpClient getOkClient() {
		// Derives a copy of the parent's client and changes only the read and write timeouts,
		// setting each to three minutes.
		return super.getOkClient().newBuilder()
				.readTimeout(3, TimeUnit.MINUTES)
				.writeTimeout(3, TimeUnit.MINUTES)
				.build();
	}

	@Override
	public String getUriSuffix() {
		return "/api/stores_index.json";
	}
}
