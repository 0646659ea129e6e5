/*
 * Moxy view state that sits between CreateTaskPresenter and its views. Each call is wrapped in a
 * command, queued, delivered to every attached view and kept for replay on views that attach
 * later.
 */
package ru.solnotor.android.fragments.tasks.create_task

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `CreateTaskView$$State` :
    MvpViewState<CreateTaskView>(), CreateTaskView {

    override fun enableNextButton(enable: Boolean) {
        val enableNextButtonCommand = EnableNextButtonCommand(enable)
        // beforeApply lets the strategy drop older commands with the same tag before this one is
        // stored.
        viewCommands.beforeApply(enableNextButtonCommand)

        // With no view attached, the command stays queued by beforeApply and is replayed on the
        // next attach, and afterApply is skipped.
        if (hasNotView()) return

        views.forEach {
            it.enableNextButton(enable)
        }

        viewCommands.afterApply(enableNextButtonCommand)
    }

    override fun checkTaskNameEmpty() {
        val checkTaskNameEmptyCommand = CheckTaskNameEmptyCommand()
        viewCommands.beforeApply(checkTaskNameEmptyCommand)

        if (hasNotView()) return

        views.forEach {
            it.checkTaskNameEmpty()
        }

        viewCommands.afterApply(checkTaskNameEmptyCommand)
    }

    override fun showTooShortDescriptionError() {
        val showTooShortDescriptionErrorCommand = ShowTooShortDescriptionErrorCommand()
        viewCommands.beforeApply(showTooShortDescriptionErrorCommand)

        if (hasNotView()) return

        views.forEach {
            it.showTooShortDescriptionError()
        }

        viewCommands.afterApply(showTooShortDescriptionErrorCommand)
    }

    /**
     * AddToEndSingleStrategy keeps only the newest command with this tag. If
     * enableNextButton(false) and then enableNextButton(true) are called while detached, only true
     * is replayed.
     */
    inner class EnableNextButtonCommand internal constructor(@JvmField val arg0: Boolean) :
        ViewCommand<CreateTaskView>(
            "enableNextButton", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: CreateTaskView) {
            mvpView.enableNextButton(arg0)
        }
    }

    /**
     * The strategy identifies commands by their tag strings, so each tag must stay unique within
     * this state.
     */
    inner class CheckTaskNameEmptyCommand internal constructor() :
        ViewCommand<CreateTaskView>(
            "checkTaskNameEmpty", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: CreateTaskView) {
            mvpView.checkTaskNameEmpty()
        }
    }

    inner class ShowTooShortDescriptionErrorCommand internal constructor() :
        ViewCommand<CreateTaskView>(
            "showTooShortDescriptionError", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: CreateTaskView) {
            mvpView.showTooShortDescriptionError()
        }
    }
}
