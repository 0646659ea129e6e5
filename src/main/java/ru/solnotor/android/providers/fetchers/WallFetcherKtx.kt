/*
 * Builds the GET path for one page of feed items: a fixed limit of 10 starting at offset, an
 * optional location, and filter fields taken from FeedFilterData. The filter is round-tripped
 * through Gson into a map. Each non-empty string field becomes key=value, and each non-empty list
 * becomes repeated key[]=value pairs, with values passed through Strings.shieldSpecialCharacters.
 */
package ru.solnotor.android.providers.fetchers

import com.google.gson.Gson

import ru.solnotor.android.helpers.guava.Strings
import ru.solnotor.android.models.feed_filter.FeedFilterData

class WallFetcherKtx(
        private val locationId: Long,
        private val offset: Int,
        private val feedFilterData: FeedFilterData) : NetworkGet() {
    private val itemsCount: Int = 10

    override fun getUriSuffix(): String = run {
            val json = Gson().toJson(feedFilterData)
            val map: Map<String, Any> = Gson().fromJson(json, HashMap<String, Any>().javaClass)
            var nestedUri = "/api/lenta_items.json?" +
                    "feed_filter[limit]=$itemsCount&" +
                    "feed_filter[from]=$offset&"
            // A locationId of -1 means no location filter, and the parameter is omitted.
            if (locationId != -1L) {
                nestedUri += "location_id=$locationId&"
            }

            for ((key, value) in map) {
                if (value is String) {
                    if(value != ""){
                        nestedUri += "$key=${Strings.shieldSpecialCharacters(value.toString())}&"
                    }
                } else {
                    (value as List<*>).takeIf { it.isNotEmpty() }?.forEach { nestedUri += "$key[]=${Strings.shieldSpecialCharacters(it.toString())}&" }
                }
            }
            // The path always ends with '&'. For example, offset 20, location 5 and an all-empty
            // filter give
            // /api/lenta_items.json?feed_filter[limit]=10&feed_filter[from]=20&location_id=5&.
            return nestedUri
        }
}
