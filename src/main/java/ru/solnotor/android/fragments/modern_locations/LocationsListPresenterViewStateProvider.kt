/*
 * Gives Moxy a new LocationsListView$$State each time a view state is requested for this
 * presenter.
 */
package ru.solnotor.android.fragments.modern_locations

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LocationsListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `LocationsListView$$State`()
    }
}
