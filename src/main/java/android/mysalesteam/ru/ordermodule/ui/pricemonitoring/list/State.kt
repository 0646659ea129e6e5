/*
 * Load progress of PriceMonitoringListPresenter, advancing from EMPTY to READY.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.list

internal enum class State {
    EMPTY, LOADING, READY
}
