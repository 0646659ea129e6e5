/*
 * Contract for location access through the Google Play services fused provider. It covers checking
 * device settings with a callback, reading provider switches, creating clients, and starting and
 * stopping update streams. It also fetches the last known location either asynchronously through
 * LocationListener or by blocking.
 */
package ru.solnotor.android.helpers.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

public interface ILocationApi {

    void checkSettings(Activity activity, LocationSettingsListener listener);

    DeviceLocationSettings getLocationSettings(Context context);

    FusedLocationProviderClient createLocationClient(Activity activity);

    FusedLocationProviderClient createLocationClient(Context context);

    void startLocationUpdates(FusedLocationProviderClient fusedLocationProviderClient, LocationCallback mLocationCallback);

    void stopLocationUpdates(FusedLocationProviderClient fusedLocationProviderClient, LocationCallback mLocationCallback);

    /**
     * @param listener null if listener not needed otherwise listener should be ready to handle null location.
     */
    void requestLastLocation(FusedLocationProviderClient fusedLocationProviderClient, LocationListener listener);

    /**
     * Blocks the caller until the lookup ends, then returns the resulting location, which may be
     * null.
     */
    Location getLastLocationBlocked(FusedLocationProviderClient fusedLocationProviderClient);

    /**
     * Called once the settings check ends in a state the caller may proceed from.
     */
    interface LocationSettingsListener {
        void onLocationSettingsChecked();
    }

    interface LocationListener {
        void onLocationReceived(Location location);
    }

}
