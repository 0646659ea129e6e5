package ru.solnotor.android.helpers.playservices;

import android.app.Activity;

/**
 * Checks that Google Play services can be used on this device.
 */
public interface PlayServicesHelper {

    /**
     * Returns false when they cannot; the user is then shown what to do about it.
     */
    boolean checkPlayServices(Activity activity);
}
