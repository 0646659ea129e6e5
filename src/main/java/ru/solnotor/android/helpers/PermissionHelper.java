/*
 * Checks the fine location permission alone and lets callers choose what happens without it:
 * false, a finished activity, or a SecurityException.
 */
package ru.solnotor.android.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionHelper {

    public static boolean isLocationPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Without location permission the activity is finished and false is returned.
     */
    public static boolean checkLocationPermissionOrFinish(Activity activity) {
        if (isLocationPermissionGranted(activity)) {
            return true;
        }
        activity.finish();
        return false;
    }

    public static void checkLocationPermissionOrThrow(Context context) {
        if (!isLocationPermissionGranted(context)) {
            // Unchecked, so callers must catch it themselves; none of these methods asks the user
            // for the permission.
            throw new SecurityException("location permission is not granted");
        }
    }
}
