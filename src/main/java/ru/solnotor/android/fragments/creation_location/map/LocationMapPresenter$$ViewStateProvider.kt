package ru.solnotor.android.fragments.creation_location.map

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this class by the presenter's name plus "$$ViewStateProvider"
class `LocationMapPresenter$$ViewStateProvider`() : ViewStateProvider(){
    /**
     * Returns a new state object that holds this presenter's command queue.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `LocationMapView$$State`()
    }

}
