/*
 * Callback through which an implementer is handed FeedFilterData together with an endpoint string.
 */
package ru.solnotor.android.fragments.feed_filter

import ru.solnotor.android.models.feed_filter.FeedFilterData

interface IFeedFilterCallback {
    fun updateItems(feedFilterData: FeedFilterData, endpoint: String)
}
