/*
 * Base for fragments that receive fused location updates while started and not hidden. onCreate
 * creates the client and one callback that forwards each location result to onNewLocation. The
 * same callback re-reads device settings on each availability change and passes them to
 * onLocationSettingsChanged. Updates start in onStart unless the fragment is hidden, stop in
 * onStop, and follow onHiddenChanged in between.
 */
package ru.solnotor.android.fragments;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.location.DeviceLocationSettings;
import ru.solnotor.android.helpers.logs.Logger;

public abstract class LocationAwareFragment extends MstFragment {

    private static final Class<LocationAwareFragment> TAG = LocationAwareFragment.class;

    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The client and callback are created once per instance and reused for every start and
        // stop, so a stop removes the same callback that the start registered.
        locationClient = App.getLocationApi().createLocationClient(getActivity());

        locationCallback = new LocationCallback() {

            @Override
            public void onLocationResult(LocationResult result) {
                // Only the newest location in the result is forwarded.
                Location location = result.getLastLocation();
                Logger.info(TAG, "received new location: " + location);
                onNewLocation(location);
            }

            @Override
            public void onLocationAvailability(LocationAvailability availability) {
                // The availability object itself is not forwarded; the current settings are
                // queried instead.
                DeviceLocationSettings locationSettings = App.getLocationApi()
                        .getLocationSettings(getContext());
                Logger.info(TAG, "received new location settings: " + locationSettings);
                onLocationSettingsChanged(locationSettings);
            }
        };
    }

    @Override
    @SuppressWarnings({"MissingPermission"})
    public void onStart() {
        super.onStart();
        // A fragment that is hidden when started gets no updates until onHiddenChanged(false).
        if (!isHidden()) {
            App.getLocationApi().startLocationUpdates(locationClient, locationCallback);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Called even when the fragment is already hidden and its updates were already stopped.
        App.getLocationApi().stopLocationUpdates(locationClient, locationCallback);
    }

    @SuppressWarnings({"MissingPermission"})
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            App.getLocationApi().stopLocationUpdates(locationClient, locationCallback);
        } else {
            App.getLocationApi().startLocationUpdates(locationClient, locationCallback);
        }
    }

    /**
     * Gives subclasses the same client that the update requests use.
     */
    public FusedLocationProviderClient getLocationClient() {
        return locationClient;
    }

    public abstract void onNewLocation(Location location);

    public abstract void onLocationSettingsChanged(DeviceLocationSettings settings);
}
