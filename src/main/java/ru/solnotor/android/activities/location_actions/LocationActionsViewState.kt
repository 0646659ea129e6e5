/*
 * Relays each LocationActionsView call from a presenter to the views currently attached, through
 * Moxy's MvpViewState. Every interface method wraps its arguments in a matching ViewCommand,
 * passes it to viewCommands.beforeApply, calls the same method on each attached view, then calls
 * afterApply. Every command uses SkipStrategy, so nothing is queued: a call made while no view is
 * attached returns early and is lost, and a view that attaches later never sees it. The nested
 * command classes carry the arguments so Moxy can run apply on a view when it handles the command.
 */
package ru.solnotor.android.activities.location_actions

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.SkipStrategy
import ru.solnotor.android.models.PlanogramFile

/**
 * Implements the view interface itself, so a presenter can hold this object as its view; views is
 * the set of attached LocationActionsView instances kept by MvpViewState.
 */
class `LocationActionsView$$State` : MvpViewState<LocationActionsView>(), LocationActionsView {

    /**
     * An argument-free command whose apply forwards straight to the view; its name string matches
     * the interface method it mirrors.
     */
    inner class ShowLoadingTasksCommand : ViewCommand<LocationActionsView>(
        "showLoadingTasks", SkipStrategy::class.java
    ) {
        override fun apply(view: LocationActionsView) {
            view.showLoadingTasks()
        }
    }

    /**
     * beforeApply runs before the early return, so the strategy sees the command even with no view
     * attached; with SkipStrategy nothing is stored, so returning early drops the call.
     */
    override fun showLoadingTasks() {
        val command = ShowLoadingTasksCommand()
        viewCommands.beforeApply(command)

        // hasNotView is true when views is empty, for example when a call arrives after one view
        // has detached and before the next attaches.
        if (hasNotView())
            return

        // Delivers by calling the view method directly rather than through command.apply; both
        // routes end in the same view call.
        for (view in views) {
            view.showLoadingTasks()
        }

        // afterApply is reached only after a real delivery to at least one view.
        viewCommands.afterApply(command)
    }

    inner class HideLoadingTasksCommand : ViewCommand<LocationActionsView>(
        "hideLoadingTasks", SkipStrategy::class.java
    ) {
        override fun apply(view: LocationActionsView) {
            view.hideLoadingTasks()
        }
    }

    override fun hideLoadingTasks() {
        val command = HideLoadingTasksCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views) {
            view.hideLoadingTasks()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowErrorLoadingTasksCommand : ViewCommand<LocationActionsView>(
        "showErrorLoadingTasks", SkipStrategy::class.java
    ) {
        override fun apply(view: LocationActionsView) {
            view.showErrorLoadingTasks()
        }
    }

    override fun showErrorLoadingTasks() {
        val command = ShowErrorLoadingTasksCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views) {
            view.showErrorLoadingTasks()
        }

        viewCommands.afterApply(command)
    }

    inner class HideErrorLoadingTasksCommand : ViewCommand<LocationActionsView>(
        "hideErrorLoadingTasks", SkipStrategy::class.java
    ) {
        override fun apply(view: LocationActionsView) {
            view.hideErrorLoadingTasks()
        }
    }

