/*
 * Defines what a presenter can tell the locations screen to do: set or update its locations, show
 * loading and error states, show the empty view, drive search, tabs and list or map mode, and run
 * one-shot actions such as creating a point. With Moxy, presenter calls go through the view state
 * below, which forwards them to attached views and keeps them for replay according to the strategy
 * annotations here.
 */
package ru.solnotor.android.fragments.modern_locations

import android.location.Location
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.solnotor.android.models.modern_location.ModernLocation

/**
 * Default for every method without its own annotation: only the latest call of each method name is
 * kept, so a recreated view gets each setter's last value rather than the full history of calls.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface LocationsListView : MvpView {
    fun setModernLocations(locations: List<ModernLocation>)

    fun updateModernLocations(locations: List<ModernLocation>)

    fun setListType(listType: LocationsListType)

    fun stopRefresh()

    fun showLocationDisabled()

    fun showLocationEnabled()

    fun showLoading()

    fun hideLoading()

    fun showUserLocationError()

    fun hideUserLocationError()

    // Connection problem
    fun showConnectionError()

    fun hideConnectionError()

    fun showEmptyView(withCreationButton: Boolean)

    fun hideEmptyView()

    /**
     * SkipStrategy methods are never stored, so they reach only views attached at call time and
     * are not run again after the view is recreated.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun openLocationActionsScreen(modernLocation: ModernLocation)

    // Creating location actions
    @StateStrategyType(value = SkipStrategy::class)
    fun createPoint()

    @StateStrategyType(value = SkipStrategy::class)
    fun showCreatedPointOnList(locationId: Long)

    @StateStrategyType(value = SkipStrategy::class)
    fun showCreatedPointOnMap(locationId: Long)

    fun floatingCreateButtonVisibility(visible: Boolean)

    fun showListViewType()

    fun showMapViewType()

    fun updateLocation(location: Location)

    fun showTabs()

    fun hideTabs()

    fun openSearchBar()

    /**
     * Overrides inherit these defaults of false and -1, so a bare closeSearchBar() call on the
     * view state passes them through unchanged.
     */
    fun closeSearchBar(forceLoad: Boolean = false, createdPointId: Long = -1)

    fun showAllLocationBtn()

    fun hideAllLocationBtn()

    fun clearLocations()

    fun hideSearch()

    fun showSearch()

    fun setNearbyLocationsEmptyViewSubtitle()

    fun setRouteLocationsEmptyViewSubtitle()

    fun showDemoInfo()

    fun showAllLocations()

    fun showDemoDenyError()
}
