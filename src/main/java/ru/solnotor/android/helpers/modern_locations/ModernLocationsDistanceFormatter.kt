/*
 * Formats a distance in meters as text: negative values give an empty string, under 1000 m rounds
 * to tens of meters, under 10 km shows kilometers with one decimal, and beyond that whole
 * kilometers, each with its matching suffix.
 */
package ru.solnotor.android.helpers.modern_locations

import java.text.DecimalFormat

import kotlin.math.roundToInt

class ModernLocationsDistanceFormatter(private val distanceM: String?, private val distanceKM: String?) {
    private val distanceFormat = DecimalFormat("0")

    fun format(distance: Float): String {
        if (distance < 0) return ""
        val suffix: String?
        val formattedDistance: Float
        when {
            distance < 1000 -> {
                distanceFormat.maximumFractionDigits = 0
                suffix = distanceM
                // 437 m becomes 440; 995 m rounds to 1000 and still uses the meter suffix.
                formattedDistance = ((distance / 10).roundToInt() * 10).toFloat()
            }
            distance < 10_000 -> {
                distanceFormat.maximumFractionDigits = 1
                suffix = distanceKM
                formattedDistance = distance / 1_000
            }
            else -> {
                distanceFormat.maximumFractionDigits = 0
                suffix = distanceKM
                formattedDistance = distance / 1_000
            }
        }
        // Any exception from setting the suffix or formatting also yields an empty string.
        return try {
            distanceFormat.positiveSuffix = suffix
            distanceFormat.format(formattedDistance)
        } catch (e: Exception) {
            ""
        }
    }
}
