/*
 * Records and forwards camera-screen UI calls for a Moxy presenter, so that views which attach
 * late or reattach after being recreated still end up in the right state. Each overridden method
 * wraps its arguments in an inner command object and lets viewCommands apply that command's
 * strategy. It then delivers the call to every currently attached view and signals completion.
 * Commands kept in the queue are replayed through their apply methods when a view attaches. The
 * strategy class passed to each command's constructor decides whether it is remembered:
 * AddToEndSingleStrategy keeps only the latest command of its kind, while SkipStrategy never
 * queues it.
 */
package ru.solnotor.android.activities.questionary_camera

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy

import ru.solnotor.android.models.baseReport.QuestionaryPhoto

/**
 * Implements the view interface itself, so a presenter can call it in place of a real view; views
 * and viewCommands come from MvpViewState.
 */
class `QuestionaryCameraView$$State`: MvpViewState<QuestionaryCameraView>(), QuestionaryCameraView {
    override fun showPreviewPhoto(path: String) {
        val command = ShowPreviewPhotoCommand(path)
        // beforeApply runs before the attached-view check, so the command is queued, or for a skip
        // command dropped, even when no view is present to receive it.
        viewCommands.beforeApply(command)

        // With no attached view the call ends here and afterApply is not reached; a queued command
        // then waits to be replayed on the next attach.
        if (hasNotView()) return

        // views holds every attached view, so two attached views both receive the call in turn.
        for (view in views) {
            view.showPreviewPhoto(path)
        }

        // afterApply lets the strategy react once delivery has finished; every method below
        // repeats the same three-step sequence.
        viewCommands.afterApply(command)
    }
    override fun hidePreviewPhoto() {
        val command = HidePreviewPhotoCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hidePreviewPhoto()
        }

