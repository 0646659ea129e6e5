package ru.solnotor.android.models.creation_point

import com.google.gson.annotations.SerializedName

/**
 * A trade point type offered when a trade point is created.
 */
data class LocationTypesRaw(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String
)
