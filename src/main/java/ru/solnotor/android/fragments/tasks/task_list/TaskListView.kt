package ru.solnotor.android.fragments.tasks.task_list

import androidx.fragment.app.Fragment

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.solnotor.android.models.tasks.Task

/**
 * Each command keeps only its latest call in the replay queue. A reattached view therefore gets
 * the last of each, including openTask and createTask.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface TaskListView: MvpView {
    fun setTaskList(taskList: List<Task>)
    fun openTask(fragment: Fragment)
    fun showLoading()
    fun hideLoading()
    fun showErrorView()
    fun hideErrorView()
    fun showCreateTaskButton()
    fun hideCreateTaskButton()
    fun createTask()
    fun showDemoCreateError()
    fun showDemoInfoCreateTask()
    fun showEmptyView()
    fun hideEmptyView()
}
