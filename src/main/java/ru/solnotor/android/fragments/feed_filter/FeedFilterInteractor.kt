/*
 * Wraps two network fetches in RxJava Singles and parses each response into a model class with the
 * app's Gson.
 */
package ru.solnotor.android.fragments.feed_filter

import io.reactivex.Single

import ru.solnotor.android.App
import ru.solnotor.android.models.feed_filter.FeedFilterAnswer
import ru.solnotor.android.models.feed_filter.FeedFilterData
import ru.solnotor.android.models.tasks.Executors
import ru.solnotor.android.providers.fetchers.IFetcherFactory

class FeedFilterInteractor(private val network: IFetcherFactory) :
    IFeedFilterInteractor {

    override fun getFilterItems(endpoint: String, feedFilterData: FeedFilterData, query: String): Single<FeedFilterAnswer> {
        // fromCallable defers the fetch and parse until subscription, on whatever scheduler the
        // caller picks. An exception thrown by either step reaches the subscriber as onError
        // instead of being thrown here.
        return Single.fromCallable {
            App.gson().fromJson(
                network.getFilterItems(endpoint, feedFilterData, query),
                FeedFilterAnswer::class.java
            )
        }
    }

    override fun fetchExecutors(locationId: Long): Single<Executors> {
        return Single.fromCallable { App.gson().fromJson(
            network.taskExecutors(locationId),
            Executors::class.java
        ) }
    }
}
