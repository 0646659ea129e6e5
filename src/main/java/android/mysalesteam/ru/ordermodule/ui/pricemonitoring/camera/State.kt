package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.camera

/**
 * Internal, like its siblings in list/ and categories/, so that PriceMonitoringPresenter can use it.
 */
internal enum class State {
    EMPTY, LOADING, READY, PHOTO_CAPTURING
}
