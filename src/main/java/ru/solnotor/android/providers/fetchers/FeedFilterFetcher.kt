/*
 * Builds a feed filter request path by turning the filter object into query parameters. Gson
 * serialises it to JSON and reads that back as a map. Each non-empty entry becomes one or more
 * "key=value&" pairs. A non-empty search query is added last.
 */
package ru.solnotor.android.providers.fetchers

import com.google.gson.Gson
import ru.solnotor.android.helpers.guava.Strings
import ru.solnotor.android.models.feed_filter.FeedFilterData

class FeedFilterFetcher(
    private val endpoint: String,
    private val feedFilterData: FeedFilterData,
    private val query: String
) : NetworkGet() {

    override fun getUriSuffix(): String = run {
            val Gson: Gson = Gson()
            val json = Gson.toJson(feedFilterData)
            // The map comes from a HashMap, so parameter order follows hash order, not the
            // declared field order.
            val map: MutableMap<String, Any> =
                Gson().fromJson(json, HashMap<String, Any>().javaClass)

            var url: StringBuilder = java.lang.StringBuilder("/api/lenta/$endpoint.json?")
            for (entry in map.entries) {
                if (entry.value is String) {
                    // Empty strings are dropped, so an unset text filter adds no parameter.
                    if (entry.value as String != "")
                        url.append(
                            "${entry.key}=${Strings.shieldSpecialCharacters(entry.value.toString())}&"
                        )
                } else {
                    // List values use the bracket form, one pair per element. For example,
                    // {"status":["a","b"]} gives "status[]=a&status[]=b&", and an empty list adds
                    // nothing.
                    val set = entry.value as MutableList<*>

                    if (set.isNotEmpty()) {
                        set.forEach {
                            url.append(
                                "${entry.key}[]=${Strings.shieldSpecialCharacters(it.toString())}&"
                            )
                        }
                    }
                }
            }
            if (query.isNotEmpty()) {
                // The trailing "&" of the previous pair, or the "?" when no pairs were added, acts
                // as the separator, so none is added here.
                url.append("search=$query")
            }

            return url.toString()
        }
}
