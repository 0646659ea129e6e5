/*
 * Two photo kinds, matching PriceItem's barcodePhoto and priceTagPhoto fields.
 */
package android.mysalesteam.ru.ordermodule.models.pricemonitoring

enum class PhotoType {
        BARCODE,
        PRICE_TAG
}
