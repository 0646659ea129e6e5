package ru.solnotor.android.models.modern_location

import com.google.gson.annotations.SerializedName

/**
 * The answer of /api/locations/all.json.
 */
data class AllLocationsAnswer(
    @SerializedName("locations") val locations: List<ModernLocationRaw>?
)
