/*
 * Creates a PriceItem for a given store and visit ID.
 */
package android.mysalesteam.ru.ordermodule.models.pricemonitoring

interface PriceItemFactory {

    fun create(
        storeId: String,
        visitId: Long
    ): PriceItem

}