    override fun hideErrorLoadingTasks() {
        val command = HideErrorLoadingTasksCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views) {
            view.hideErrorLoadingTasks()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowAlertDialogCommand : ViewCommand<LocationActionsView>(
        "showAlertDialog", SkipStrategy::class.java
    ) {
        override fun apply(view: LocationActionsView) {
            view.showAlertDialog()
        }
    }

    /**
     * A dialog requested while no view is attached is dropped, not shown when a view attaches
     * again.
     */
    override fun showAlertDialog() {
        val command = ShowAlertDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views) {
            view.showAlertDialog()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the four arguments so apply can pass them to a view exactly as they were received; the
     * constructor is internal to the module.
     */
    inner class OpenTaskListActivityCommand internal constructor(
        val name: String, val address: String, val groupId: Int, val locationId: Int
    ) : ViewCommand<LocationActionsView>("openTaskListActivity", SkipStrategy::class.java) {
        override fun apply(view: LocationActionsView) {
            view.openTaskListActivity(name, address, groupId, locationId)
        }
    }

    override fun openTaskListActivity(name: String, address: String, groupId: Int, locationId: Int) {
        val command = OpenTaskListActivityCommand(name, address, groupId, locationId)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views) {
            view.openTaskListActivity(name, address, groupId, locationId)
        }

        viewCommands.afterApply(command)
    }

    /**
     * locationId is a Long here but an Int in OpenTaskListActivityCommand; each command keeps the
     * type of its interface method.
     */
    inner class OpenWallActivityCommand internal constructor(
        val name: String, val address: String, val locationId: Long
    ) : ViewCommand<LocationActionsView>("openWallActivity", SkipStrategy::class.java) {
        override fun apply(view: LocationActionsView) {
            view.openWallActivity(name, address, locationId)
        }
    }

    override fun openWallActivity(name: String, address: String, locationId: Long) {
        val command = OpenWallActivityCommand(name, address, locationId)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views) {
            view.openWallActivity(name, address, locationId)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Carries a group id and an unfinished task count; no earlier value is retained, so a view
     * that attaches later gets nothing until the next call.
     */
    inner class UpdateViewCommand internal constructor(val groupId: Int, val unfinishedTaskCount: Int) :
            ViewCommand<LocationActionsView>("updateView", SkipStrategy::class.java) {
        override fun apply(view: LocationActionsView) {
            view.updateView(groupId, unfinishedTaskCount)
        }
    }

    override fun updateView(groupId: Int, unfinishedTaskCount: Int) {
        val command = UpdateViewCommand(groupId, unfinishedTaskCount)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views) {
            view.updateView(groupId, unfinishedTaskCount)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The fields are named isVisible and isGpsEnable but receive isInRadius and isGpsEnabled in
     * that order, and apply passes them back by position to visitButtonVisibility.
     */
    inner class VisitButtonVisibilityCommand internal constructor(val isVisible: Boolean,
                                                                  val isGpsEnable: Boolean) :
            ViewCommand<LocationActionsView>("visitButtonVisibility", SkipStrategy::class.java) {
        override fun apply(view: LocationActionsView) {
            view.visitButtonVisibility(isVisible, isGpsEnable)
        }
    }

    override fun visitButtonVisibility(isInRadius: Boolean, isGpsEnabled: Boolean) {
        val command = VisitButtonVisibilityCommand(isInRadius, isGpsEnabled)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views) {
            view.visitButtonVisibility(isInRadius, isGpsEnabled)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowEmptyPlanogramsMessageCommand : ViewCommand<LocationActionsView>(
            "showEmptyPlanogramsMessage", SkipStrategy::class.java) {
        override fun apply(view: LocationActionsView) {
            view.showEmptyPlanogramsMessage()
        }
    }

    override fun showEmptyPlanogramsMessage() {
        val command = ShowEmptyPlanogramsMessageCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views) {
            view.showEmptyPlanogramsMessage()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Keeps the planogram list reference it is given, and apply hands that same list to the view.
     */
    inner class OpenPlanogramActivityCommand internal constructor(val name: String,
                                                                  val address: String,
                                                                  val planogramFiles: List<PlanogramFile>) :
            ViewCommand<LocationActionsView>("openPlanogramActivity", SkipStrategy::class.java) {
        override fun apply(view: LocationActionsView) {
            view.openPlanogramActivity(name, address, planogramFiles)
        }
    }

    /**
     * Navigation requests follow the same skip behaviour: if no screen is attached at call time,
     * the planogram screen is not opened later.
     */
    override fun openPlanogramActivity(name: String, address: String,
                                       planogramFiles: List<PlanogramFile>) {
        val command = OpenPlanogramActivityCommand(name, address, planogramFiles)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views) {
            view.openPlanogramActivity(name, address, planogramFiles)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowLoadingPlanogramsCommand : ViewCommand<LocationActionsView>(
            "showLoadingPlanograms", SkipStrategy::class.java) {
        override fun apply(view: LocationActionsView) {
            view.showLoadingPlanograms()
        }
    }

    override fun showLoadingPlanograms() {
        val command = ShowLoadingPlanogramsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views) {
            view.showLoadingPlanograms()
        }

        viewCommands.afterApply(command)
    }

    inner class HideLoadingPlanogramsCommand : ViewCommand<LocationActionsView>(
            "hideLoadingPlanograms", SkipStrategy::class.java) {
        override fun apply(view: LocationActionsView) {
            view.hideLoadingPlanograms()
        }
    }

    override fun hideLoadingPlanograms() {
        val command = HideLoadingPlanogramsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views) {
            view.hideLoadingPlanograms()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowLoadingPlanogramsErrorCommand : ViewCommand<LocationActionsView>(
            "showLoadingPlanogramsError", SkipStrategy::class.java) {
        override fun apply(view: LocationActionsView) {
            view.showLoadingPlanogramsError()
        }
    }

    override fun showLoadingPlanogramsError() {
        val command = ShowLoadingPlanogramsErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views) {
            view.showLoadingPlanogramsError()
        }

        viewCommands.afterApply(command)
    }

    inner class HideLoadingPlanogramsErrorCommand : ViewCommand<LocationActionsView>(
            "hideLoadingPlanogramsError", SkipStrategy::class.java) {
        override fun apply(view: LocationActionsView) {
            view.hideLoadingPlanogramsError()
        }
    }

    override fun hideLoadingPlanogramsError() {
        val command = HideLoadingPlanogramsErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views) {
            view.hideLoadingPlanogramsError()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The interface parameter is named files while the command field is planogramFiles; both refer
     * to the same list object.
     */
    inner class AddPlanogramFilesCommand internal constructor(
            val planogramFiles: List<PlanogramFile>) :
            ViewCommand<LocationActionsView>("addPlanogramFiles", SkipStrategy::class.java) {
        override fun apply(view: LocationActionsView) {
            view.addPlanogramFiles(planogramFiles)
        }
    }

    override fun addPlanogramFiles(files: List<PlanogramFile>) {
        val command = AddPlanogramFilesCommand(files)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        // Every attached view receives the same list instance.
        for (view in views) {
            view.addPlanogramFiles(files)
        }

        viewCommands.afterApply(command)
    }
}
