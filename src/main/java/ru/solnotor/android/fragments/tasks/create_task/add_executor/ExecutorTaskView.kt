/*
 * Lists the UI operations the presenter drives on the executor screen: loading, the executor list,
 * connectivity, create-button state, errors and closing with a result.
 */
package ru.solnotor.android.fragments.tasks.create_task.add_executor

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.solnotor.android.models.tasks.Executors

/**
 * With this strategy, only the latest call of each method is kept for replay to a reattached view.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ExecutorTaskView : MvpView {
    fun showLoading()

    fun hideLoading()

    fun showErrorMessage()

    fun showExecutors(users: List<Executors.Executor>, allTeamItemShow: Boolean)

    fun showInternetConnectionError()

    fun hideInternetConnectionError()

    fun enableCreateButton(enable: Boolean)

    fun closeActivityWithResult(groupId: Int, taskId: Int)

    fun closeActivityWithDemoResult()

    fun showRequiredExecutorError()

    fun justCloseThisFragment(questionId: Int)
}
