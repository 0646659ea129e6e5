package ru.solnotor.android.helpers.modern_locations

import android.location.Location

import io.reactivex.Observable

import ru.solnotor.android.helpers.location.DeviceLocationSettings
import ru.solnotor.android.helpers.location.ILocationApi

/**
 * Location source offering one-off reads, by callback or as a return value, plus Rx change streams
 * for location and device location settings.
 */
interface IUserLocationTracker {
    val lastCachedLocation: Location?
    fun getLastLocation(notifyOtherListeners: Boolean, locationListener: ILocationApi.LocationListener)
    fun getLastLocationBlocked(notifyOtherListeners: Boolean): Location?
    val lastLocationSettings: DeviceLocationSettings?
    val deviceLocationSettingsChangeEvents: Observable<DeviceLocationSettings>
    val userLocationChangeEvents: Observable<Location>
    fun startTrackingLocation()
    fun stopTrackingLocation()
}
