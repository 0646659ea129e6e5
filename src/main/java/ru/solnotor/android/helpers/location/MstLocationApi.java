/*
 * Implements ILocationApi on the Google Play services fused location provider. Settings checks
 * pass through a Play services availability check, then SettingsClient, and end in the listener, a
 * system resolution dialog or an error dialog. Update streams are configured from
 * MstLocationSettingsProvider values. Last-location lookups chain getLastLocation and
 * getLocationAvailability and merge the result into a cached currentLocation shared by all lookups
 * on this instance. That cache is what the listener, the returned task and getLastLocationBlocked
 * receive.
 */
package ru.solnotor.android.helpers.location;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.GlobalRequestCodes;
import ru.solnotor.android.helpers.PermissionHelper;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.playservices.PlayServicesHelper;

public class MstLocationApi implements ILocationApi {

    private static final Class<MstLocationApi> TAG = MstLocationApi.class;
    /**
     * Age limit in minutes for the cached fix, applied only while location services report
     * themselves unavailable.
     */
    private static final int LOCATION_EXPIRATION_TIME_MINUTES = 60;
    /**
     * Two minutes in milliseconds: the window within which isBetterLocation weighs accuracy
     * instead of time alone.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;
    /**
     * Serializes the compare-and-replace of currentLocation in the availability callback, so each
     * isBetterLocation check sees a settled value.
     */
    private final Object currentLocationLock = new Object();
    private final PlayServicesHelper playServicesHelper;
    /**
     * Best fix seen so far by last-location lookups. It is null until one yields a location and is
     * reset to null when judged too old.
     */
    private Location currentLocation;

    public MstLocationApi(PlayServicesHelper playServicesHelper) {
        this.playServicesHelper = playServicesHelper;
    }

    @Override
    public void checkSettings(Activity activity, LocationSettingsListener listener) {
        // When the Play services check fails, the method returns without checking settings or
        // calling the listener.
        if (!playServicesHelper.checkPlayServices(activity)) {
            return;
        }
        runSettingsChecker(activity, listener);
    }

    /**
     * Reports the provider switches as they are at the moment of the call.
     */
    @Override
    public DeviceLocationSettings getLocationSettings(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsPermissionEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkLocationEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return new DeviceLocationSettings(gpsPermissionEnabled, networkLocationEnabled);
    }

    @Override
    public FusedLocationProviderClient createLocationClient(Activity activity) {
        return LocationServices.getFusedLocationProviderClient(activity);
    }

    @Override
    public FusedLocationProviderClient createLocationClient(Context context) {
        return LocationServices.getFusedLocationProviderClient(context);
    }

    @Override
    public void startLocationUpdates(
        FusedLocationProviderClient fusedLocationProviderClient,
        LocationCallback mLocationCallback
    ) {
        // The permission check runs first; requestLocationUpdates is only reached if it returns
        // normally.
        PermissionHelper.checkLocationPermissionOrThrow(App.getInstance());

        LocationRequest locationRequest = createLocationRequest();

        // The final argument to {@code requestLocationUpdates()} is a Looper
        // (this parameter is Nullable). If null is passed, the calling thread's looper will be used.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, mLocationCallback, null /* Looper */);

        long interval = locationRequest.getInterval();
        Logger.debug(TAG, String.format("Updating requests with interval [%s ms])", interval));
    }

    /**
     * Removal is matched by the callback object, so pass the same LocationCallback instance that
     * was given to startLocationUpdates.
     */
    @Override
    public void stopLocationUpdates(
        FusedLocationProviderClient fusedLocationProviderClient,
        LocationCallback mLocationCallback
    ) {
        // always ready to stop, no pre-checks here
        fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
    }

    /**
     * Returns immediately; the listener is called later from the task chain, and not at all if
     * either lookup fails.
     */
    @Override
    public void requestLastLocation(FusedLocationProviderClient fusedLocationProviderClient, LocationListener listener) {
        runLastLocationTask(fusedLocationProviderClient, listener);
    }

