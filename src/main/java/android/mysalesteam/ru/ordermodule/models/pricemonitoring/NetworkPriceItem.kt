/*
 * Gson wire form of a price item, where each property maps to a snake_case JSON key, so uuid
 * travels as client_id.
 */
package android.mysalesteam.ru.ordermodule.models.pricemonitoring

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

/**
 * Every field is non-null, unlike PriceItem's nullable finishedAt.
 */
data class NetworkPriceItem(

    // UUID object
    @SerializedName("client_id")
    val uuid: String,

    @SerializedName("store_ext_id")
    val storeId: String,

    @SerializedName("visit_id")
    val visitId: Long,

    @SerializedName("built_at")
    val finishedAt: DateTime,

    @SerializedName("user_login")
    val userLogin: String,

    @SerializedName("only_price_tag")
    val singleMode: Boolean

)
