/*
 * View interface for the feed filter screen with no calls. Any calls added would default to
 * AddToEndSingleStrategy.
 */
package ru.solnotor.android.fragments.feed_filter

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface FeedFilterView : MvpView {

}
