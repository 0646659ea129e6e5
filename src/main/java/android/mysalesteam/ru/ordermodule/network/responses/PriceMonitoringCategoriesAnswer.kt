/*
 * Gson wrapper for the server answer, holding the category list under
 * "price_monitoring_categories".
 */
package android.mysalesteam.ru.ordermodule.network.responses

import com.google.gson.annotations.SerializedName

data class PriceMonitoringCategoriesAnswer(
        @SerializedName("price_monitoring_categories") val categories: List<Category>)
