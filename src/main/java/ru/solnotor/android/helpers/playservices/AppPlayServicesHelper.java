package ru.solnotor.android.helpers.playservices;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import ru.solnotor.android.helpers.GlobalRequestCodes;
import ru.solnotor.android.helpers.logs.Logger;

/**
 * Asks GoogleApiAvailability. An error the user can fix (missing, outdated, disabled services)
 * shows the Play services dialog, whose result comes back with REQUEST_CHECK_PLAY_SERVICES.
 */
public class AppPlayServicesHelper implements PlayServicesHelper {

    @Override
    public boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int code = api.isGooglePlayServicesAvailable(activity);
        if (code == ConnectionResult.SUCCESS) {
            return true;
        }
        Logger.error(AppPlayServicesHelper.class, "Google Play services unavailable: " + code);
        if (api.isUserResolvableError(code)) {
            api.getErrorDialog(activity, code, GlobalRequestCodes.REQUEST_CHECK_PLAY_SERVICES).show();
        }
        return false;
    }
}
