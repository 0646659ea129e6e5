/*
 * POSTs the spent-time payload, already serialised to JSON, as a UTF-8 JSON body to the tracking
 * endpoint.
 */
package android.mysalesteam.ru.ordermodule.network.requests;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.network.requests.defaults.NetworkPost;

import okhttp3.MediaType;

public class SkuProblemsSpentTimePost extends NetworkPost {
	private final String spentTime;

	public SkuProblemsSpentTimePost(OrderKit.OrderLogger logger, String spentTime) {
		// Assigned first because the log line below calls getContent, which returns this field,
		// and so logs the full JSON.
		this.spentTime = spentTime;
		logger.logInfo(
				SkuProblemsSpentTimePost.class,
				"Sending sku problems spent time " + getContent()
		);
	}

	@Override
	public MediaType getMediaType() {
		return MediaType.parse("application/json; charset=utf-8");
	}

	@Override
	public String getContent() {
		return spentTime;
	}

	@Override
	public String getUriSuffix() {
		return "/api/tracking.json";
	}
}
