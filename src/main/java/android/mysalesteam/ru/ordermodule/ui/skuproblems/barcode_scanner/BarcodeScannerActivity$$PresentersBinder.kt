/*
 * Moxy binder for BarcodeScannerActivity that declares a single presenter field named "presenter".
 * Moxy uses providePresenter to create the presenter and bind to assign it to the activity.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.barcode_scanner

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `BarcodeScannerActivity$$PresentersBinder` : moxy.PresenterBinder<BarcodeScannerActivity>() {

    override fun getPresenterFields(): kotlin.collections.List<PresenterField<in BarcodeScannerActivity>> {
        val presentersReferences = ArrayList<PresenterField<in BarcodeScannerActivity>>(1)
        presentersReferences.add(PresenterBinder())
        return presentersReferences
    }

    inner class PresenterBinder : PresenterField<BarcodeScannerActivity>("presenter", null, BarcodeScannerPresenter::class.java) {
        override fun bind(presenterTarget: BarcodeScannerActivity, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException unless Moxy passes a BarcodeScannerPresenter.
            presenterTarget.presenter = presenter as BarcodeScannerPresenter
        }

        override fun providePresenter(presenterTarget: BarcodeScannerActivity): MvpPresenter<*> {
            // Delegates to the activity's @ProvidePresenter method, which builds the presenter
            // with its dependencies.
            return presenterTarget.providePresenter()
        }

    }
}
