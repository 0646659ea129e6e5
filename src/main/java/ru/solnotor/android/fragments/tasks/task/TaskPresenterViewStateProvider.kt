/*
 * Gives TaskPresenter a new TaskView$$State instance whenever Moxy asks for its view state.
 */
package ru.solnotor.android.fragments.tasks.task

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TaskPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TaskView$$State`()
    }
}
