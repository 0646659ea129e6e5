/*
 * Declares what a location search presenter can tell its screen; by default Moxy keeps each
 * method's latest call and replays it to a reattached view.
 */
package ru.solnotor.android.activities.location_search

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.solnotor.android.models.modern_location.ModernLocation

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface SearchLocationsView : MvpView {

    fun showLocations(locations: List<ModernLocation>)
    fun showSearchProgress()
    fun hideSearchProgress()
    fun showSearchError()
    fun clearSearch()

    /**
     * Delivered only to a view attached at call time, never queued or replayed.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun returnSearchedLocation(location: ModernLocation)

}
