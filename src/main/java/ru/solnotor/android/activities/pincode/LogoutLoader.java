package ru.solnotor.android.activities.pincode;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import ru.solnotor.android.helpers.security.SecurityStorageProvider;
import ru.solnotor.android.providers.auth.Authorization;

/**
 * Logs out from the PIN screen (forgotten PIN or no attempts left): closes the session on the
 * server and here, and drops the PIN, so a new one is set after signing in again.
 */
class LogoutLoader extends AsyncTaskLoader<Void> {

    private boolean done;

    LogoutLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // A finished logout is delivered again (after recreation) instead of being run twice.
        if (done) {
            deliverResult(null);
        } else {
            forceLoad();
        }
    }

    @Override
    public Void loadInBackground() {
        Authorization.close();
        SecurityStorageProvider.providePinStorage().removePin();
        done = true;
        return null;
    }
}
