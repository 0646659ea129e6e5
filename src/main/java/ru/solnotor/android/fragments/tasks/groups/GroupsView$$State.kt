/*
 * Records each GroupsView call as a command in Moxy's viewCommands queue and forwards it to every
 * attached view, so a view that attaches later is brought up to date by replay. Every method
 * follows the same order: build the command, call beforeApply, return early if no view is
 * attached, otherwise call each view and then afterApply. The strategy given to each command
 * decides what stays queued. Replace-previous commands keep only the latest call of their kind,
 * while one-execution commands are dropped once they have been applied.
 */
package ru.solnotor.android.fragments.tasks.groups

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.solnotor.android.fragments.tasks.task_list.TaskListFragment
import ru.solnotor.android.models.tasks.TaskGroupsRaw

class `GroupsView$$State` : MvpViewState<GroupsView>(), GroupsView {

    /**
     * A later showDemoInfo drops this queued command and adds the new one at the end, so a
     * reattached view gets the notice once.
     */
    inner class ShowDemoInfoCommand :
        ViewCommand<GroupsView>("showDemoInfo", AddToEndSingleStrategy::class.java) {

        override fun apply(view: GroupsView) {
            view.showDemoInfo()
        }
    }

    override fun showDemoInfo() {
        val showDemoInfoCommand = ShowDemoInfoCommand()
        // Queued before the view check so the call is recorded even when no view is attached.
        viewCommands.beforeApply(showDemoInfoCommand)

        // Returning here skips afterApply. A one-execution command therefore stays queued until a
        // view attaches and it is replayed and removed.
        if (hasNotView()) return

        for (view in views) {
            view.showDemoInfo()
        }

        // For one-execution commands this removes the command that was just delivered;
        // replace-previous commands stay queued for later replay.
        viewCommands.afterApply(showDemoInfoCommand)
    }

    /**
     * This leaves the queue once it runs, so a reattached view does not open that group again.
     */
    inner class ShowCreatedGroupTasksCommand(val groupId: Int) :
        ViewCommand<GroupsView>("showCreatedGroupTasks", OneExecutionStateStrategy::class.java) {

        override fun apply(view: GroupsView) {
            view.showCreatedGroupTasks(groupId)
        }
    }

    override fun showCreatedGroupTasks(groupId: Int) {
        // The id is captured in the command, so a replay opens the same group that was requested.
        val showCreatedGroupTasksCommand = ShowCreatedGroupTasksCommand(groupId)
        viewCommands.beforeApply(showCreatedGroupTasksCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showCreatedGroupTasks(groupId)
        }

        viewCommands.afterApply(showCreatedGroupTasksCommand)
    }

    /**
     * Show and hide are different kinds, so neither removes the other. Each new call moves its
     * kind to the end of the queue, and on replay the later one wins. For example, show then hide
     * gives [show, hide]; another show gives [hide, show], so a reattached view ends with the
     * button visible.
     */
    inner class HideCreateGroupButtonCommand :
        ViewCommand<GroupsView>("hideCreateGroupButton", AddToEndSingleStrategy::class.java) {

        override fun apply(view: GroupsView) {
            view.hideCreateGroupButton()
        }
    }

    override fun hideCreateGroupButton() {
        val hideCreateGroupButtonCommand = HideCreateGroupButtonCommand()
        viewCommands.beforeApply(hideCreateGroupButtonCommand)

        if (hasNotView()) return

        for (view in views) {
            view.hideCreateGroupButton()
        }

        viewCommands.afterApply(hideCreateGroupButtonCommand)
    }

    inner class ShowCreateGroupButtonCommand :
        ViewCommand<GroupsView>("showCreateGroupButton", AddToEndSingleStrategy::class.java) {

        override fun apply(view: GroupsView) {
            view.showCreateGroupButton()
        }
    }

    override fun showCreateGroupButton() {
        val showCreateGroupButtonCommand = ShowCreateGroupButtonCommand()
        viewCommands.beforeApply(showCreateGroupButtonCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showCreateGroupButton()
        }

        viewCommands.afterApply(showCreateGroupButtonCommand)
    }

    /**
     * This leaves the queue once it runs, so a reattached view does not receive createGroup
     * again.
     */
    inner class CreateGroupCommand :
        ViewCommand<GroupsView>("createGroup", OneExecutionStateStrategy::class.java) {

        override fun apply(view: GroupsView) {
            view.createGroup()
        }
    }

    override fun createGroup() {
        val createGroupCommand = CreateGroupCommand()
        viewCommands.beforeApply(createGroupCommand)

        // Without a view the command waits in the queue, so createGroup is delivered when a view
        // next attaches.
        if (hasNotView()) return

        for (view in views) {
            view.createGroup()
        }

        viewCommands.afterApply(createGroupCommand)
    }

    /**
     * Pairs with ShowEmptySearchResultsCommand in the same way as the button commands: on replay,
     * whichever was called last takes effect.
     */
    inner class HideEmptySearchResultsCommand : ViewCommand<GroupsView>("hideEmptySearchResults", AddToEndSingleStrategy::class.java) {
            override fun apply(view: GroupsView) {
                view.hideEmptySearchResults()
            }
        }

        override fun hideEmptySearchResults() {
            val hideEmptySearchResultsCommand = HideEmptySearchResultsCommand()
            viewCommands.beforeApply(hideEmptySearchResultsCommand)
            if (hasNotView()) return

            for (view in views) {
                view.hideEmptySearchResults()
            }

            viewCommands.afterApply(hideEmptySearchResultsCommand)
        }

