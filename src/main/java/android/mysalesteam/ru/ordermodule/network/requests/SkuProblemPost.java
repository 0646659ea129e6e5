/*
 * POSTs one sku problem, already serialised to JSON by the caller, as a UTF-8 JSON body to the
 * problems endpoint.
 */
package android.mysalesteam.ru.ordermodule.network.requests;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.network.requests.defaults.NetworkPost;

import okhttp3.MediaType;

public class SkuProblemPost extends NetworkPost {
	private final String skuProblem;

	public SkuProblemPost(OrderKit.OrderLogger logger, String skuProblem) {
		// Assigned before logging because getContent reads this field, and the log line carries
		// the full JSON body.
		this.skuProblem = skuProblem;
		logger.logInfo(
				SkuProblemPost.class,
				"Sending sku problem: " + getContent()
		);
	}

	@Override
	public MediaType getMediaType() {
		return MediaType.parse("application/json; charset=utf-8");
	}

	@Override
	public String getContent() {
		return skuProblem;
	}

	@Override
	public String getUriSuffix() {
		return "/api/problems.json";
	}
}
