/*
 * Gson turns the location_types JSON array into a list of LocationTypesRaw entries.
 */
package ru.solnotor.android.models.creation_point

import com.google.gson.annotations.SerializedName
import ru.solnotor.android.helpers.Mockable

@Mockable
data class LocationTypes(
    @SerializedName("location_types")
    val locationTypesArray: List<LocationTypesRaw>
)
