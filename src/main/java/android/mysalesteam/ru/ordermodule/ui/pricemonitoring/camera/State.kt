package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.camera

/**
 * Private to this file, so no other file can refer to these states.
 */
private enum class State {
    EMPTY, LOADING, READY, PHOTO_CAPTURING
}
