/*
 * Gives Moxy a new SearchLocationsView$$State, the view state through which the presenter's
 * viewState calls reach the activity.
 */
package ru.solnotor.android.activities.location_search

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SearchLocationsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SearchLocationsView$$State`()
    }
}
