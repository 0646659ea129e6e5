/*
 * Measures device-to-destination distance and classifies it against the radii given to the
 * constructor; a missing device location yields DISTANCE_NOT_SET, which both checks treat as
 * neither nearby nor out of range.
 */
package ru.solnotor.android.helpers.modern_locations

import android.location.Location

import ru.solnotor.android.helpers.Mockable

@Mockable
open class DistanceHelper(
    private val nearbyRadius: Int,
    private val visibilityRadius: Int
    ) :
    IDistanceHelper {
    companion object {
        const val DISTANCE_NOT_SET = -1f
        const val VISIBILITY_RADIUS = 2_000
    }
    override fun calculateDistanceFromCurrentLocation(
        deviceLocation: Location?,
        destinationLocation: Location
    ): Float =
        if (deviceLocation == null) DISTANCE_NOT_SET
        else deviceLocation.distanceTo(destinationLocation)

    /**
     * Inclusive bound: with nearbyRadius 100, 100 m is nearby and 100.5 m is not.
     */
    override fun isDistanceWithinNearbyRadius(distance: Float): Boolean =
        distance != DISTANCE_NOT_SET && distance <= nearbyRadius

    override fun isDistanceOutOfVisibilityRadius(distance: Float): Boolean =
        distance != DISTANCE_NOT_SET && distance > visibilityRadius
}
