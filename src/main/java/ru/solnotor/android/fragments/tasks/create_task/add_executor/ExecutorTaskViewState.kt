/*
 * Implements ExecutorTaskView as a Moxy view state that sits between the presenter and any
 * attached views. Each method wraps its call and arguments in a command, queues it, then forwards
 * the call to every attached view, and queued commands are replayed to views when they attach. All
 * commands use AddToEndSingleStrategy, which removes an earlier queued command of the same class
 * and appends the new one. Since every method has its own command class, the queue holds at most
 * one command per method, ordered by latest call.
 */
package ru.solnotor.android.fragments.tasks.create_task.add_executor

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

import ru.solnotor.android.models.tasks.Executors

class `ExecutorTaskView$$State` : MvpViewState<ExecutorTaskView>(), ExecutorTaskView {
    override fun showLoading() {
        val command = ShowLoadingCommand()
        // The command is queued before the check for views, so a call made while nothing is
        // attached is still replayed later.
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showLoading()
        }

        // afterApply lets the strategy react after delivery. For AddToEndSingleStrategy it changes
        // nothing, so the command stays queued.
        viewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        // For example, showLoading, hideLoading, showLoading leaves the queue as hideLoading then
        // showLoading. A view attaching next therefore ends with the spinner shown, since replay
        // follows queue order.
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.hideLoading()
        }

        viewCommands.afterApply(command)
    }

    override fun showErrorMessage() {
        val command = ShowErrorMessageCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showErrorMessage()
        }

        viewCommands.afterApply(command)
    }

    override fun showExecutors(users: List<Executors.Executor>, allTeamItemShow: Boolean) {
        // The list and flag are captured in the command, so a view that attaches later receives
        // the same executors without a new fetch.
        val command = ShowExecutorsCommand(users, allTeamItemShow)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showExecutors(users, allTeamItemShow)
        }

        viewCommands.afterApply(command)
    }

    override fun showInternetConnectionError() {
        val command = ShowInternetConnectionErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showInternetConnectionError()
        }

        viewCommands.afterApply(command)
    }

    override fun hideInternetConnectionError() {
        val command = HideInternetConnectionErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.hideInternetConnectionError()
        }

        viewCommands.afterApply(command)
    }

    override fun enableCreateButton(enable: Boolean) {
        // Only the last value is kept: disable then enable leaves one command holding true, so a
        // recreated view gets an enabled button.
        val command = EnableCreateButtonCommand(enable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.enableCreateButton(enable)
        }

        viewCommands.afterApply(command)
    }

    override fun closeActivityWithResult(groupId: Int, taskId: Int) {
        // This stays queued after delivery, so a view attaching afterwards is also asked to close
        // with the same group and task ids.
        val command = CloseActivityWithResultCommand(groupId, taskId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.closeActivityWithResult(groupId, taskId)
        }

        viewCommands.afterApply(command)
    }

    override fun closeActivityWithDemoResult() {
        val command = CloseActivityWithDemoResultCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.closeActivityWithDemoResult()
        }

        viewCommands.afterApply(command)
    }

    override fun showRequiredExecutorError() {
        val command = ShowRequiredExecutorErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showRequiredExecutorError()
        }

        viewCommands.afterApply(command)
    }

    override fun justCloseThisFragment(questionId: Int) {
        val command = JustCloseThisFragmentCommand(questionId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.justCloseThisFragment(questionId)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Each command class carries its method name and strategy, and apply is what replay invokes on
     * an attaching view.
     */
    inner class ShowLoadingCommand : ViewCommand<ExecutorTaskView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExecutorTaskView) {
            view.showLoading()
        }
    }

    inner class HideLoadingCommand : ViewCommand<ExecutorTaskView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExecutorTaskView) {
            view.hideLoading()
        }
    }

    inner class ShowErrorMessageCommand : ViewCommand<ExecutorTaskView>("showErrorMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExecutorTaskView) {
            view.showErrorMessage()
        }
    }

    /**
     * arg0 and arg1 hold the executor list and the all-team flag, in the order showExecutors takes
     * them.
     */
    inner class ShowExecutorsCommand(val arg0: List<Executors.Executor>, val arg1: Boolean) : ViewCommand<ExecutorTaskView>("showExecutors", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExecutorTaskView) {
            view.showExecutors(arg0, arg1)
        }
    }

    inner class ShowInternetConnectionErrorCommand : ViewCommand<ExecutorTaskView>("showInternetConnectionError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExecutorTaskView) {
            view.showInternetConnectionError()
        }
    }

    inner class HideInternetConnectionErrorCommand : ViewCommand<ExecutorTaskView>("hideInternetConnectionError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExecutorTaskView) {
            view.hideInternetConnectionError()
        }
    }

    inner class EnableCreateButtonCommand(val arg0: Boolean) : ViewCommand<ExecutorTaskView>("enableCreateButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExecutorTaskView) {
            view.enableCreateButton(arg0)
        }
    }

    /**
     * arg0 is the group id and arg1 the task id, matching closeActivityWithResult.
     */
    inner class CloseActivityWithResultCommand(val arg0: Int,  val arg1: Int) : ViewCommand<ExecutorTaskView>("closeActivityWithResult", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExecutorTaskView) {
            view.closeActivityWithResult(arg0, arg1)
        }
    }

    inner class CloseActivityWithDemoResultCommand : ViewCommand<ExecutorTaskView>("closeActivityWithDemoResult", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExecutorTaskView) {
            view.closeActivityWithDemoResult()
        }
    }

    inner class ShowRequiredExecutorErrorCommand : ViewCommand<ExecutorTaskView>("showRequiredExecutorError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExecutorTaskView) {
            view.showRequiredExecutorError()
        }
    }

    /**
     * arg0 is the question id passed back to justCloseThisFragment on replay.
     */
    inner class JustCloseThisFragmentCommand(val arg0: Int) : ViewCommand<ExecutorTaskView>("justCloseThisFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExecutorTaskView) {
            view.justCloseThisFragment(arg0)
        }
    }
}
