/*
 * Gives Moxy a fresh FeedFilterView$$State for FeedFilterPresenter each time getViewState is
 * called.
 */
package ru.solnotor.android.fragments.feed_filter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `FeedFilterPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `FeedFilterView$$State`()
    }
}
