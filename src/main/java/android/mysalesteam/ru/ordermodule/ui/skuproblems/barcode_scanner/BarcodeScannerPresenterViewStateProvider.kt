/*
 * Supplies Moxy with a new BarcodeScannerView$$State, the recorder behind the presenter's
 * viewState.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.barcode_scanner

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `BarcodeScannerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BarcodeScannerView$$State`()
    }
}
