package ru.solnotor.android.models.modern_location

import com.google.gson.annotations.SerializedName

/**
 * A trade point as the all-locations answer lists it, with the user's visit and route flags for
 * today and tomorrow (planned_for_today and planned_for_tomorrow may be absent).
 */
data class ModernLocationRaw(
    @SerializedName("id") val id: Long,
    @SerializedName("external_id") val externalId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("timezone") val timezone: String?,
    @SerializedName("visited_today") val visitedToday: Boolean,
    @SerializedName("planned_for_today") val plannedForToday: Boolean?,
    @SerializedName("planned_for_tomorrow") val plannedForTomorrow: Boolean? = null
)
