/*
 * Declares the calls a presenter makes on the sub-item filter screen. The annotation gives every
 * call the add-to-end-single strategy, which the generated state class uses to queue calls for
 * replay.
 */
package ru.solnotor.android.fragments.feed_filter.sub_item_filter

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.solnotor.android.models.feed_filter.FilterItem

@StateStrategyType(AddToEndSingleStrategy::class)
interface SubItemFilterView : MvpView {
    fun showFilterItems(filterItems: List<FilterItem>)
    fun showLoading()
    fun hideLoading()
    fun showEmptyView()
    fun hideEmptyView()
    fun showNetworkError()
    fun hideNetworkError()
    fun catchSearchRequest(query: String)
    fun checkAndSetEnableClearButton()
}