    /**
     * Blocks the calling thread with Tasks.await, which throws IllegalStateException on the main
     * thread. Failures and interruption are swallowed, so the result is whatever currentLocation
     * holds afterwards: the new best fix, an earlier cached one, or null.
     */
    @Override
    public Location getLastLocationBlocked(FusedLocationProviderClient fusedLocationProviderClient) {
        Task<Location> task = runLastLocationTask(
            fusedLocationProviderClient,
            null
        );
        try {
            Tasks.await(task);
        } catch (ExecutionException | InterruptedException ignored) {
        }
        return currentLocation;
    }

    /**
     * Success calls the listener, and so does SETTINGS_CHANGE_UNAVAILABLE after logging.
     * RESOLUTION_REQUIRED starts the system dialog with REQUEST_CHECK_LOCATION_SETTINGS. Any other
     * code shows the Play services error dialog and stops.
     */
    private void runSettingsChecker(Activity activity, LocationSettingsListener listener) {
        LocationSettingsRequest.Builder builder =
            MstLocationSettingsProvider.get().getLocationSettingsRequest();
        SettingsClient client = LocationServices.getSettingsClient(activity);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnCompleteListener(task1 -> {
            try {
                // When the check failed with an ApiException, getResult rethrows it so its status
                // code can be inspected below.
                task1.getResult(ApiException.class);
                Logger.debug(TAG, "LocationSettingsStatusCodes.SUCCESS");
                // All location settings are satisfied. The client can initialize
                // location requests here.
                listener.onLocationSettingsChecked();

            } catch (ApiException exception) {
                int statusCode = exception.getStatusCode();
                if (statusCode != LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {

                    if (statusCode == LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE) {
                        Logger.error(TAG, "LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE");
                        // launch listener in any case
                        listener.onLocationSettingsChecked();
                        return;
                    }

                    Logger.error(TAG, "settings error : " + statusCode);

                    // no resolver -> launch dialog for user to configure problems
                    GoogleApiAvailability api = GoogleApiAvailability.getInstance();
                    // The listener is not called on this path.
                    Dialog dialog = api.getErrorDialog(activity, statusCode, GlobalRequestCodes.REQUEST_CHECK_PLAY_SERVICES);
                    // getErrorDialog may return null, in which case the method ends without
                    // showing anything.
                    if (dialog != null) {
                        dialog.show();
                    }
                    return;

                } else {
                    Logger.debug(TAG, "LocationSettingsStatusCodes.RESOLUTION_REQUIRED");

                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Cast to a resolvable exception.
                        ResolvableApiException resolvable = (ResolvableApiException) exception;
                        // Show the dialog by calling startResolutionForResult() and check
                        // the result in onActivityResult().
                        resolvable.startResolutionForResult(activity, GlobalRequestCodes.REQUEST_CHECK_LOCATION_SETTINGS);
                        // Returning here skips the listener; the flow continues only through the
                        // activity result.
                        return;

                    } catch (IntentSender.SendIntentException sendException) {
                        Logger.exception(TAG, sendException);
                    }
                }

                // Reached only when sending the resolution intent failed, so the caller proceeds
                // as if the settings were checked.
                listener.onLocationSettingsChecked();
            }
        });
    }

    /**
     * The listener may receive null. The returned task completes after the availability check
     * has updated the cache.
     */
    private Task<Location> runLastLocationTask(
        FusedLocationProviderClient fusedLocationProviderClient,
        LocationListener listener
    ) {
        // Runs synchronously before any task exists, so anything it throws reaches the caller
        // directly instead of failing the returned task.
        PermissionHelper.checkLocationPermissionOrThrow(App.getInstance());

        // onSuccessTask runs only on success. If getLastLocation or getLocationAvailability fails,
        // the returned task fails, currentLocation is left unchanged and the listener is never
        // called.
        return fusedLocationProviderClient
            .getLastLocation()
            .onSuccessTask(location -> {
                return fusedLocationProviderClient.getLocationAvailability()
                    .onSuccessTask(locationAvailability -> {
                        synchronized (currentLocationLock) {
                            // location services availability
                            boolean serviceAvailable =
                                locationAvailability != null && locationAvailability.isLocationAvailable();
                            // Unavailability is only logged here; below, it decides whether the
                            // age check may clear the cache.
                            if (!serviceAvailable) {
                                Logger.warn(TAG, "location services are not available yet...");
                            }

                            // A null last location leaves the cache as it is, so an earlier fix
                            // can still be returned.
                            if (location != null) {
                                if (isBetterLocation(location, currentLocation)) {
                                    // update with last known location
                                    Logger.debug(TAG, "update current location with last known location");
                                    currentLocation = location;
                                }
                            }

                            Logger.info(TAG, "last known location is : " + currentLocation);

                            // if location is too old
                            if (!serviceAvailable && isLocationTooOld(currentLocation)) {
                                currentLocation = null;
                            }
                        }

                        // The listener and the task both get the value just left in
                        // currentLocation, which may be null.
                        if (listener != null) {
                            listener.onLocationReceived(currentLocation);
                        }
                        return Tasks.forResult(currentLocation);
                    });
            });
    }

