/*
 * Names what the presenter can tell the scanning screen; the class-level AddToEndSingleStrategy
 * covers every method.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.barcode_scanner

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface BarcodeScannerView: MvpView {
    /**
     * Gets product codes; text and URL codes go to successfulRecognizeQrText.
     */
    fun successfulRecognizeBarcode(code: String)
    fun successfulRecognizeQrText(text: String)
    fun doVibration()
    fun showErrorRecognize()
    fun showErrorBarcodeType()
    fun playSound()
    fun setVibrationEnable(isChecked: Boolean)
    fun setLightEnable(isChecked: Boolean)
    fun setSoundEnable(isChecked: Boolean)
}
