/*
 * Scans camera frames for barcodes with ML Kit and reports the first supported code inside a
 * screen area to a Moxy view. observeFrames builds the Rx chain from frames through scan results
 * and area filtering to view calls. It keeps its subscription in compositeDisposable until
 * detachView clears it. Sound, vibration and light switches live in ISettingsInteractor:
 * attachView pushes them to the view, the change methods write them, and each recognition reads
 * sound and vibration.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.barcode_scanner

import android.graphics.Rect
import android.mysalesteam.ru.ordermodule.OrderKit
import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.SchedulerProvider
import android.mysalesteam.ru.ordermodule.utils.observableProcess

import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import com.otaliastudios.cameraview.Frame

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class BarcodeScannerPresenter(
    private val schedulerProvider: SchedulerProvider,
    private val interactor: ISettingsInteractor,
    private val scanner: BarcodeScanner,
    private val logger: OrderKit.OrderLogger
): MvpPresenter<BarcodeScannerView>() {
    /**
     * Logger tag for every message here.
     */
    private val tag = BarcodeScannerPresenter::class.java
    /**
     * clear() in detachView ends the scan but keeps this container usable for a later
     * observeFrames.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun attachView(view: BarcodeScannerView?) {
        super.attachView(view)
        logger.logInfo(tag, "Attach barcode scanner")
        // Runs after super.attachView so the switch states reach the view just attached.
        updateToggles()
    }

    /**
     * Turns each camera frame into an NV21 image and runs the scanner on it. Each frame that yields
     * at least one barcode inside the area is reported until one of a supported type completes the chain.
     * Scanning again needs a new observeFrames call.
     */
    fun observeFrames(frameProcessor: Observable<Frame>, area: Rect, viewWidth: Int, viewHeight: Int) {
        frameProcessor.map { frame ->
            return@map InputImage.fromByteArray(
                frame.data,
                frame.size.width,
                frame.size.height,
                frame.rotation,
                InputImage.IMAGE_FORMAT_NV21
            )
        }.flatMap { image ->
            return@flatMap observableProcess(scanner, image).map { barcodes ->
                barcodes.filter { barcode -> isInArea(barcode.boundingBox, image, area, viewWidth, viewHeight) }
            }
        }
            .filter { barcodes ->
                return@filter barcodes.isNotEmpty()
            }
            .takeUntil { barcodes ->
                barcodes.first().valueType in setOf(Barcode.TYPE_TEXT, Barcode.TYPE_URL, Barcode.TYPE_PRODUCT)
            }
            .doOnError {
                // Logs each error before retryWhen subscribes again.
                logger.logInfo(tag, "Error recognize barcode: ${it.localizedMessage}")
            }
            // Keep scanning frames after a recognition error
            .retryWhen { it.retry() }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                {
                    // The earlier filter guarantees a non-empty list. Only its first code decides
                    // both this dispatch and, in takeUntil, whether the chain completes: for
                    // example, [PRODUCT, TEXT] reports the product and stops.
                    val code = it.first()
                    // Text and URL codes share successfulRecognizeQrText, product codes go to
                    // successfulRecognizeBarcode, and a null displayValue is sent as an empty
                    // string.
                    when (code.valueType) {
                        Barcode.TYPE_TEXT -> {
                            doVibrationAndSoundIfExists()
                            viewState?.successfulRecognizeQrText(code.displayValue ?: "")
                        }
                        Barcode.TYPE_URL -> {
                            doVibrationAndSoundIfExists()
                            viewState?.successfulRecognizeQrText(code.displayValue ?: "")
                        }
                        Barcode.TYPE_PRODUCT -> {
                            doVibrationAndSoundIfExists()
                            viewState?.successfulRecognizeBarcode(code.displayValue ?: "")
                        }
                        else -> {
                            // Unsupported types get no sound or vibration, only the error; scanning goes on.
                            viewState?.showErrorBarcodeType()
                        }
                    }
                },
                {
                    // Reached only when an error gets past retryWhen; the view is told unless the
                    // message equals the scan-area text.
                    logger.logInfo(tag, "Error recognize barcode: ${it.localizedMessage}")
                    if (it.localizedMessage != "Out of scan area") {
                        viewState?.showErrorRecognize()
                    }
                }
            )
            .apply { compositeDisposable.add(this) }
    }

    /**
     * The box is in the upright image, which the camera view of the given size shows centre-cropped.
     * A code whose box ML Kit leaves out is kept.
     */
    private fun isInArea(box: Rect?, image: InputImage, area: Rect, viewWidth: Int, viewHeight: Int): Boolean {
        if (box == null) return true
        val turned = image.rotationDegrees % 180 != 0
        val imageWidth = if (turned) image.height else image.width
        val imageHeight = if (turned) image.width else image.height
        // Taking the larger ratio fills the view and crops the other side. A 640x480 frame at 90
        // degrees is 480x640 upright, so a 1080x1920 view gives max(2.25, 3) = 3.
        val scale = maxOf(viewWidth.toFloat() / imageWidth, viewHeight.toFloat() / imageHeight)
        // In that example left is (1080 - 1440) / 2 = -180 for the overhang, and top is 0.
        val left = (viewWidth - imageWidth * scale) / 2
        val top = (viewHeight - imageHeight * scale) / 2
        // All of the mapped box must lie inside area; for example, box.left 100 maps to -180 + 300
        // = 120.
        return area.contains((left + box.left * scale).toInt(), (top + box.top * scale).toInt(),
                (left + box.right * scale).toInt(), (top + box.bottom * scale).toInt())
    }

    /**
     * Settings are read at each call, so a toggle applies to the next recognized code.
     */
    private fun doVibrationAndSoundIfExists() {
        if (interactor.isSoundEnabled()) {
            viewState?.playSound()
        }
        if (interactor.isVibrationEnabled()) {
            viewState?.doVibration()
        }
    }

    fun changeVibrationState(isEnable: Boolean) {
        interactor.updateVibrationState(isEnable)
    }

    /**
     * Only light is echoed to the view; sound and vibration are read back when they are next used.
     */
    fun changeLightState(isEnable: Boolean) {
        interactor.updateLightState(isEnable)
        viewState?.setLightEnable(isEnable)
    }

    fun changeSoundState(isEnable: Boolean) {
        interactor.updateSoundState(isEnable)
    }

    private fun updateToggles() {
        viewState?.setVibrationEnable(interactor.isVibrationEnabled())
        viewState?.setLightEnable(interactor.isLightEnabled())
        viewState?.setSoundEnable(interactor.isSoundEnabled())
    }

    override fun detachView(view: BarcodeScannerView?) {
        super.detachView(view)
        logger.logInfo(tag, "detach barcode scanner")
        // Stops frame scanning; a view that attaches again needs a new observeFrames call.
        compositeDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ML Kit scanner; the presenter cannot scan after this.
        scanner.close()
    }
}
