/*
 * A GET request for the problems the server offers, with a fixed path and no parameters, which
 * writes a log line when it is constructed.
 */
package android.mysalesteam.ru.ordermodule.network.requests;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.network.requests.defaults.NetworkGet;

public class ProblemsGet extends NetworkGet {
	public ProblemsGet(OrderKit.OrderLogger logger) {
		logger.logInfo(
				ProblemsGet.class,
				"getting problems"
		);
	}

	@Override
	public String getUriSuffix() {
		return "/api/available_problems.json";
	}
}
