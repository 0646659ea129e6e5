// Stand-in for Google Play services on the test device (availability, location settings, fused location), written for this project.
package ru.solnotor.android.testing;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.lang.reflect.Proxy;

import java.util.Collections;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Google Play services' location on the test device (Play services can't run here): the services
 * are present, the location settings are satisfied and the fused provider reports one fixed location (a test
 * puts the device elsewhere with {@link #at}) at once, its updates on the looper the caller names (else the main
 * one); the Places client (whose servers can't be reached from here) answers every lookup with a network error.
 * Used through @Config(shadows = ...).
 */
public final class ShadowPlayServicesLocation {

    /** The device's position: central Moscow, beside the seeded trade points. */
    public static volatile double latitude = 55.7565, longitude = 37.615;

    private ShadowPlayServicesLocation() {
    }

    /** Puts the device at the given place, where it stays for the tests that run after in the same sandbox. */
    public static void at(double lat, double lon) {
        latitude = lat;
        longitude = lon;
    }

    public static final Class<?>[] SHADOWS = {Availability.class, Settings.class, Fused.class};

    static Location location() {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Implements(GoogleApiAvailability.class)
    public static class Availability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Implements(SettingsClient.class)
    public static class Settings {
        @Implementation
        protected Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
            return Tasks.forResult(null);
        }
    }

    @Implements(FusedLocationProviderClient.class)
    public static class Fused {
        @Implementation
        protected Task<Location> getLastLocation() {
            return Tasks.forResult(location());
        }

        @Implementation
        protected Task<LocationAvailability> getLocationAvailability() {
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            new Handler(looper != null ? looper : Looper.getMainLooper()).post(
                    () -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location()))));
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> removeLocationUpdates(LocationCallback callback) {
            return Tasks.forResult(null);
        }
    }

    @Implements(com.google.android.libraries.places.api.Places.class)
    public static class Places {
        @Implementation
        protected static PlacesClient createClient(Context context) {
            return (PlacesClient) Proxy.newProxyInstance(PlacesClient.class.getClassLoader(), new Class<?>[]{PlacesClient.class},
                    (proxy, method, args) -> method.getReturnType() == Task.class
                            ? Tasks.forException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR))) : null);
        }
    }
}
