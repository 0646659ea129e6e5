package ru.solnotor.android.fragments.tasks.task_list

import androidx.fragment.app.Fragment

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.solnotor.android.models.tasks.Task

/**
 * Each command except openTask and createTask keeps only its latest call in the replay queue. A
 * reattached view therefore gets the last of each; openTask and createTask run only once.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface TaskListView: MvpView {
    fun setTaskList(taskList: List<Task>)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openTask(fragment: Fragment)
    fun showLoading()
    fun hideLoading()
    fun showErrorView()
    fun hideErrorView()
    fun showCreateTaskButton()
    fun hideCreateTaskButton()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun createTask()
    fun showDemoCreateError()
    fun showDemoInfoCreateTask()
    fun showEmptyView()
    fun hideEmptyView()
}
