/*
 * Tests SplashActivity's cold start under shadows that stand in for Play Services location. It
 * covers the route to login without a session, and the agreement dialog, found by its fragment
 * tag, whose acceptance is written into the user's confirmed_versions on the stub server. It also
 * covers the PIN step, Main, the decline path, and the forced-update dialog that opens the store.
 * Server user records are changed and read under the state's monitor. The PIN screen's result is
 * handed back to the splash by hand through its shadow.
 */
package ru.solnotor.android.activities.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.solnotor.android.activities.ShellKit.device;
import static ru.solnotor.android.activities.ShellKit.idle;
import static ru.solnotor.android.activities.ShellKit.next;
import static ru.solnotor.android.activities.ShellKit.signIn;
import static ru.solnotor.android.activities.ShellKit.start;
import static ru.solnotor.android.activities.ShellKit.waitFor;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.AgreementActivity;
import ru.solnotor.android.activities.MainActivity;
import ru.solnotor.android.activities.login.LoginActivity;
import ru.solnotor.android.activities.pincode.PinCodeActivity;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;
import stubserver.StubServer;

/** The cold start: login without a session; with one, the agreement (sent to the server), the PIN step and Main. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class SplashActivityTest {

    @Test
    public void withoutSessionOpensLogin() {
        // A device with no sign-in, so the splash finds no session.
        device();
        SplashActivity splash = start(SplashActivity.class, new Intent());
        next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void acceptedAgreementGoesOnThroughPinToMain() throws Exception {
        StubServer server = device();
        synchronized (server.state()) {
            // An empty confirmed_versions array makes the splash ask for the agreement.
            server.state().users.get(105L).add("confirmed_versions", new JsonArray());
        }
        signIn("+70000000105", "region-105");
        SplashActivity splash = start(SplashActivity.class, new Intent());
        AlertDialog dialog = agreement(splash);

        // the legal pages open from the dialog
        dialog.findViewById(R.id.politicLink).performClick();
        // The link starts AgreementActivity with the bundled policy page's asset URL as its extra.
        Intent page = next(splash, AgreementActivity.class);
        assertEquals("file:///android_asset/politics.html", page.getStringExtra(AgreementActivity.URL));

        // accepting needs the box ticked
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the box unticked, the positive button leaves the dialog open.
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.checkboxAgree)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls the server record until the accepted version is recorded; the check runs on the
        // array's JSON text, so a stored ["1"] matches the quoted "1".
        waitFor(() -> {
            synchronized (server.state()) {
                return server.state().users.get(105L).get("confirmed_versions").toString().contains("\"1\"");
            }
        });

        // no PIN for this user: the PIN screen answers at once, then Main opens
        Intent pin = next(splash, PinCodeActivity.class);
        // The intent the splash started is replayed to build the PIN screen, which finishes at
        // once because this user needs no PIN.
        PinCodeActivity pinScreen = start(PinCodeActivity.class, pin);
        assertTrue(pinScreen.isFinishing());
        // The splash does not see the PIN screen's result unless it is delivered here; only after
        // this does it go on to Main.
        shadowOf(splash).receiveResult(pin, shadowOf(pinScreen).getResultCode(), shadowOf(pinScreen).getResultIntent());
        next(splash, MainActivity.class);
    }

    @Test
    public void declinedAgreementClosesTheApp() throws Exception {
        StubServer server = device();
        synchronized (server.state()) {
            server.state().users.get(103L).add("confirmed_versions", new JsonArray());
        }
        signIn("+70000000103", "sv-103");
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // Declining finishes the splash without recording any version.
        agreement(splash).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
        synchronized (server.state()) {
            // Nothing was sent to the server for the declined agreement.
            assertEquals(0, server.state().users.get(103L).getAsJsonArray("confirmed_versions").size());
            JsonArray accepted = new JsonArray();
            accepted.add("1");
            // The user's record is then set to ["1"], an accepted version.
            server.state().users.get(103L).add("confirmed_versions", accepted);
        }
    }

    @Test
    public void updateRequiredOffersTheStoreAndCloses() {
        device();
        // the server refused this version at a previous start
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putString("app_version", "1.6.64").putBoolean(SplashActivity.APP_UPDATE_REQUIRED, true).commit();
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // The update dialog is found under the same DialogSendReport tag as the agreement dialog.
        waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("DialogSendReport") != null);
        ((AlertDialog) ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("DialogSendReport")).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        // The positive button starts an intent whose data is the store's details URI for the app's
        // package, then the splash finishes.
        assertEquals("market://details?id=ru.solnotor.android", store.getDataString());
        assertTrue(splash.isFinishing());
    }

    // Waits until the dialog fragment exists, then returns the AlertDialog it holds.
    private static AlertDialog agreement(SplashActivity splash) {
        waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("DialogSendReport") != null);
        return (AlertDialog) ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("DialogSendReport")).getDialog();
    }
}
