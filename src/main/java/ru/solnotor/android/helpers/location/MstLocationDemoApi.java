/*
 * Implements ILocationApi as a fixed demo: no real location client is created, and every location
 * request is answered at once with one stub GPS location built in the constructor. The settings
 * check still goes through the Play Services helper, and the reported device settings are a
 * constant pair of true flags. Callbacks fire synchronously on the caller's thread, so callers get
 * their result before the request method returns.
 */
package ru.solnotor.android.helpers.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.Collections;

import ru.solnotor.android.helpers.playservices.PlayServicesHelper;

public class MstLocationDemoApi implements ILocationApi {

    private final PlayServicesHelper playServicesHelper;
    private DeviceLocationSettings deviceLocationSettings;
    /**
     * Built once and shared, so every answer hands out this same object; a caller that mutates it
     * changes what later calls return.
     */
    private Location locationForDemo;

    public MstLocationDemoApi(PlayServicesHelper playServicesHelper) {
        this.playServicesHelper = playServicesHelper;

        deviceLocationSettings = new DeviceLocationSettings(true, true);
        locationForDemo = createStubLocation();
    }

    /** не используем, всегда в демо режиме */
    public FusedLocationProviderClient createLocationClient(Activity activity) {
        // Null is returned; the other methods here ignore their client argument, so this null can
        // be passed straight back into them.
        return null;
    }

    /** не используем, всегда в демо режиме */
    public FusedLocationProviderClient createLocationClient(Context context) {
        return null;
    }

    /** checks availability of play services and notifies the listener */
    public void checkSettings(Activity activity, final LocationSettingsListener locationSettingsListener) {
        // When Play Services are unavailable the listener is never called, so the caller gets no
        // callback at all.
        if (!playServicesHelper.checkPlayServices(activity))
            return;

        locationSettingsListener.onLocationSettingsChecked();
    }

    /** returns fixed demo settings */
    public DeviceLocationSettings getLocationSettings(Context context) {
        return deviceLocationSettings;
    }

    /** Фиксированная демо-локация */
    public void startLocationUpdates(FusedLocationProviderClient fusedLocationProviderClient, LocationCallback locationCallback) {
        // Delivers exactly one result holding the demo location, synchronously; no repeating
        // updates follow, so stopLocationUpdates has nothing to cancel.
        locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(locationForDemo)));
    }

    /** не делаем, всегда демо */
    public void stopLocationUpdates(FusedLocationProviderClient fusedLocationProviderClient, LocationCallback locationCallback) {
    }

    /** Фиксированная демо-локация */
    public void requestLastLocation(FusedLocationProviderClient fusedLocationProviderClient, final LocationListener locationListener) {
        locationListener.onLocationReceived(locationForDemo);
    }

    /** Фиксированная демо-локация */
    public Location getLastLocationBlocked(FusedLocationProviderClient fusedLocationProviderClient) {
        return locationForDemo;
    }

    private Location createStubLocation() {
        // Only latitude and longitude are set; accuracy, time and the other fields keep the
        // Location defaults.
        Location location = new Location(LocationManager.GPS_PROVIDER);

        location.setLatitude(55.737039);
        location.setLongitude(37.618821);

        return location;
    }
}
