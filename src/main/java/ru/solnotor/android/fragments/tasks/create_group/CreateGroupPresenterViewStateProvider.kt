package ru.solnotor.android.fragments.tasks.create_group

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this class by its name
class `CreateGroupPresenter$$ViewStateProvider` : ViewStateProvider() {
	/**
	 * A new state object is returned per call; it buffers this presenter's view commands.
	 */
	override fun getViewState(): MvpViewState<out MvpView> {
		return `CreateGroupView$$State`()
	}
}
