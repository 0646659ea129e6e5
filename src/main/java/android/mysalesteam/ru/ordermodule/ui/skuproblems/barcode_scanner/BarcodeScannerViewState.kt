/*
 * Records every call the presenter makes on its viewState and forwards it to the attached views.
 * Each method wraps its arguments in a command, passes it to viewCommands.beforeApply, calls the
 * same method on every view in views, then calls afterApply. With no view attached it returns
 * after beforeApply, so the command stays queued. Every command uses AddToEndSingleStrategy, which
 * keeps at most one command of each kind in the queue. A command's apply method replays the call
 * on a view that attaches later.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.barcode_scanner

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

open class `BarcodeScannerView$$State` : MvpViewState<BarcodeScannerView>(), BarcodeScannerView {
    /**
     * A product code is recorded with its value, so a view attached later is handed the last code
     * recognized.
     */
    override fun successfulRecognizeBarcode(code: String) {
        val command =
            SuccessfulRecognizeBarcodeCommand(
                code
            )
        // Recording comes before the view check so calls made while detached are not lost.
        viewCommands.beforeApply(command)
        // With no view, the loop and afterApply are skipped; the queued command is applied when a
        // view attaches.
        if (hasNotView()) return
        // Every attached view receives the call, not only the most recent one.
        for (view in views) {
            view.successfulRecognizeBarcode(code)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Text and URL results share this command, so a later one replaces an earlier one in the
     * queue.
     */
    override fun successfulRecognizeQrText(text: String) {
        val command =
            SuccessfulRecognizeQrTextCommand(
                text
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.successfulRecognizeQrText(text)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Feedback commands like this one are queued as well, so a view attached later replays the
     * last vibration.
     */
    override fun doVibration() {
        val command =
            DoVibrationCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.doVibration()
        }
        viewCommands.afterApply(command)
    }

    /**
     * showErrorRecognize and showErrorBarcodeType are different commands, so one never replaces
     * the other in the queue.
     */
    override fun showErrorRecognize() {
        val command =
            ShowErrorRecognizeCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showErrorRecognize()
        }
        viewCommands.afterApply(command)
    }

    override fun showErrorBarcodeType() {
        val command =
            ShowErrorBarcodeTypeCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showErrorBarcodeType()
        }
        viewCommands.afterApply(command)
    }

    override fun playSound() {
        val command =
            PlaySoundCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.playSound()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each toggle command carries its boolean; a newer value replaces the older one, so replay
     * restores the latest switch position.
     */
    override fun setVibrationEnable(isChecked: Boolean) {
        val command =
            SetVibrationEnableCommand(
                isChecked
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setVibrationEnable(isChecked)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Called from both updateToggles and changeLightState, so the latest of these calls is what
     * gets replayed.
     */
    override fun setLightEnable(isChecked: Boolean) {
        val command =
            SetLightEnableCommand(
                isChecked
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setLightEnable(isChecked)
        }
        viewCommands.afterApply(command)
    }

    override fun setSoundEnable(isChecked: Boolean) {
        val command =
            SetSoundEnableCommand(
                isChecked
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setSoundEnable(isChecked)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Command classes hold the arguments captured at call time and are inner, so each belongs to
     * one view state instance. The first constructor argument names the command after its method.
     */
    inner class SetSoundEnableCommand(val isChecked: Boolean) :
        ViewCommand<BarcodeScannerView>(
            "setSoundEnable",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: BarcodeScannerView) {
            mvpView.setSoundEnable(isChecked)
        }
    }

    inner class SetLightEnableCommand(val isChecked: Boolean) :
        ViewCommand<BarcodeScannerView>(
            "setLightEnable",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: BarcodeScannerView) {
            mvpView.setLightEnable(isChecked)
        }
    }

    inner class SetVibrationEnableCommand(val isChecked: Boolean) :
        ViewCommand<BarcodeScannerView>(
            "setVibrationEnable",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: BarcodeScannerView) {
            mvpView.setVibrationEnable(isChecked)
        }
    }

    inner class PlaySoundCommand :
        ViewCommand<BarcodeScannerView>(
            "playSound",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: BarcodeScannerView) {
            mvpView.playSound()
        }
    }

    inner class ShowErrorBarcodeTypeCommand :
        ViewCommand<BarcodeScannerView>(
            "showErrorBarcodeType", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: BarcodeScannerView) {
            mvpView.showErrorBarcodeType()
        }
    }

    inner class ShowErrorRecognizeCommand :
        ViewCommand<BarcodeScannerView>(
            "showErrorRecognize",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: BarcodeScannerView) {
            mvpView.showErrorRecognize()
        }
    }

    inner class DoVibrationCommand :
        ViewCommand<BarcodeScannerView>(
            "doVibration",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: BarcodeScannerView) {
            mvpView.doVibration()
        }
    }

    inner class SuccessfulRecognizeQrTextCommand(val text: String) :
        ViewCommand<BarcodeScannerView>(
            "successfulRecognizeQrText",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: BarcodeScannerView) {
            mvpView.successfulRecognizeQrText(text)
        }
    }

    /**
     * apply repeats the call with the stored code on one view during replay.
     */
    inner class SuccessfulRecognizeBarcodeCommand(val code: String) :
        ViewCommand<BarcodeScannerView>(
            "successfulRecognizeBarcode",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: BarcodeScannerView) {
            mvpView.successfulRecognizeBarcode(code)
        }
    }
}
