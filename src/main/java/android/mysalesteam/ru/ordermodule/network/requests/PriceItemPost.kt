/*
 * Posts a price report, given as a ready JSON string, to the price reports endpoint, and logs the
 * whole payload at info level when the request object is constructed.
 */
package android.mysalesteam.ru.ordermodule.network.requests

import android.mysalesteam.ru.ordermodule.OrderKit
import android.mysalesteam.ru.ordermodule.network.requests.defaults.NetworkPost
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class PriceItemPost(logger: OrderKit.OrderLogger, private val json: String) : NetworkPost() {
    init {
        logger.logInfo(PriceItemPost::class.java, "Sending price item: $json")
    }

    override fun getMediaType(): MediaType = "application/json; charset=utf-8".toMediaTypeOrNull()!!

    override fun getContent(): String = json

    override fun getUriSuffix(): String = "/api/price_reports.json"
}
