/*
 * Sends a star rating for one feed item through the NetworkPut base: the item id goes in the URL
 * and the star count goes in a small JSON body.
 */
package ru.solnotor.android.providers.fetchers

import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import ru.solnotor.android.helpers.logs.Logger

class ReportRateFetcher(private val starsCount: Int, private val lentaItemId: Long): NetworkPut() {
    override fun getUriSuffix() = "/api/lenta_items/$lentaItemId/rate.json"

    override fun getEntity(): RequestBody? {
        try {
            // For example, starsCount 4 and lentaItemId 17 give the body {"rate":{"value":4}},
            // sent to /api/lenta_items/17/rate.json.
            return JSONObject().put("rate", JSONObject().apply {
                this.put("value", starsCount)
            }).toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        } catch (e: Exception) {
            Logger.exception(TaskCreateFetcher::class.java, e)
            throw IOException(e)
        }
    }
}
