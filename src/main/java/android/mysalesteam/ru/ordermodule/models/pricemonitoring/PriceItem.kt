/*
 * Mutable price-check record for a store visit; status defaults to DRAFT (0), while photos,
 * finishedAt and serverId stay null until set.
 */
package android.mysalesteam.ru.ordermodule.models.pricemonitoring

import org.joda.time.DateTime

data class PriceItem(
    // UUID for DB writing
    val uuid: String,

    val visitId: Long,

    val storeId: String,

    val user: String,

    var status: Int = DRAFT,

    var singleMode: Boolean,

    var barcodePhoto: PriceItemPhoto? = null,

    var priceTagPhoto: PriceItemPhoto? = null,

    var finishedAt: DateTime? = null,

    // UUID for HTTP data exchange
    var serverId: String? = null
)
