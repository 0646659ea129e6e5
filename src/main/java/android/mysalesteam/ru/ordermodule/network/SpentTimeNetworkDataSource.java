/*
 * Posts the time spent on sku problems during one visit to the server as JSON. sendTime does all
 * its work inside a Completable, so nothing runs until subscription, and any exception becomes
 * onError. The payload is stamped with the caller's visitTime formatted by a DeliveryDateFormatter
 * built once per instance. Each category's duration is converted from milliseconds to whole
 * seconds before serialisation and posting.
 */
package android.mysalesteam.ru.ordermodule.network;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.models.skuproblems.NetworkSpentTime;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblemsSpentTime;
import android.mysalesteam.ru.ordermodule.network.requests.SkuProblemsSpentTimePost;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.ISpentTimeNetworkDataSource;
import android.mysalesteam.ru.ordermodule.utils.DeliveryDateFormatter;
import android.mysalesteam.ru.ordermodule.utils.JsonParser;

import io.reactivex.Completable;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SpentTimeNetworkDataSource implements ISpentTimeNetworkDataSource {
	private static final Class<SpentTimeNetworkDataSource> TAG = SpentTimeNetworkDataSource.class;
	private final OrderKit.OrderLogger logger;
	private final DeliveryDateFormatter dateFormatter;

	public SpentTimeNetworkDataSource(OrderKit.OrderLogger logger) {
		this.logger = logger;
		dateFormatter = new DeliveryDateFormatter();
	}

	@Override
	public Completable sendTime(SkuProblemsSpentTime skuProblemsSpentTime, long visitServerId, Calendar visitTime) {
		return Completable.fromRunnable(() -> {
			logger.logInfo(
					TAG,
					String.format("Sending sku problems spent time, visitServerId %s", visitServerId)
			);
			// The timestamp is the caller's visitTime, formatted with Locale.US so the output does
			// not follow the device locale.
			String currentTime = dateFormatter.formatForServerWithTime(visitTime, Locale.US);
			// The formatted visit time becomes the date field of the payload built below.
			NetworkSpentTime networkSpentTime = convertToNetworkModel(skuProblemsSpentTime, visitServerId, currentTime);
			String skuProblemsSpentTimeString = JsonParser.getParser().toJson(networkSpentTime);
			RepositoryFactory.getRepository().postSkuProblemsSpentTime(new SkuProblemsSpentTimePost(logger, skuProblemsSpentTimeString));
		});
	}

	/**
	 * Copies user and store id from the spent-time record, and takes the visit id and date from
	 * the arguments.
	 */
	private NetworkSpentTime convertToNetworkModel(SkuProblemsSpentTime skuProblemsSpentTime, long visitServerId, String currentDate) {
		NetworkSpentTime networkSpentTime = new NetworkSpentTime();
		networkSpentTime.setUser(skuProblemsSpentTime.getUser());
		networkSpentTime.setStoreId(skuProblemsSpentTime.getStoreId());
		networkSpentTime.setVisitId(visitServerId);
		networkSpentTime.setDate(currentDate);
		HashMap<String, Long> categoriesTimeSeconds = new HashMap<>();
		for (Map.Entry<String, Long> category : skuProblemsSpentTime.getCategoriesTimeMillis().entrySet()) {
			// Category keys are copied unchanged, and TimeUnit conversion truncates, so 1999 ms
			// becomes 1 second and 999 ms becomes 0.
			categoriesTimeSeconds.put(
					category.getKey(),
					TimeUnit.MILLISECONDS.toSeconds(category.getValue())
			);
		}
		networkSpentTime.setCategoriesTime(categoriesTimeSeconds);
		return networkSpentTime;
	}
}
