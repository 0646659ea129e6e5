/*
 * Creates one FeedFilterInteractor backed by App.network() on the first provide call and returns
 * that cached instance on every later call.
 */
package ru.solnotor.android.fragments.feed_filter

import ru.solnotor.android.App

object FeedFilterInteractorProvider {

    private var feedFilterInteractor: IFeedFilterInteractor? = null

    fun provide(): IFeedFilterInteractor {
        if (feedFilterInteractor == null) {
            val network = App.network()
            feedFilterInteractor = FeedFilterInteractor(network)
        }
        return feedFilterInteractor as IFeedFilterInteractor
    }
}
