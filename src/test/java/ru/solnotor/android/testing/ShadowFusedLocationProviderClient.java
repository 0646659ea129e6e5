// Stand-in for Google Play services' fused location provider (play-services-location 19), written for this
// project: under Robolectric there are no Play services to ask. The device stands where the test puts it
// (`location`); the last location and every update are that place, with the time of the request.
// Needs @Config(instrumentedPackages = "com.google.android.gms.location", shadows = this class).
package ru.solnotor.android.testing;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FusedLocationProviderClient.class)
public class ShadowFusedLocationProviderClient {
    public static volatile double latitude;
    public static volatile double longitude;

    /** Puts the device at the given place. */
    public static void at(double lat, double lon) {
        latitude = lat;
        longitude = lon;
    }

    private static Location now() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Implementation
    protected Task<Location> getLastLocation() {
        return Tasks.forResult(now());
    }

    @Implementation
    protected Task<LocationAvailability> getLocationAvailability() {
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        new Handler(looper != null ? looper : Looper.getMainLooper())
                .post(() -> callback.onLocationResult(LocationResult.create(Collections.singletonList(now()))));
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeLocationUpdates(LocationCallback callback) {
        return Tasks.forResult(null);
    }
}