    private LocationRequest createLocationRequest() {
        // The same value serves as the normal and the fastest interval, so updates are not
        // delivered more often than it even when other clients request faster ones.
        int interval = MstLocationSettingsProvider.get().getInterval();
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(MstLocationSettingsProvider.get().getAccuracy());
        locationRequest.setInterval(interval);
        locationRequest.setFastestInterval(interval);
        locationRequest.setSmallestDisplacement(MstLocationSettingsProvider.get().getSmallestDisplacement());
        return locationRequest;
    }

    /**
     * @param location New location fix.
     * @param prev     Previous location fix.
     * @return If a new location measure is better then previous one.
     */
    protected boolean isBetterLocation(Location location, Location prev) {
        // Any fix beats having none.
        final boolean firstLocationFix = prev == null;
        if (firstLocationFix) return true;

        // Check whether the new location fix is newer or older..
        long delta = location.getTime() - prev.getTime();
        // Example: prev at time 0 and new at 150000 ms gives a delta of 150000 > 120000, so the
        // new fix wins whatever its accuracy; a delta of -150000 loses outright.
        boolean isSignificantlyNewer = delta > TWO_MINUTES;
        boolean isSignificantlyOlder = delta < -TWO_MINUTES;
        boolean isNewer = delta > 0;

        // If it's been more than two minutes since the current location, use the new location.
        if (isSignificantlyNewer) {
            return true;
            // If the new location is more than two minutes older, it must be worse
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (location.getAccuracy() - prev.getAccuracy());
        // Accuracy is a radius in meters, so smaller is better. The difference is truncated to
        // int, so 20.7 against 20.2 gives 0 and counts as neither more nor less accurate.
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            // Example inside the window: a fix 60000 ms newer with accuracy 50 against 20 has a
            // delta of 30, so it is less accurate but not by over 200 and still wins; with
            // accuracy 300 the delta is 280 and it loses. Equal time and accuracy return false, so
            // a repeated fix does not replace the cache.
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate) {
            return true;
        }
        return false;
    }

    /**
     * A null location counts as too old, so a missing cache is treated like an expired one.
     */
    private boolean isLocationTooOld(Location location) {
        if (location == null) {
            return true;
        }

        long minutes;
        // On API 17 and later the age comes from elapsed realtime since boot, which wall-clock
        // changes do not affect. Older devices compare the fix's UTC time with the system clock
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            minutes = calcLastLocationAge_api17(location);
        } else {
            minutes = calcLastLocationAge(location);
        }

        // Ages are whole minutes rounded down, so a fix 60 minutes 59 seconds old gives 60 and is
        // kept, while 61 minutes expires it.
        if (minutes > LOCATION_EXPIRATION_TIME_MINUTES) {
            Logger.warn(TAG, "location is too old (min)! " + minutes);
            return true;
        }

        return false;
    }

    @TargetApi(17)
    private long calcLastLocationAge_api17(Location location) {
        long nanos = location.getElapsedRealtimeNanos(); // time of the fix since boot in nanoseconds
        long diffNanos = SystemClock.elapsedRealtimeNanos() - nanos;
        // TimeUnit.convert truncates, so 90 seconds counts as 1 minute.
        long minutes = TimeUnit.MINUTES.convert(diffNanos, TimeUnit.NANOSECONDS);
        return minutes;
    }

    private long calcLastLocationAge(Location location) {
        long timeMillis = location.getTime(); // UTC time of the fix in millis
        long diffMillis = System.currentTimeMillis() - timeMillis; // current UTC time in millis
        long minutes = TimeUnit.MINUTES.convert(diffMillis, TimeUnit.MILLISECONDS);
        return minutes;
    }

}
