/*
 * POSTs a list of store external ids as a URL-encoded form to the stores index digest endpoint. It
 * uses a client derived from the parent's with longer read and write timeouts.
 */
package android.mysalesteam.ru.ordermodule.network.requests;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.network.requests.defaults.NetworkPost;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class SkusVersionsPost extends NetworkPost {
	private List<String> storeIds;

	public SkusVersionsPost(OrderKit.OrderLogger orderLogger, List<String> storeIds) {
		this.storeIds = storeIds;
		orderLogger.logInfo(
				SkusVersionsPost.class,
				"getting skus version for stores " + String.valueOf(storeIds)
		);
	}

	@Override
	public MediaType getMediaType() {
		return MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
	}

	/**
	 * Builds a repeated array-style field, so ["a", "b"] gives
	 * "store_ext_ids[]=a&store_ext_ids[]=b", and an empty list gives an empty body. Ids are
	 * appended without percent-encoding.
	 */
	@Override
	public String getContent() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < storeIds.size(); i++) {
			String storeId = storeIds.get(i);
			builder.append("store_ext_ids[]=");
			builder.append(storeId);

			// The separator goes only between entries, so the body has no trailing ampersand.
			if (i != storeIds.size() - 1) {
				builder.append("&");
			}
		}
		return builder.toString();
	}

	@Override
	public OkHttpClient getOkClient() {
		// Copies the parent's client and raises only the read and write timeouts to three minutes,
		// so all other settings stay the same.
		return super.getOkClient().newBuilder()
				.readTimeout(3, TimeUnit.MINUTES)
				.writeTimeout(3, TimeUnit.MINUTES)
				.build();
	}

	@Override
	public String getUriSuffix() {
		return "/api/stores_index.digest";
	}
}
