/*
 * Supplies Moxy with a fresh LocationActionsView state object each time LocationActionsPresenter
 * asks for its view state.
 */
package ru.solnotor.android.activities.location_actions

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LocationActionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView>? {
        return `LocationActionsView$$State`()
    }
}