        viewCommands.afterApply(command)
    }
    /**
     * addPhoto uses SkipStrategy, so a photo added while no view is attached is never replayed to
     * a view that attaches later.
     */
    override fun addPhoto(photo: QuestionaryPhoto) {
        val command = AddPhotoCommand(photo)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.addPhoto(photo)
        }

        viewCommands.afterApply(command)
    }
    override fun cancelPhoto() {
        val command = CancelPhotoCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.cancelPhoto()
        }

        viewCommands.afterApply(command)
    }
    override fun updatePhotoCount() {
        val command = UpdatePhotoCountCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.updatePhotoCount()
        }

        viewCommands.afterApply(command)
    }
    override fun flashButtonVisibility(isVisible: Boolean) {
        val command = FlashButtonVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.flashButtonVisibility(isVisible)
        }

        viewCommands.afterApply(command)
    }
    /**
     * Only the most recent flash mode survives in the queue, so a view attaching after calls with
     * modes 1 and then 2 receives only setFlashMode(2).
     */
    override fun setFlashMode(mode: Int) {
        val command = SetFlashModeCommand(mode)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setFlashMode(mode)
        }

        viewCommands.afterApply(command)
    }
    override fun selectCamera(shouldUseFrontCamera: Boolean) {
        val command = SelectCameraCommand(shouldUseFrontCamera)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.selectCamera(shouldUseFrontCamera)
        }

        viewCommands.afterApply(command)
    }
    override fun setCameraSwitcherVisibility(hasFrontCamera: Boolean) {
        val command = SetCameraSwitcherVisibilityCommand(hasFrontCamera)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setCameraSwitcherVisibility(hasFrontCamera)
        }

        viewCommands.afterApply(command)
    }
    /**
     * This is also a skip command: the path reaches only the views attached at this moment.
     */
    override fun addPhotoWithoutPreview(path: String) {
        val command = AddPhotoWithoutPreviewCommand(path)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.addPhotoWithoutPreview(path)
        }

        viewCommands.afterApply(command)
    }
    override fun showPhotoLoading() {
        val command = ShowPhotoLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showPhotoLoading()
        }

        viewCommands.afterApply(command)
    }
    /**
     * Showing and hiding the alert are separate kinds of command, so both can sit in the queue and
     * replay in the order of their latest calls; show, hide, show leaves the queue as hide then
     * show.
     */
    override fun showRemovePhotoAlert(path: String, position: Int) {
        val command = ShowRemovePhotoAlertCommand(path, position)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showRemovePhotoAlert(path, position)
        }

        viewCommands.afterApply(command)
    }
    override fun showGalleryImageSlider(position: Int) {
        val command = ShowGalleryImageSliderCommand(position)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showGalleryImageSlider(position)
        }

        viewCommands.afterApply(command)
    }
    /**
     * Removal from the adapter is not queued, so a view that attaches later never receives this
     * removal.
     */
    override fun removePhotoFromAdapter(path: String, position: Int) {
        val command = RemovePhotoFromAdapterCommand(path, position)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.removePhotoFromAdapter(path, position)
        }

        viewCommands.afterApply(command)
    }
    override fun setEnableCapture(isEnable: Boolean) {
        val command = SetEnableCaptureCommand(isEnable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setEnableCapture(isEnable)
        }

        viewCommands.afterApply(command)
    }
    override fun hideRemovePhotoAlert() {
        val command = HideRemovePhotoAlertCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideRemovePhotoAlert()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Each inner command stores the call's arguments and passes them on again in apply; the string
     * is the command's tag, and the class literal picks its queue strategy.
     */
    inner class ShowPreviewPhotoCommand(val filePath: String): ViewCommand<QuestionaryCameraView>("showPreviewPhoto", AddToEndSingleStrategy::class.java) {
        override fun apply(view: QuestionaryCameraView) {
            view.showPreviewPhoto(filePath)
        }

    }

    inner class HidePreviewPhotoCommand: ViewCommand<QuestionaryCameraView>("hidePreviewPhoto", AddToEndSingleStrategy::class.java) {
        override fun apply(view: QuestionaryCameraView) {
            view.hidePreviewPhoto()
        }

    }

    /**
     * SkipStrategy here matches the interface annotation on addPhoto, so beforeApply drops this
     * command and it is never reached through replay.
     */
    inner class AddPhotoCommand(val photo: QuestionaryPhoto): ViewCommand<QuestionaryCameraView>("addPhoto", SkipStrategy::class.java) {
        override fun apply(view: QuestionaryCameraView) {
            view.addPhoto(photo)
        }

    }

    inner class CancelPhotoCommand: ViewCommand<QuestionaryCameraView>("cancelPhoto", AddToEndSingleStrategy::class.java) {
        override fun apply(view: QuestionaryCameraView) {
            view.cancelPhoto()
        }

    }

    inner class UpdatePhotoCountCommand: ViewCommand<QuestionaryCameraView>("updatePhotoCount", AddToEndSingleStrategy::class.java) {
        override fun apply(view: QuestionaryCameraView) {
            view.updatePhotoCount()
        }

    }

    inner class FlashButtonVisibilityCommand(val isVisible: Boolean): ViewCommand<QuestionaryCameraView>("flashButtonVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: QuestionaryCameraView) {
            view.flashButtonVisibility(isVisible)
        }

    }

    /**
     * Holds the mode value unchanged; this class gives it no meaning of its own and only passes it
     * to the view.
     */
    inner class SetFlashModeCommand(val flashMode: Int): ViewCommand<QuestionaryCameraView>("setFlashMode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: QuestionaryCameraView) {
            view.setFlashMode(flashMode)
        }

    }

    inner class SelectCameraCommand(val shouldUseFrontCamera: Boolean): ViewCommand<QuestionaryCameraView>("selectCamera", AddToEndSingleStrategy::class.java) {
        override fun apply(view: QuestionaryCameraView) {
            view.selectCamera(shouldUseFrontCamera)
        }

    }

    inner class SetCameraSwitcherVisibilityCommand(val hasFrontCamera: Boolean): ViewCommand<QuestionaryCameraView>("setCameraSwitcherVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: QuestionaryCameraView) {
            view.setCameraSwitcherVisibility(hasFrontCamera)
        }

    }

    inner class AddPhotoWithoutPreviewCommand(val path: String): ViewCommand<QuestionaryCameraView>("addPhotoWithoutPreview", SkipStrategy::class.java) {
        override fun apply(view: QuestionaryCameraView) {
            view.addPhotoWithoutPreview(path)
        }

    }

    inner class ShowPhotoLoadingCommand: ViewCommand<QuestionaryCameraView>("showPhotoLoading", SkipStrategy::class.java) {
        override fun apply(view: QuestionaryCameraView) {
            view.showPhotoLoading()
        }

    }

    /**
     * Keeps both path and position, so a replayed alert refers to the same photo and list slot as
     * the original call.
     */
    inner class ShowRemovePhotoAlertCommand(val photoPath: String, val position: Int): ViewCommand<QuestionaryCameraView>("showRemovePhotoAlert", AddToEndSingleStrategy::class.java) {
        override fun apply(view: QuestionaryCameraView) {
            view.showRemovePhotoAlert(photoPath, position)
        }

    }

    inner class ShowGalleryImageSliderCommand(val imagePosition: Int): ViewCommand<QuestionaryCameraView>("showGalleryImageSlider", AddToEndSingleStrategy::class.java) {
        override fun apply(view: QuestionaryCameraView) {
            view.showGalleryImageSlider(imagePosition)
        }

    }

    /**
     * This is also a SkipStrategy command, like AddPhotoCommand, AddPhotoWithoutPreviewCommand and
     * ShowPhotoLoadingCommand; every other command here uses AddToEndSingleStrategy.
     */
    inner class RemovePhotoFromAdapterCommand(val path: String, val position: Int): ViewCommand<QuestionaryCameraView>("removePhotoFromAdapter", SkipStrategy::class.java) {
        override fun apply(view: QuestionaryCameraView) {
            view.removePhotoFromAdapter(path, position)
        }

    }

    /**
     * Only the latest enabled flag is replayed, so a view attaching after setEnableCapture(false)
     * and then setEnableCapture(true) starts with capture enabled.
     */
    inner class SetEnableCaptureCommand(val isEnable: Boolean): ViewCommand<QuestionaryCameraView>("setEnableCapture", AddToEndSingleStrategy::class.java) {
        override fun apply(view: QuestionaryCameraView) {
            view.setEnableCapture(isEnable)
        }

    }

    /**
     * Pairs with ShowRemovePhotoAlertCommand; under AddToEndSingleStrategy each of the two keeps
     * just its own latest instance in the queue.
     */
    inner class HideRemovePhotoAlertCommand: ViewCommand<QuestionaryCameraView>("hideRemovePhotoAlert", AddToEndSingleStrategy::class.java) {
        override fun apply(view: QuestionaryCameraView) {
            view.hideRemovePhotoAlert()
        }

    }
}
