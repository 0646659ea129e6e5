/*
 * Photo file path with a delivery status, defaulting to PHOTO_NOT_DELIVERED (0).
 */
package android.mysalesteam.ru.ordermodule.models.pricemonitoring

data class PriceItemPhoto
(
        val filePath: String,

        val status: Int = PHOTO_NOT_DELIVERED
)
