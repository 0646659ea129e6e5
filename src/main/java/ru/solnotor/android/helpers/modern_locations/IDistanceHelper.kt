/*
 * Contract for measuring distance to a destination from a possibly absent device location and
 * testing it against nearby and visibility radii.
 */
package ru.solnotor.android.helpers.modern_locations

import android.location.Location

interface IDistanceHelper {
    fun calculateDistanceFromCurrentLocation(
        deviceLocation: Location?,
        destinationLocation: Location
    ): Float

    fun isDistanceOutOfVisibilityRadius(distance: Float): Boolean
    fun isDistanceWithinNearbyRadius(distance: Float): Boolean
}
