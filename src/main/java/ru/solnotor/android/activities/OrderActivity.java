/*
 * Adds UI session tracking to the order module's main screen: a session opens on each resume and
 * closes on the matching pause.
 */
package ru.solnotor.android.activities;

import android.mysalesteam.ru.ordermodule.MainOrderActivity;

import ru.solnotor.android.helpers.uisession.UiSession;
import ru.solnotor.android.helpers.uisession.UiSessionHelper;

public class OrderActivity extends MainOrderActivity {
    private UiSession uiSession;

    @Override
    protected void onResume() {
        super.onResume();
        uiSession = UiSessionHelper.begin(this);
    }

    @Override
    protected void onPause() {
        // Closes the session opened in onResume before the superclass pause runs.
        uiSession.finish();
        super.onPause();
    }
}
