package ru.solnotor.android.helpers.modern_locations

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.solnotor.android.App
import ru.solnotor.android.helpers.location.DeviceLocationSettings
import ru.solnotor.android.helpers.location.ILocationApi

/**
 * The app's location source over App.getLocationApi(): keeps the last fix it got, and while
 * tracking streams each new fix and each change of the device's location switches.
 */
class UserLocationTracker : IUserLocationTracker {

    private val context: Context = App.getInstance()
    private val locationApi: ILocationApi get() = App.getLocationApi()
    // the demo location API reads no client and makes none (null, kept only once a real one is made)
    private var client: FusedLocationProviderClient? = null
    private val locationClient: FusedLocationProviderClient? get() = client ?: locationApi.createLocationClient(context).also { client = it }

    private val locationChanges = PublishSubject.create<Location>()
    private val settingsChanges = PublishSubject.create<DeviceLocationSettings>()

    @Volatile
    private var lastLocation: Location? = null
    private var isTracking = false

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            result.lastLocation?.let { onNewLocation(it, true) }
        }
    }

    private val settingsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            settingsChanges.onNext(getLastLocationSettings())
        }
    }

    override fun getLastCachedLocation(): Location? = lastLocation

    /**
     * The listener gets null when no fix is known. With notifyOtherListeners a fix also goes to
     * the location change subscribers.
     */
    override fun getLastLocation(notifyOtherListeners: Boolean, locationListener: ILocationApi.LocationListener) {
        locationApi.requestLastLocation(locationClient) { location ->
            if (location != null) {
                onNewLocation(location, notifyOtherListeners)
            }
            locationListener.onLocationReceived(location)
        }
    }

    /**
     * Blocks until the lookup ends, so it must not run on the main thread.
     */
    override fun getLastLocationBlocked(notifyOtherListeners: Boolean): Location? {
        val location = locationApi.getLastLocationBlocked(locationClient)
        if (location != null) {
            onNewLocation(location, notifyOtherListeners)
        }
        return location
    }

    /**
     * The switches as they are now.
     */
    override fun getLastLocationSettings(): DeviceLocationSettings = locationApi.getLocationSettings(context)

    override fun getDeviceLocationSettingsChangeEvents(): Observable<DeviceLocationSettings> = settingsChanges

    override fun getUserLocationChangeEvents(): Observable<Location> = locationChanges

    /**
     * Starting again while tracking changes nothing.
     */
    @Synchronized
    override fun startTrackingLocation() {
        if (isTracking) return
        isTracking = true
        context.registerReceiver(settingsReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        locationApi.startLocationUpdates(locationClient, locationCallback)
    }

    @Synchronized
    override fun stopTrackingLocation() {
        if (!isTracking) return
        isTracking = false
        context.unregisterReceiver(settingsReceiver)
        locationApi.stopLocationUpdates(locationClient, locationCallback)
    }

    private fun onNewLocation(location: Location, notify: Boolean) {
        lastLocation = location
        if (notify) {
            locationChanges.onNext(location)
        }
    }
}
