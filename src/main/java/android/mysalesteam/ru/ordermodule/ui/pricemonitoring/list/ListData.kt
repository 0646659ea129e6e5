/*
 * Holds the price items together with a lookup from item uuid to list position.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.list

import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItem

class ListData(val priceItems: MutableList<PriceItem>, private val uuidToPosition: Map<String, Int>) {
    fun getItemPosition(uuid: String) = uuidToPosition[uuid]
}
