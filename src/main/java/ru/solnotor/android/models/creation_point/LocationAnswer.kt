/*
 * Gson maps the snake_case JSON keys code, current_time and location_id onto these fields.
 */
package ru.solnotor.android.models.creation_point

import com.google.gson.annotations.SerializedName

data class LocationAnswer(
    @SerializedName("code")
    val code: Int,
    @SerializedName("current_time")
    val currentTime: String,
    @SerializedName("location_id")
    val locationId: Int
)
