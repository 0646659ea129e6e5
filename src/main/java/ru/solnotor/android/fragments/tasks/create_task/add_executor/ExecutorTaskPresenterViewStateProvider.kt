/*
 * Supplies the view state for ExecutorTaskPresenter, a new ExecutorTaskView$$State on each call.
 */
package ru.solnotor.android.fragments.tasks.create_task.add_executor

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ExecutorTaskPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ExecutorTaskView$$State`()
    }
}
