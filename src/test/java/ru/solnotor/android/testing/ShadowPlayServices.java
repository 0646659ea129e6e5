// Stand-in for Google Play services on the device, written for this project. Robolectric's device has none, so
// GoogleApiAvailability finds them missing and the app's location-settings step (the start chain's, the main
// screen's) stops there with Play services' error dialog, as on a phone without them. A test that runs the app
// past that step applies these shadows: Play services answer as present (or with the error code a test sets),
// and the location-settings check is answered from the device's location providers, as Play services answer it.
// Needs @Config(shadows = {ShadowPlayServices.class, ShadowPlayServices.ShadowSettingsClient.class},
//               instrumentedPackages = {"com.google.android.gms.common.GoogleApiAvailability",
//                                       "com.google.android.gms.location.SettingsClient"}).
package ru.solnotor.android.testing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class ShadowPlayServices {
    /** What the device's Play services answer: ConnectionResult.SUCCESS, or an error code (SERVICE_MISSING ...). */
    public static volatile int status = ConnectionResult.SUCCESS;

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return status;
    }

    /** Robolectric doesn't reset a test's own shadows: call this before each test. */
    public static void reset() {
        status = ConnectionResult.SUCCESS;
    }

    /** The location-settings check: satisfied while GPS or network location is on, else resolvable in the system's settings. */
    @Implements(SettingsClient.class)
    public static class ShadowSettingsClient {
        @Implementation
        protected Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
            Context context = ApplicationProvider.getApplicationContext();
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!gps && !network) {
                PendingIntent settings = PendingIntent.getActivity(context, 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                return Tasks.forException(new ResolvableApiException(
                        new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null, settings)));
            }
            LocationSettingsStates states = new LocationSettingsStates(gps, network, false, true, true, false);
            return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, states)));
        }
    }
}
