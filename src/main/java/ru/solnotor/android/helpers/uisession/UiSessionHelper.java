/*
 * Creates UI sessions and signals auth failures to them. begin builds a RestrictedUiSession and
 * starts it at once, so the caller receives a session already in STARTED or FINISHED.
 * notifyAuthFailed sends a local broadcast that each started session's receiver handles.
 */
package ru.solnotor.android.helpers.uisession;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class UiSessionHelper {

    static final String BROADCAST_AUTH_FAILED = RestrictedUiSession.class.getName() + ".auth_failed";

    public static UiSession begin(Activity activity) {
        UiSession session = new RestrictedUiSession(activity) ;
        session.begin();
        return session;
    }

    public static void notifyAuthFailed(Context context) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.sendBroadcast(new Intent(BROADCAST_AUTH_FAILED));
    }
}
