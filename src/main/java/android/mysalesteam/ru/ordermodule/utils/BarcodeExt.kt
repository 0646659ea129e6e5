/*
 * Wraps CameraView preview frames and ML Kit barcode scanning as RxJava Observables, and gives the
 * activity's window a haptic pulse.
 */
package android.mysalesteam.ru.ordermodule.utils

import android.app.Activity
import android.view.HapticFeedbackConstants
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.Frame
import com.otaliastudios.cameraview.FrameProcessor
import io.reactivex.Observable

/**
 * The camera's preview frames; the processor is removed when the subscription ends.
 */
fun CameraView.observableFrameProcessor(): Observable<Frame> = Observable.create { emitter ->
    val processor = FrameProcessor { frame -> emitter.onNext(frame) }
    // Every subscription adds its own processor, so two subscribers mean two processors on the
    // same camera.
    addFrameProcessor(processor)
    // Removing the processor when the subscription is cancelled stops frames from being pushed
    // into a disposed emitter.
    emitter.setCancellable { removeFrameProcessor(processor) }
}

/**
 * The barcodes the scanner finds in one image, or its error.
 */
fun observableProcess(scanner: BarcodeScanner, image: InputImage): Observable<List<Barcode>> =
        Observable.create { emitter ->
            scanner.process(image)
                    .addOnSuccessListener { barcodes ->
                        emitter.onNext(barcodes)
                        // Completing right after the one list makes each call a one-shot stream,
                        // and an empty list still counts as success. Failures use tryOnError,
                        // which drops the error if the subscriber has already gone.
                        emitter.onComplete()
                    }
                    .addOnFailureListener { emitter.tryOnError(it) }
        }

/**
 * FLAG_IGNORE_GLOBAL_SETTING asks for the pulse even when haptic feedback is turned off in the
 * system settings.
 */
fun performHapticFeedback(activity: Activity) {
    activity.window.decorView.performHapticFeedback(
            HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
}