        inner class ShowEmptySearchResultsCommand : ViewCommand<GroupsView>("showEmptySearchResults", AddToEndSingleStrategy::class.java) {
            override fun apply(view: GroupsView) {
                view.showEmptySearchResults()
            }
        }

        override fun showEmptySearchResults() {
            val showEmptySearchResultsCommand = ShowEmptySearchResultsCommand()
            viewCommands.beforeApply(showEmptySearchResultsCommand)
            if (hasNotView()) return

            for (view in views) {
                view.showEmptySearchResults()
            }

            viewCommands.afterApply(showEmptySearchResultsCommand)
        }

        /**
         * Pairs with ShowEmptyViewCommand; the later of the two wins on replay.
         */
        inner class HideEmptyViewCommand : ViewCommand<GroupsView>("hideEmptyView", AddToEndSingleStrategy::class.java) {
            override fun apply(view: GroupsView) {
                view.hideEmptyView()
            }
        }

        override fun hideEmptyView() {
            val hideEmptyViewCommand = HideEmptyViewCommand()
            viewCommands.beforeApply(hideEmptyViewCommand)
            if (hasNotView()) return

            for (view in views) {
                view.hideEmptyView()
            }

            viewCommands.afterApply(hideEmptyViewCommand)
        }

        inner class ShowEmptyViewCommand : ViewCommand<GroupsView>("showEmptyView", AddToEndSingleStrategy::class.java) {
            override fun apply(view: GroupsView) {
                view.showEmptyView()
            }
        }

        override fun showEmptyView() {
            val showEmptyViewCommand = ShowEmptyViewCommand()
            viewCommands.beforeApply(showEmptyViewCommand)
            if (hasNotView()) return

            for (view in views) {
                view.showEmptyView()
            }

            viewCommands.afterApply(showEmptyViewCommand)
        }

        /**
         * Pairs with ShowLoadingCommand, so a view attaching mid-load sees the indicator until
         * hideLoading is queued after it.
         */
        inner class HideLoadingCommand : ViewCommand<GroupsView>("hideLoading", AddToEndSingleStrategy::class.java) {
            override fun apply(view: GroupsView) {
                view.hideLoading()
            }
        }

        override fun hideLoading() {
            val hideLoadingCommand = HideLoadingCommand()
            viewCommands.beforeApply(hideLoadingCommand)
            if (hasNotView()) return

            for (view in views) {
                view.hideLoading()
            }

            viewCommands.afterApply(hideLoadingCommand)
        }

        inner class ShowLoadingCommand : ViewCommand<GroupsView>("showLoading", AddToEndSingleStrategy::class.java) {
            override fun apply(view: GroupsView) {
                view.showLoading()
            }
        }

        override fun showLoading() {
            val showLoadingCommand = ShowLoadingCommand()
            viewCommands.beforeApply(showLoadingCommand)
            if (hasNotView()) return

            for (view in views) {
                view.showLoading()
            }

            viewCommands.afterApply(showLoadingCommand)
        }

        /**
         * Queued like the other replace-previous commands, so a reattached view receives the last
         * stopRefresh again.
         */
        inner class StopRefreshCommand : ViewCommand<GroupsView>("stopRefresh", AddToEndSingleStrategy::class.java) {
            override fun apply(view: GroupsView) {
                view.stopRefresh()
            }
        }

        override fun stopRefresh() {
            val stopRefreshCommand = StopRefreshCommand()
            viewCommands.beforeApply(stopRefreshCommand)
            if (hasNotView()) return

            for (view in views) {
                view.stopRefresh()
            }

            viewCommands.afterApply(stopRefreshCommand)
        }

        /**
         * Holds the fragment instance itself, and it is passed to a view only once.
         */
        inner class OpenGroupTaskCommand(val fragment: TaskListFragment) : ViewCommand<GroupsView>("openGroupTask", OneExecutionStateStrategy::class.java) {
            override fun apply(view: GroupsView) {
                view.openGroupTask(fragment)
            }
        }

        override fun openGroupTask(fragment: TaskListFragment) {
            val openGroupTaskCommand = OpenGroupTaskCommand(fragment)
            viewCommands.beforeApply(openGroupTaskCommand)
            if (hasNotView()) return

            // Every attached view receives the same fragment instance.
            for (view in views) {
                view.openGroupTask(fragment)
            }

            viewCommands.afterApply(openGroupTaskCommand)
        }

        /**
         * Keeps the reference to the list it was given, so later changes to that list also appear
         * when it is replayed.
         */
        inner class SetGroupTasksCommand(val taskGroups: MutableList<TaskGroupsRaw>) : ViewCommand<GroupsView>("setGroupTasks", AddToEndSingleStrategy::class.java) {
            override fun apply(view: GroupsView) {
                view.setGroupTasks(taskGroups)
            }
        }

        /**
         * Replaces any queued list, so a newly attached view gets only the latest groups.
         */
        override fun setGroupTasks(taskGroups: MutableList<TaskGroupsRaw>) {
            val setGroupTasksCommand = SetGroupTasksCommand(taskGroups)
            viewCommands.beforeApply(setGroupTasksCommand)
            if (hasNotView()) return

            for (view in views) {
                view.setGroupTasks(taskGroups)
            }

            viewCommands.afterApply(setGroupTasksCommand)
        }
}
