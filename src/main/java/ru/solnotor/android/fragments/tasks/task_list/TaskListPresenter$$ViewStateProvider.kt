/*
 * Supplies Moxy with a new TaskListView$$State each time it asks for the presenter's view state.
 */
package ru.solnotor.android.fragments.tasks.task_list

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TaskListPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TaskListView$$State`()
    }
}
