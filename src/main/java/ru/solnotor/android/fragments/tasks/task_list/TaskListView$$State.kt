/*
 * Sits between the presenter and TaskListView instances as a Moxy view state. Each view method
 * wraps its call in a ViewCommand, registers it with viewCommands, forwards it to every attached
 * view and then reports it applied. A view that attaches later receives the queued commands
 * through each command's apply, so calls made with no view attached are not lost. Every command
 * uses AddToEndSingleStrategy except openTask and createTask, which use OneExecutionStateStrategy.
 * The strategy decides what stays queued after beforeApply and afterApply.
 */
package ru.solnotor.android.fragments.tasks.task_list

import androidx.fragment.app.Fragment

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.solnotor.android.models.tasks.Task

class `TaskListView$$State` : MvpViewState<TaskListView>(), TaskListView {

    /**
     * Stores the list reference it was given, with no copy. A newer setTaskList call replaces the
     * queued one, so a reattached view gets only the latest list.
     */
    inner class SetTaskListCommand internal constructor(@JvmField val arg0: List<Task>) :
        ViewCommand<TaskListView>("setTaskList", AddToEndSingleStrategy::class.java) {

        /**
         * Replay on attach goes through apply; the live path in setTaskList below calls the views
         * directly instead.
         */
        override fun apply(view: TaskListView) {
            view.setTaskList(arg0)
        }
    }

    override fun setTaskList(list: List<Task>) {
        val command = SetTaskListCommand(list)
        // beforeApply must come before the hasNotView check, or a call made while detached would
        // never be recorded for replay.
        viewCommands.beforeApply(command)

        // With no view attached, the command stays queued and afterApply is skipped, so even a
        // one-shot command survives until the next attach.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setTaskList(list)
        }

        // Runs only after every attached view has handled the call; under AddToEndSingleStrategy
        // the command stays queued for future attaches.
        viewCommands.afterApply(command)
    }

    /**
     * Holds the Fragment instance, and it is passed to a view only once.
     */
    inner class OpenTaskCommand internal constructor(@JvmField val arg0: Fragment) :
        ViewCommand<TaskListView>("openTask", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TaskListView) {
            view.openTask(arg0)
        }
    }

    override fun openTask(fragment: Fragment) {
        // Under this strategy the command runs once: a call made with no view attached is
        // delivered on the next attach and then dropped.
        val command = OpenTaskCommand(fragment)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            // Every attached view receives the same Fragment instance.
            view.openTask(fragment)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Show and hide are separate kinds of command, so each replaces only earlier commands of its
     * own kind. For example, showLoading, hideLoading, showLoading while detached leaves
     * [hideLoading, showLoading], and replay ends with loading shown.
     */
    inner class ShowLoadingCommand internal constructor() :
        ViewCommand<TaskListView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TaskListView) {
            view.showLoading()
        }
    }

    override fun showLoading() {
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showLoading()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Pairs with ShowLoadingCommand. Whichever of the two was called last sits later in the queue
     * and wins on replay.
     */
    inner class HideLoadingCommand internal constructor() :
        ViewCommand<TaskListView>("hideLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TaskListView) {
            view.hideLoading()
        }
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideLoading()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Kept in the queue after being applied, so a reattached view shows the error again until
     * hideErrorView is called later.
     */
    inner class ShowErrorViewCommand internal constructor() :
        ViewCommand<TaskListView>("showErrorView", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TaskListView) {
            view.showErrorView()
        }
    }

    override fun showErrorView() {
        val command = ShowErrorViewCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorView()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Counterpart of ShowErrorViewCommand, ordered against it in the queue by call order.
     */
    inner class HideErrorViewCommand internal constructor() :
        ViewCommand<TaskListView>("hideErrorView", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TaskListView) {
            view.hideErrorView()
        }
    }

    override fun hideErrorView() {
        val command = HideErrorViewCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideErrorView()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The presenter chooses between this and HideCreateTaskButtonCommand from feature flags after
     * each successful load.
     */
    inner class ShowCreateTaskButtonCommand internal constructor() :
        ViewCommand<TaskListView>("showCreateTaskButton", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TaskListView) {
            view.showCreateTaskButton()
        }
    }

    override fun showCreateTaskButton() {
        val command = ShowCreateTaskButtonCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showCreateTaskButton()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Also sent by the presenter's error handling, so after a failure the replayed queue ends with
     * the button hidden.
     */
    inner class HideCreateTaskButtonCommand internal constructor() :
        ViewCommand<TaskListView>("hideCreateTaskButton", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TaskListView) {
            view.hideCreateTaskButton()
        }
    }

    override fun hideCreateTaskButton() {
        val command = HideCreateTaskButtonCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideCreateTaskButton()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Carries no data, so the view must supply whatever creating a task needs.
     */
    inner class CreateTaskCommand internal constructor() :
        ViewCommand<TaskListView>("createTask", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TaskListView) {
            view.createTask()
        }
    }

    override fun createTask() {
        // createTask runs once: it is kept only until a view receives it, and is not replayed
        // on later attaches.
        val command = CreateTaskCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.createTask()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Unlike createTask, this command stays queued after it runs, so each reattached view shows
     * the demo error again.
     */
    inner class ShowDemoCreateErrorCommand internal constructor() :
        ViewCommand<TaskListView>("showDemoCreateError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TaskListView) {
            view.showDemoCreateError()
        }
    }

    override fun showDemoCreateError() {
        val command = ShowDemoCreateErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showDemoCreateError()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The presenter sends this on every attach in demo mode; a new call replaces the queued one
     * rather than adding a second.
     */
    inner class ShowDemoInfoCreateTaskCommand internal constructor() :
        ViewCommand<TaskListView>("showDemoInfoCreateTask", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TaskListView) {
            view.showDemoInfoCreateTask()
        }
    }

    override fun showDemoInfoCreateTask() {
        val command = ShowDemoInfoCreateTaskCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showDemoInfoCreateTask()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Together with HideEmptyViewCommand, the later call decides what a reattached view shows.
     */
    inner class ShowEmptyViewCommand internal constructor() :
        ViewCommand<TaskListView>("showEmptyView", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TaskListView) {
            view.showEmptyView()
        }
    }

    override fun showEmptyView() {
        val command = ShowEmptyViewCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showEmptyView()
        }

        viewCommands.afterApply(command)
    }

    inner class HideEmptyViewCommand internal constructor() :
        ViewCommand<TaskListView>("hideEmptyView", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TaskListView) {
            view.hideEmptyView()
        }
    }

    /**
     * The presenter calls this just before setTaskList on a non-empty result, so replay hides the
     * empty view before the list arrives.
     */
    override fun hideEmptyView() {
        val command = HideEmptyViewCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideEmptyView()
        }

        viewCommands.afterApply(command)
    }
}
