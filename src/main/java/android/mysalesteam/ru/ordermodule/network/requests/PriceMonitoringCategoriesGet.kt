/*
 * Requests the price monitoring category list with a GET and logs an info line when the request
 * object is created.
 */
package android.mysalesteam.ru.ordermodule.network.requests

import android.mysalesteam.ru.ordermodule.OrderKit
import android.mysalesteam.ru.ordermodule.network.requests.defaults.NetworkGet

class PriceMonitoringCategoriesGet(logger: OrderKit.OrderLogger) : NetworkGet() {
    init {
        logger.logInfo(PriceMonitoringCategoriesGet::class.java, "getting price monitoring categories")
    }

    override fun getUriSuffix(): String {
        return "/api/price_monitoring_categories.json"
    }
}
