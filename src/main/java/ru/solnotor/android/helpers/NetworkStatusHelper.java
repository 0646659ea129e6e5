/*
 * Reports whether the device has an active network, using the Context passed at construction, and
 * logs each result.
 */
package ru.solnotor.android.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ru.solnotor.android.helpers.logs.Logger;

public class NetworkStatusHelper {

    private Context context;

    public NetworkStatusHelper(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        // A null context yields false without logging.
        if (context == null) return false;
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting counts as connected, and having no active network
            // gives false.
            result = networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
        Logger.info(NetworkStatusHelper.class, "Подключение к сети: " + result);
        return result;
    }
}
