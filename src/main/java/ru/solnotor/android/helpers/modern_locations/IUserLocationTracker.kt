/*
 * Contract for a location source: it returns a cached or last location either directly or through
 * an ILocationApi listener, exposes Rx streams of location and DeviceLocationSettings changes, and
 * starts and stops tracking.
 */
package ru.solnotor.android.helpers.modern_locations

import android.location.Location

import io.reactivex.Observable

import ru.solnotor.android.helpers.location.DeviceLocationSettings
import ru.solnotor.android.helpers.location.ILocationApi

interface IUserLocationTracker {
    fun getLastCachedLocation(): Location?
    fun getLastLocation(notifyOtherListeners: Boolean, locationListener: ILocationApi.LocationListener)
    fun getLastLocationBlocked(notifyOtherListeners: Boolean): Location?
    fun getLastLocationSettings(): DeviceLocationSettings
    fun getDeviceLocationSettingsChangeEvents(): Observable<DeviceLocationSettings>
    fun getUserLocationChangeEvents(): Observable<Location>
    fun startTrackingLocation()
    fun stopTrackingLocation()
}
