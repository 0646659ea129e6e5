/*
 * Gives Moxy a new CreateLocationView$$State for the presenter, where its view commands are stored
 * and replayed.
 */
package ru.solnotor.android.fragments.creation_location.create_location

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CreateLocationPresenter$$ViewStateProvider` : ViewStateProvider() {
	
	override fun getViewState(): MvpViewState<out MvpView>? {
		return `CreateLocationView$$State`()
	}
}
