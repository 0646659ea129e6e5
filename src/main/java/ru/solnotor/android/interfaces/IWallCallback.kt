/*
 * Callback contract covering back-stack access, fragment and menu visibility, and feed filter
 * handling: applying a filter, updating filter data for an endpoint and opening a sub-filter list.
 */
package ru.solnotor.android.interfaces

import ru.solnotor.android.models.feed_filter.FeedFilterData
import ru.solnotor.android.models.feed_filter.FeedFilterItem

interface IWallCallback {
    fun getBackStackCount(): Int
    fun popBackStack()
    fun isVisibleFragment(): Boolean
    fun applyFilter()
    fun updateMenuVisibility(isVisible: Boolean)
    fun updateFilterData(filterData: FeedFilterData, withFilterListUpdate: Boolean, endpoint: String)
    fun openSubFilterFragment(endpoint: String, hasNoItems: Boolean, filterItems: ArrayList<FeedFilterItem>)
}
