package ru.solnotor.android.fragments.tasks.create_task

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this class by its name
class `CreateTaskPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call returns a new view state with no queued commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `CreateTaskView$$State`()
}
