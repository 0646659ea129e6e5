/*
 * Gives Moxy the LocationTypeView$$State instance it uses as LocationTypePresenter's viewState.
 */
package ru.solnotor.android.fragments.creation_location.type

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LocationTypePresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `LocationTypeView$$State`()
    }
}
