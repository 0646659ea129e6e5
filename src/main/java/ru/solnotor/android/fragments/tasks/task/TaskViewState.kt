/*
 * Records each TaskView call as a command and forwards it to every attached view, keeping a queue
 * so that a view attaching later catches up. Each override builds its inner command and gives it
 * to viewCommands.beforeApply, which updates the queue by the command's strategy. It then returns
 * early if no view is attached; otherwise it calls the same method on each view in views and
 * finishes with afterApply. Under AddToEndSingleStrategy a new command replaces the earlier one of
 * its kind and moves to the end. AddToEndStrategy commands pile up, and the
 * OneExecutionStateStrategy command is removed once it runs. MvpViewState replays the queue in
 * order to each attaching view, so the order of calls, and not only the latest one, decides what a
 * new view shows.
 */
package ru.solnotor.android.fragments.tasks.task

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.solnotor.android.models.tasks.Comment

/**
 * Implements TaskView itself, so a caller uses it exactly like a view. The queue lives in
 * viewCommands and the attached views in views, both inherited from MvpViewState.
 */
class `TaskView$$State` : MvpViewState<TaskView>(), TaskView {

    override fun showLoading() {
        val command = ShowLoadingCommand()
        // Recording comes before the view check, so a call made while no view is attached still
        // lands in the queue and reaches the next view on attach. Moving this below the early
        // return would lose such calls.
        viewCommands.beforeApply(command)
        // With no view attached the method stops here and afterApply is skipped. For the
        // add-to-end strategies that changes nothing, because their afterApply leaves the queue as
        // it is.
        if (hasNotView()) return
        // Attached views get the live call directly. The command object is used only when the
        // queue is replayed.
        views.forEach { it.showLoading() }
        // This runs only after every attached view has handled the call. For this strategy it
        // leaves the command queued, so the command replays on every later attach.
        viewCommands.afterApply(command)
    }

