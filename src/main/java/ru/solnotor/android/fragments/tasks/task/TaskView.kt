/*
 * Declares the calls that drive the task view: loading and error indicators, distance checks, the
 * comment list, photo attachments and status buttons. Annotations set how each call is queued and
 * replayed to views that attach later. Most methods use the interface-wide strategy, under which
 * only the latest call of each method survives. addUnsendedComment, addPhotoForSending and
 * removeAttachedPhoto keep every call, and openCamera is dropped once it has run.
 */
package ru.solnotor.android.fragments.tasks.task

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.solnotor.android.models.tasks.Comment

/**
 * This strategy covers every method below that names no strategy of its own: a repeat call to one
 * method replaces its earlier queued call, and the queue is replayed to each view as it attaches.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface TaskView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun updateUI()
    fun showGPSError()
    fun hideGPSError()
    fun showOutOfRadiusError()
    fun hideOutOfRadiusError()
    /**
     * The flag travels with the call, so under the interface strategy only the latest value
     * replays: false and then true leaves true.
     */
    fun completeButtonEnable(enable: Boolean)
    fun checkDistanceToLocation()
    fun showItemMenu(show: Boolean)
    fun showCompleteButton()
    fun hideCompleteButton()
    fun showAlertMessage(status: String)
    fun showCommentsLoading()
    fun hideCommentsLoading()
    fun setTaskComments(comments: List<Comment>)
    fun updateCommentsCount()
    fun scrollToLastPosition()
    fun showErrorComments()
    fun hideErrorComments()
    @StateStrategyType(AddToEndStrategy::class)
    fun addUnsendedComment(comment: Comment)
    fun openBottomSheet(comment: Comment)
    fun closeBottomSheet()
    @StateStrategyType(AddToEndStrategy::class)
    fun addPhotoForSending(photoPath: String)
    fun showAttachedPhotoContainer()
    fun hideAttachedPhotoContainer()
    /**
     * Removals queue beside the additions, so on a replay the view has to accept the same path and
     * position again after the photos are re-added.
     */
    @StateStrategyType(AddToEndStrategy::class)
    fun removeAttachedPhoto(photoPath: String, position: Int)
    fun enableAttachButton()
    fun disableAttachButton()
    fun clearAttachedPhotos()
    fun clearAttachedFiles()
    fun sendButtonVisibility(visible: Boolean)
    fun showAlertUnsentMessage()
    fun setErrorToComment(comment: Comment)
    fun showCommentSendingError()
    fun setFocusToCommentEditText()
    fun showErrorUpdateTaskStatus()
    fun viewIsReady()
    fun updateCurrentStatusForDemo(status: String)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openCamera()
    fun showDemoAccessError()
    fun showApproveRejectButtons()
    fun hideApproveRejectButtons()
    fun approveRejectButtonsEnabled(isEnabled: Boolean)
    fun menuCancelTaskVisibility(isVisible: Boolean)
    fun showNeedMessageAlert()
}
