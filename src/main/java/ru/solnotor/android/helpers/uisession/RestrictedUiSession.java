/*
 * Guards an activity behind login and PIN checks with a one-shot state machine: NOT_STARTED, then
 * begin to STARTED or FINISHED, then finish to FINISHED. begin opens the login screen and finishes
 * the activity when auth is missing, or starts the PIN screen when a stored PIN's session has
 * expired. The session registers for auth-failure broadcasts only when both checks pass. While it
 * is registered, each such broadcast re-runs the auth check; finish unregisters the receiver and
 * pauses the PIN session.
 */
package ru.solnotor.android.helpers.uisession;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.solnotor.android.activities.pincode.PinCodeActivity;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.security.IPinStorage;
import ru.solnotor.android.helpers.security.SecurityStorageProvider;
import ru.solnotor.android.providers.auth.Authorization;

class RestrictedUiSession implements UiSession {

    private final Activity activity;
    private final IPinStorage pinStorage;
    private final LocalBroadcastManager broadcastManager;
    private final Receiver receiver;

    private State state;

    RestrictedUiSession(Activity activity) {
        this.activity = activity;
        this.state = State.NOT_STARTED;
        this.broadcastManager = LocalBroadcastManager.getInstance(activity);
        this.pinStorage = SecurityStorageProvider.providePinStorage();
        this.receiver = new Receiver();
    }

    @Override
    public void begin() {
        // begin may run only once; a second call throws IllegalStateException.
        if (state != State.NOT_STARTED) {
            throw createIllegalStateException(state);
        }
        // && short-circuits, so the PIN check, which may open the PIN screen, runs only after auth
        // passes.
        boolean ok = checkAuth() && checkPin();
        if (ok) {
            Logger.info(RestrictedUiSession.class, "Start activity: " + activity);
            broadcastManager.registerReceiver(receiver, new IntentFilter(UiSessionHelper.BROADCAST_AUTH_FAILED));
            state = State.STARTED;
        } else {
            // A failed check goes straight to FINISHED, so a later finish() returns early and
            // never unregisters a receiver that was not registered.
            state = State.FINISHED;
        }
    }

    @Override
    public void finish() {
        // finish is a no-op once finished, but calling it before begin throws.
        if (state == State.FINISHED) {
            return;
        }
        if (state != State.STARTED) {
            throw createIllegalStateException(state);
        }
        broadcastManager.unregisterReceiver(receiver);
        pinStorage.pausePinSession();
        state = State.FINISHED;
    }

    private boolean checkAuth() {
        boolean authDone = Authorization.isAuthDone();
        if (!authDone) {
            goToLoginScreen();
        }
        return authDone;
    }

    private boolean checkPin() {
        // A PIN is requested only when one is stored and its session has expired; with no stored
        // PIN the check passes.
        boolean needEnterPin = pinStorage.hasPin() && pinStorage.isPinSessionExpired();
        if (needEnterPin) {
            // start PinCode activity
            Intent intent = PinCodeActivity.createIntent(activity);
            activity.startActivity(intent);
        }
        return !needEnterPin;
    }

    private void goToLoginScreen() {
        Authorization.openLoginScreen();
        activity.finish();
    }

    private IllegalStateException createIllegalStateException(State state) {
        return new IllegalStateException(String.format("Illegal state: %s", state));
    }

    private enum State {
        NOT_STARTED,
        STARTED,
        FINISHED
    }

    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // When auth is no longer done, checkAuth opens login and finishes the activity. The
            // state stays STARTED until finish() is called.
            if (intent.getAction().equals(UiSessionHelper.BROADCAST_AUTH_FAILED)) {
                checkAuth();
            }
        }
    }
}
