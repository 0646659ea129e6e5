/*
 * Gives Moxy a new GroupsView$$State on each getViewState call, serving as GroupsPresenter's
 * command queue.
 */
package ru.solnotor.android.fragments.tasks.groups

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `GroupsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `GroupsView$$State`()
    }

}
