/*
 * Gson model of one category: its name and its child names as plain strings.
 */
package android.mysalesteam.ru.ordermodule.network.responses

import com.google.gson.annotations.SerializedName

data class Category(
        @SerializedName("name") val name: String,
        @SerializedName("children") val children: List<String>)
