/*
 * Hands Moxy a new AllLocationsMapView$$State, through which the presenter's viewState commands
 * reach the view.
 */
package ru.solnotor.android.activities.all_locations

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `AllLocationsMapPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AllLocationsMapView$$State`()
    }
}
