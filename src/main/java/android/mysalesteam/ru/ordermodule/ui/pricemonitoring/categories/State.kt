/*
 * Load phases of the categories presenter: not started, in flight, finished.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.categories

internal enum class State {
    EMPTY, LOADING, READY
}
