/*
 * Defines three fixed location profiles, LOW, HIGH and ULTRA_HIGH, each bundling a settings
 * request for checking device location, a request priority, an update interval in milliseconds and
 * a minimum displacement in metres. The private constructor leaves these anonymous instances as
 * the only profiles, and MstLocationSettingsProvider picks between them by feature flags. All
 * three build the same settings request and priority; they differ only in interval and
 * displacement.
 */
package ru.solnotor.android.helpers.location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

abstract class MstLocationSettings {

    static MstLocationSettings LOW = new MstLocationSettings() {
        LocationSettingsRequest.Builder getLocationSettingsRequest() {
            // Asks for both balanced and high-accuracy modes, so the settings check covers Wi-Fi
            // or cell positioning and GPS; setAlwaysShow(true) has Play Services always show the
            // enable-location dialog when settings fall short.
            return new LocationSettingsRequest.Builder()
                    .addLocationRequest(new LocationRequest().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY))  // wifi
                    .addLocationRequest(new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))  // gps
                    .setAlwaysShow(true);
        }

        int getAccuracy() {
            // Returns a LocationRequest priority constant, not a distance in metres.
            return LocationRequest.PRIORITY_HIGH_ACCURACY;
        }

        int getInterval() {
            // LOW updates four times less often than HIGH: 120000 ms against 30000 ms, with the
            // same 100 m displacement.
            return 120000; // 2 min in ms
        }

        int getSmallestDisplacement() {
            return 100;  // 100 m
        }
    };

    static MstLocationSettings HIGH = new MstLocationSettings() {
        LocationSettingsRequest.Builder getLocationSettingsRequest() {
            return new LocationSettingsRequest.Builder()
                    .addLocationRequest(new LocationRequest().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY))  // wifi
                    .addLocationRequest(new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))  // gps
                    .setAlwaysShow(true);
        }

        int getAccuracy() {
            return LocationRequest.PRIORITY_HIGH_ACCURACY;
        }

        int getInterval() {
            return 30000; // 30 sec in ms
        }

        int getSmallestDisplacement() {
            return 100;  // 100 m
        }
    };

    static MstLocationSettings ULTRA_HIGH = new MstLocationSettings() {
        LocationSettingsRequest.Builder getLocationSettingsRequest() {
            return new LocationSettingsRequest.Builder()
                    .addLocationRequest(new LocationRequest().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY))  // wifi
                    .addLocationRequest(new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))  // gps
                    .setAlwaysShow(true);
        }

        int getAccuracy() {
            return LocationRequest.PRIORITY_HIGH_ACCURACY;
        }

        int getInterval() {
            // 15 * 1000 = 15000 ms, half of HIGH's interval, paired with a 15 m displacement
            // instead of 100 m.
            return 15 * 1000; // 15 sec in ms
        }

        int getSmallestDisplacement() {
            return 15;  // 15 m
        }
    };

    private MstLocationSettings() { }

    abstract LocationSettingsRequest.Builder getLocationSettingsRequest();

    abstract int getAccuracy();

    abstract int getInterval();

    abstract int getSmallestDisplacement();
}