    /**
     * The tag string and strategy class passed here decide how beforeApply treats this command
     * against earlier ones in the queue. apply is what a replay calls on a newly attached view.
     */
    inner class ShowLoadingCommand : ViewCommand<TaskView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.showLoading()
        }
    }

    /**
     * showLoading and hideLoading are separate commands, so both can sit in the queue at once.
     * Calling show, hide, show leaves hideLoading then showLoading queued, so an attaching view
     * ends up showing the loader.
     */
    override fun hideLoading() {
        val command = HideLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.hideLoading() }
        viewCommands.afterApply(command)
    }

    inner class HideLoadingCommand : ViewCommand<TaskView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.hideLoading()
        }
    }

    /**
     * Stays queued after it runs, so every view that attaches later also gets updateUI during
     * replay, at the position of the latest call.
     */
    override fun updateUI() {
        val command = UpdateUICommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.updateUI() }
        viewCommands.afterApply(command)
    }

    inner class UpdateUICommand : ViewCommand<TaskView>("updateUI", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.updateUI()
        }
    }

    /**
     * Pairs with hideGPSError the same way the loading pair does. Whichever of the two was called
     * last sits later in the queue and decides what a new view shows.
     */
    override fun showGPSError() {
        val command = ShowGPSErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showGPSError() }
        viewCommands.afterApply(command)
    }

    inner class ShowGPSErrorCommand : ViewCommand<TaskView>("showGPSError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.showGPSError()
        }
    }

    override fun hideGPSError() {
        val command = HideGPSErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.hideGPSError() }
        viewCommands.afterApply(command)
    }

    inner class HideGPSErrorCommand : ViewCommand<TaskView>("hideGPSError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.hideGPSError()
        }
    }

    /**
     * Same pairing with hideOutOfRadiusError: hide and then show leaves the error showing after a
     * replay.
     */
    override fun showOutOfRadiusError() {
        val command = ShowOutOfRadiusErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showOutOfRadiusError() }
        viewCommands.afterApply(command)
    }

    inner class ShowOutOfRadiusErrorCommand : ViewCommand<TaskView>("showOutOfRadiusError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.showOutOfRadiusError()
        }
    }

    override fun hideOutOfRadiusError() {
        val command = HideOutOfRadiusErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.hideOutOfRadiusError() }
        viewCommands.afterApply(command)
    }

    inner class HideOutOfRadiusErrorCommand : ViewCommand<TaskView>("hideOutOfRadiusError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.hideOutOfRadiusError()
        }
    }

    /**
     * A single command kind carries the flag, so each call replaces the previous one together with
     * its value. completeButtonEnable(false) followed by completeButtonEnable(true) leaves only
     * true queued, so an attaching view receives true.
     */
    override fun completeButtonEnable(enable: Boolean) {
        val command = CompleteButtonEnableCommand(enable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.completeButtonEnable(enable) }
        viewCommands.afterApply(command)
    }

    /**
     * The flag is fixed when the command is built, and a replay passes that stored value.
     */
    inner class CompleteButtonEnableCommand(val enable: Boolean) : ViewCommand<TaskView>("completeButtonEnable", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.completeButtonEnable(enable)
        }
    }

    /**
     * Because the command stays queued, every attach asks the view to run its distance check
     * again, not only the first one.
     */
    override fun checkDistanceToLocation() {
        val command = CheckDistanceToLocationCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.checkDistanceToLocation() }
        viewCommands.afterApply(command)
    }

    inner class CheckDistanceToLocationCommand : ViewCommand<TaskView>("checkDistanceToLocation", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.checkDistanceToLocation()
        }
    }

    /**
     * Only the latest flag is queued, so a new view receives the last value that was passed.
     */
    override fun showItemMenu(show: Boolean) {
        val command = ShowItemMenuCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showItemMenu(show) }
        viewCommands.afterApply(command)
    }

    /**
     * The flag is held in the command, so the replayed value matches the latest call.
     */
    inner class ShowItemMenuCommand(val show: Boolean) : ViewCommand<TaskView>("showItemMenu", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.showItemMenu(show)
        }
    }

    /**
     * This is a separate command from completeButtonEnable, so visibility and the enabled flag
     * replay independently of each other.
     */
    override fun showCompleteButton() {
        val command = ShowCompleteButtonCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showCompleteButton() }
        viewCommands.afterApply(command)
    }

    inner class ShowCompleteButtonCommand : ViewCommand<TaskView>("showCompleteButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.showCompleteButton()
        }
    }

    /**
     * Of showCompleteButton and hideCompleteButton, the one called last sits later in the queue
     * and sets the visibility a new view gets.
     */
    override fun hideCompleteButton() {
        val command = HideCompleteButtonCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.hideCompleteButton() }
        viewCommands.afterApply(command)
    }

    inner class HideCompleteButtonCommand : ViewCommand<TaskView>("hideCompleteButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.hideCompleteButton()
        }
    }

    /**
     * The alert stays queued after it is shown. Any view attaching later shows it again, with the
     * status from the latest call.
     */
    override fun showAlertMessage(status: String) {
        val command = ShowAlertMessageCommand(status)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showAlertMessage(status) }
        viewCommands.afterApply(command)
    }

    /**
     * Holds the status string given at call time, and replays that string.
     */
    inner class ShowAlertMessageCommand(val status: String) : ViewCommand<TaskView>("showAlertMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.showAlertMessage(status)
        }
    }

    /**
     * Pairs with hideCommentsLoading: the later of the two calls decides the indicator state on
     * replay.
     */
    override fun showCommentsLoading() {
        val command = ShowCommentsLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showCommentsLoading() }
        viewCommands.afterApply(command)
    }

    inner class ShowCommentsLoadingCommand : ViewCommand<TaskView>("showCommentsLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.showCommentsLoading()
        }
    }

    /**
     * After show and then hide, the queue holds both in that order, so replay ends with the
     * comments indicator hidden.
     */
    override fun hideCommentsLoading() {
        val command = HideCommentsLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.hideCommentsLoading() }
        viewCommands.afterApply(command)
    }

    inner class HideCommentsLoadingCommand : ViewCommand<TaskView>("hideCommentsLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.hideCommentsLoading()
        }
    }

    /**
     * Only the latest list is queued. The command keeps the reference it was given, not a copy, so
     * a replay hands over that same list object.
     */
    override fun setTaskComments(comments: List<Comment>) {
        val command = SetTaskCommentsCommand(comments)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setTaskComments(comments) }
        viewCommands.afterApply(command)
    }

    inner class SetTaskCommentsCommand(val comments: List<Comment>) : ViewCommand<TaskView>("setTaskComments", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.setTaskComments(comments)
        }
    }

    /**
     * Queued as its own command, so on replay it runs at its own position. That may fall before or
     * after setTaskComments, depending on which of the two was called last.
     */
    override fun updateCommentsCount() {
        val command = UpdateCommentsCountCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.updateCommentsCount() }
        viewCommands.afterApply(command)
    }

    inner class UpdateCommentsCountCommand : ViewCommand<TaskView>("updateCommentsCount", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.updateCommentsCount()
        }
    }

    /**
     * Replayed on every attach, so a new view also scrolls, at the queue position of the latest
     * call.
     */
    override fun scrollToLastPosition() {
        val command = ScrollToLastPositionCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.scrollToLastPosition() }
        viewCommands.afterApply(command)
    }

    inner class ScrollToLastPositionCommand : ViewCommand<TaskView>("scrollToLastPosition", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.scrollToLastPosition()
        }
    }

    /**
     * Pairs with hideErrorComments: whichever was called last ends up later in the queue and
     * decides whether a new view shows the error.
     */
    override fun showErrorComments() {
        val command = ShowErrorCommentsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showErrorComments() }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommentsCommand : ViewCommand<TaskView>("showErrorComments", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.showErrorComments()
        }
    }

    /**
     * Calling hide then show moves showErrorComments behind it, and a reattached view ends with
     * the error shown.
     */
    override fun hideErrorComments() {
        val command = HideErrorCommentsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.hideErrorComments() }
        viewCommands.afterApply(command)
    }

    inner class HideErrorCommentsCommand : ViewCommand<TaskView>("hideErrorComments", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.hideErrorComments()
        }
    }

    /**
     * Every call stays queued. addUnsendedComment(a) then addUnsendedComment(b) with no view
     * attached leaves both queued, so a view attaching afterwards adds a and then b.
     */
    override fun addUnsendedComment(comment: Comment) {
        val command = AddUnsendedCommentCommand(comment)
        // Each call appends a new entry. No other command kind replaces it, so the queue grows by
        // one per call while this state lives.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.addUnsendedComment(comment) }
        viewCommands.afterApply(command)
    }

    /**
     * Unlike the single-strategy commands, one of these is never replaced by a later call of the
     * same kind.
     */
    inner class AddUnsendedCommentCommand(val comment: Comment) : ViewCommand<TaskView>("addUnsendedComment", AddToEndStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.addUnsendedComment(comment)
        }
    }

    /**
     * Open and close are separate commands. Calling open with a, then close, then open with b
     * leaves closeBottomSheet and then openBottomSheet with b queued, so a new view ends with the
     * sheet open for b.
     */
    override fun openBottomSheet(comment: Comment) {
        val command = OpenBottomSheetCommand(comment)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openBottomSheet(comment) }
        viewCommands.afterApply(command)
    }

    inner class OpenBottomSheetCommand(val comment: Comment) : ViewCommand<TaskView>("openBottomSheet", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.openBottomSheet(comment)
        }
    }

    /**
     * Calling it also moves closeBottomSheet to the end of the queue, behind any openBottomSheet
     * queued earlier.
     */
    override fun closeBottomSheet() {
        val command = CloseBottomSheetCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.closeBottomSheet() }
        viewCommands.afterApply(command)
    }

    inner class CloseBottomSheetCommand : ViewCommand<TaskView>("closeBottomSheet", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.closeBottomSheet()
        }
    }

    /**
     * Every path stays queued. Adding two photos while no view is attached replays both, in
     * order.
     */
    override fun addPhotoForSending(photoPath: String) {
        val command = AddPhotoForSendingCommand(photoPath)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.addPhotoForSending(photoPath) }
        viewCommands.afterApply(command)
    }

    /**
     * Stores the path exactly as given, and a replay passes that same path to the new view.
     */
    inner class AddPhotoForSendingCommand(val photoPath: String) : ViewCommand<TaskView>("addPhotoForSending", AddToEndStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.addPhotoForSending(photoPath)
        }
    }

    /**
     * The positions of the show and hide commands among the queued photo additions follow call
     * order. On replay the container is shown or hidden at that point in the sequence.
     */
    override fun showAttachedPhotoContainer() {
        val command = ShowAttachedPhotoContainerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showAttachedPhotoContainer() }
        viewCommands.afterApply(command)
    }

    inner class ShowAttachedPhotoContainerCommand : ViewCommand<TaskView>("showAttachedPhotoContainer", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.showAttachedPhotoContainer()
        }
    }

    /**
     * Called after showAttachedPhotoContainer, this moves the hide to the end of the queue, so a
     * new view finishes with the container hidden.
     */
    override fun hideAttachedPhotoContainer() {
        val command = HideAttachedPhotoContainerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.hideAttachedPhotoContainer() }
        viewCommands.afterApply(command)
    }

    inner class HideAttachedPhotoContainerCommand : ViewCommand<TaskView>("hideAttachedPhotoContainer", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.hideAttachedPhotoContainer()
        }
    }

    /**
     * Every removal stays queued, like the added photos, so a replay removes each of them again.
     * position is the index given at call time and is passed again as is on replay.
     */
    override fun removeAttachedPhoto(photoPath: String, position: Int) {
        val command = RemoveAttachedPhotoCommand(photoPath, position)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.removeAttachedPhoto(photoPath, position) }
        viewCommands.afterApply(command)
    }

    /**
     * The photo path and position are both frozen into the command at call time.
     */
    inner class RemoveAttachedPhotoCommand(val photoPath: String, val position: Int) : ViewCommand<TaskView>("removeAttachedPhoto", AddToEndStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.removeAttachedPhoto(photoPath, position)
        }
    }

    /**
     * Pairs with disableAttachButton, and the later of the two calls decides the button state on
     * replay.
     */
    override fun enableAttachButton() {
        val command = EnableAttachButtonCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.enableAttachButton() }
        viewCommands.afterApply(command)
    }

    inner class EnableAttachButtonCommand : ViewCommand<TaskView>("enableAttachButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.enableAttachButton()
        }
    }

    /**
     * Enable and then disable leaves disableAttachButton last in the queue, so a new view gets a
     * disabled attach button.
     */
    override fun disableAttachButton() {
        val command = DisableAttachButtonCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.disableAttachButton() }
        viewCommands.afterApply(command)
    }

    inner class DisableAttachButtonCommand : ViewCommand<TaskView>("disableAttachButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.disableAttachButton()
        }
    }

    /**
     * clearAttachedPhotos and addPhotoForSending are separate commands. Only the latest
     * clearAttachedPhotos stays queued, and a replay runs it in order among the added photos.
     */
    override fun clearAttachedPhotos() {
        val command = ClearAttachedPhotosCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.clearAttachedPhotos() }
        viewCommands.afterApply(command)
    }

    inner class ClearAttachedPhotosCommand : ViewCommand<TaskView>("clearAttachedPhotos", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.clearAttachedPhotos()
        }
    }

    /**
     * Kept apart from clearAttachedPhotos, so a later file clear does not replace a queued photo
     * clear, and the reverse.
     */
    override fun clearAttachedFiles() {
        val command = ClearAttachedFilesCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.clearAttachedFiles() }
        viewCommands.afterApply(command)
    }

    inner class ClearAttachedFilesCommand : ViewCommand<TaskView>("clearAttachedFiles", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.clearAttachedFiles()
        }
    }

    /**
     * Only the latest flag is queued: true and then false leaves false, which is what a new view
     * receives.
     */
    override fun sendButtonVisibility(visible: Boolean) {
        val command = SendButtonVisibilityCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.sendButtonVisibility(visible) }
        viewCommands.afterApply(command)
    }

    inner class SendButtonVisibilityCommand(val visible: Boolean) : ViewCommand<TaskView>("sendButtonVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.sendButtonVisibility(visible)
        }
    }

    /**
     * Stays queued after it runs, so a view attaching later shows this alert again.
     */
    override fun showAlertUnsentMessage() {
        val command = ShowAlertUnsentMessageCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showAlertUnsentMessage() }
        viewCommands.afterApply(command)
    }

    inner class ShowAlertUnsentMessageCommand : ViewCommand<TaskView>("showAlertUnsentMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.showAlertUnsentMessage()
        }
    }

    /**
     * Only the comment from the latest call stays queued and is marked again on attach.
     */
    override fun setErrorToComment(comment: Comment) {
        val command = SetErrorToCommentCommand(comment)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setErrorToComment(comment) }
        viewCommands.afterApply(command)
    }

    inner class SetErrorToCommentCommand(val comment: Comment) : ViewCommand<TaskView>("setErrorToComment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.setErrorToComment(comment)
        }
    }

    /**
     * Remains queued after it runs, so every later attach shows the sending error again until a
     * newer call of this method replaces it.
     */
    override fun showCommentSendingError() {
        val command = ShowCommentSendingErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showCommentSendingError() }
        viewCommands.afterApply(command)
    }

    inner class ShowCommentSendingErrorCommand : ViewCommand<TaskView>("showCommentSendingError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.showCommentSendingError()
        }
    }

    /**
     * Each newly attached view receives the focus request again during replay.
     */
    override fun setFocusToCommentEditText() {
        val command = SetFocusToCommentEditTextCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setFocusToCommentEditText() }
        viewCommands.afterApply(command)
    }

    inner class SetFocusToCommentEditTextCommand : ViewCommand<TaskView>("setFocusToCommentEditText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.setFocusToCommentEditText()
        }
    }

    /**
     * Like the other error calls, it is replayed to every later view from its position in the
     * queue.
     */
    override fun showErrorUpdateTaskStatus() {
        val command = ShowErrorUpdateTaskStatusCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showErrorUpdateTaskStatus() }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorUpdateTaskStatusCommand : ViewCommand<TaskView>("showErrorUpdateTaskStatus", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.showErrorUpdateTaskStatus()
        }
    }

    /**
     * Stays queued like the rest. A new view receives viewIsReady at its queue position during
     * replay, after any commands queued before the latest call.
     */
    override fun viewIsReady() {
        val command = ViewIsReadyCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.viewIsReady() }
        viewCommands.afterApply(command)
    }

    inner class ViewIsReadyCommand : ViewCommand<TaskView>("viewIsReady", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.viewIsReady()
        }
    }

    /**
     * Only the latest status string is kept; calling with a and then b replays b alone.
     */
    override fun updateCurrentStatusForDemo(status: String) {
        val command = UpdateCurrentStatusForDemoCommand(status)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.updateCurrentStatusForDemo(status) }
        viewCommands.afterApply(command)
    }

    inner class UpdateCurrentStatusForDemoCommand(val status: String) : ViewCommand<TaskView>("updateCurrentStatusForDemo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.updateCurrentStatusForDemo(status)
        }
    }

    /**
     * Leaves the queue once it runs, so a view that attaches after this call does not open the
     * camera again.
     */
    override fun openCamera() {
        val command = OpenCameraCommand()
        viewCommands.beforeApply(command)
        // With no view attached, the early return skips afterApply, so the command stays queued
        // and the next view to attach opens the camera once during replay.
        if (hasNotView()) return
        views.forEach { it.openCamera() }
        // For this strategy afterApply removes the command from the queue, once every attached
        // view has run it.
        viewCommands.afterApply(command)
    }

    inner class OpenCameraCommand : ViewCommand<TaskView>("openCamera", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.openCamera()
        }
    }

    /**
     * Replayed on every attach, so a new view shows this access error again.
     */
    override fun showDemoAccessError() {
        val command = ShowDemoAccessErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showDemoAccessError() }
        viewCommands.afterApply(command)
    }

    inner class ShowDemoAccessErrorCommand : ViewCommand<TaskView>("showDemoAccessError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.showDemoAccessError()
        }
    }

    /**
     * Pairs with hideApproveRejectButtons: whichever was called last decides visibility after a
     * replay.
     */
    override fun showApproveRejectButtons() {
        val command = ShowApproveRejectButtonsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showApproveRejectButtons() }
        viewCommands.afterApply(command)
    }

    inner class ShowApproveRejectButtonsCommand : ViewCommand<TaskView>("showApproveRejectButtons", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.showApproveRejectButtons()
        }
    }

    /**
     * Show and then hide leaves hideApproveRejectButtons last in the queue, so a new view gets the
     * buttons hidden.
     */
    override fun hideApproveRejectButtons() {
        val command = HideApproveRejectButtonsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.hideApproveRejectButtons() }
        viewCommands.afterApply(command)
    }

    inner class HideApproveRejectButtonsCommand : ViewCommand<TaskView>("hideApproveRejectButtons", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.hideApproveRejectButtons()
        }
    }

    /**
     * Separate from the show and hide pair, so the enabled flag replays on its own. Only the
     * latest value is kept.
     */
    override fun approveRejectButtonsEnabled(isEnabled: Boolean) {
        val command = ApproveRejectButtonsEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.approveRejectButtonsEnabled(isEnabled) }
        viewCommands.afterApply(command)
    }

    inner class ApproveRejectButtonsEnabledCommand(val isEnabled: Boolean) : ViewCommand<TaskView>("approveRejectButtonsEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.approveRejectButtonsEnabled(isEnabled)
        }
    }

    /**
     * Only the latest flag is queued, so a new view receives the most recent visibility.
     */
    override fun menuCancelTaskVisibility(isVisible: Boolean) {
        val command = MenuCancelTaskVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.menuCancelTaskVisibility(isVisible) }
        viewCommands.afterApply(command)
    }

    inner class MenuCancelTaskVisibilityCommand(val isVisible: Boolean) : ViewCommand<TaskView>("menuCancelTaskVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.menuCancelTaskVisibility(isVisible)
        }
    }

    /**
     * Stays queued after it runs, so every view that attaches later shows this alert again.
     */
    override fun showNeedMessageAlert() {
        val command = ShowNeedMessageAlertCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showNeedMessageAlert() }
        viewCommands.afterApply(command)
    }

    inner class ShowNeedMessageAlertCommand : ViewCommand<TaskView>("showNeedMessageAlert", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaskView) {
            view.showNeedMessageAlert()
        }
    }
}
