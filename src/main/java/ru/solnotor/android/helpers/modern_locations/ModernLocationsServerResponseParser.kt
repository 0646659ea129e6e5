/*
 * parse and parseNearby both map the body onto the private LocationsAnswer through read. parseJson
 * maps it onto AllLocationsAnswer and also accepts a null body. In every case a JsonParseException
 * is logged and becomes null, so callers only need to test for null.
 */
package ru.solnotor.android.helpers.modern_locations

import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import ru.solnotor.android.App
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.models.modern_location.AllLocationsAnswer
import ru.solnotor.android.models.modern_location.ModernLocation
import ru.solnotor.android.models.modern_location.ModernLocationRaw
import ru.solnotor.android.models.modern_location.ModernLocationsUI

/**
 * Reads the locations answers: {"locations": [...]} from all.json, plus
 * "locations_in_route_count" from route.json and modern_nearby.json. Each returns null for a body
 * that is not such an answer.
 */
class ModernLocationsServerResponseParser {

    /**
     * The route answer: every location in it is in the user's route.
     */
    fun parse(json: String): List<ModernLocation>? =
        read(json)?.locations?.map { ModernLocation(it).apply { setInMyRoute(true); setInMyRouteForTomorrow(it.plannedForTomorrow == true) } }

    /**
     * A body that parses but has no locations gives an empty list, not null, together with
     * whatever count it carried.
     */
    fun parseNearby(json: String): ModernLocationsUI? {
        val answer = read(json) ?: return null
        return ModernLocationsUI(answer.locations?.map { ModernLocation(it) } ?: emptyList(), answer.locationsInRouteCount)
    }

    fun parseJson(json: String?): AllLocationsAnswer? {
        // A null body returns at once, without calling Gson.
        if (json == null) return null
        return try {
            App.gson().fromJson(json, AllLocationsAnswer::class.java)
        } catch (e: JsonParseException) {
            Logger.info(javaClass, "Error parsing AllLocationsAnswer: " + e.localizedMessage)
            null
        }
    }

    /**
     * Only JsonParseException and its subclasses are caught. Any other exception reaches the
     * caller.
     */
    private fun read(json: String): LocationsAnswer? = try {
        App.gson().fromJson(json, LocationsAnswer::class.java)
    } catch (e: JsonParseException) {
        Logger.info(javaClass, "Error parsing locations answer: " + e.localizedMessage)
        null
    }

    /**
     * Used only by read. Its two fields map the JSON keys named in the annotations.
     */
    private class LocationsAnswer(
        @SerializedName("locations") val locations: List<ModernLocationRaw>?,
        @SerializedName("locations_in_route_count") val locationsInRouteCount: Long
    )
}
