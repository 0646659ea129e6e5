package ru.solnotor.android.fragments.tasks.groups

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.solnotor.android.fragments.tasks.task_list.TaskListFragment
import ru.solnotor.android.models.tasks.TaskGroupsRaw

/**
 * This strategy covers every method below that names no strategy of its own. Each call replaces
 * the previous call of the same name, and the latest ones are replayed to a view when it attaches.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface GroupsView: MvpView {

    fun setGroupTasks(taskGroups: MutableList<TaskGroupsRaw>)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCreatedGroupTasks(groupId: Int)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openGroupTask(fragment: TaskListFragment)
    fun stopRefresh()
    fun showLoading()
    fun hideLoading()
    fun showEmptyView()
    fun hideEmptyView()
    fun showEmptySearchResults()
    fun hideEmptySearchResults()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun createGroup()
    fun showCreateGroupButton()
    fun hideCreateGroupButton()
    fun showDemoInfo()

}
