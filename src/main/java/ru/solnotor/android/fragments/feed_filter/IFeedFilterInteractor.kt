/*
 * Contract for loading data as RxJava Singles: filter items for an endpoint, filter data and
 * search query, and the executors of a location.
 */
package ru.solnotor.android.fragments.feed_filter

import io.reactivex.Single

import ru.solnotor.android.models.feed_filter.FeedFilterAnswer
import ru.solnotor.android.models.feed_filter.FeedFilterData
import ru.solnotor.android.models.tasks.Executors

interface IFeedFilterInteractor {
    fun getFilterItems(endpoint: String, feedFilterData: FeedFilterData, query: String): Single<FeedFilterAnswer>
    fun fetchExecutors(locationId: Long): Single<Executors>
}
