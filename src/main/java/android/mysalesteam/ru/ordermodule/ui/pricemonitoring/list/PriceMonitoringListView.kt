/*
 * Callbacks the presenter drives: showData gets the loaded list, and the other two receive values
 * from repository streams. @JvmSuppressWildcards keeps wildcard types out of the Java signatures.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.list

import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItem
import android.mysalesteam.ru.ordermodule.repositories.pricemonitoring.DeliveringState
import android.mysalesteam.ru.ordermodule.ui.BaseView

interface PriceMonitoringListView : BaseView {
    fun showData(listData: ListData)
    fun showDeliveringState(deliveringState: @JvmSuppressWildcards DeliveringState)
    fun updatePriceItem(priceItem: @JvmSuppressWildcards PriceItem)
}
