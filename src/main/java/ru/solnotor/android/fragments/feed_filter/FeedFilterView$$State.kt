/*
 * View state for FeedFilterView. Since that view declares no calls, it queues and replays nothing.
 */
package ru.solnotor.android.fragments.feed_filter

import moxy.viewstate.MvpViewState

open class `FeedFilterView$$State` : MvpViewState<FeedFilterView>(), FeedFilterView {

}
