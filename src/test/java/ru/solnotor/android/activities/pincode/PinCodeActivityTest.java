/*
 * Drives PinCodeActivity through setting, checking and changing a PIN, and through the wrong-PIN
 * and back-button exits, for a user whose pin_required flag is set on the stub server before
 * sign-in and cleared after each test. PIN entry is simulated by clicking the digit buttons. After
 * each screen finishes, the outcome is read from the activity's result and from the IPinStorage
 * that SecurityStorageProvider returns. The server's state object is only touched while holding
 * its monitor.
 */
package ru.solnotor.android.activities.pincode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.solnotor.android.activities.ShellKit.device;
import static ru.solnotor.android.activities.ShellKit.idle;
import static ru.solnotor.android.activities.ShellKit.next;
import static ru.solnotor.android.activities.ShellKit.signIn;
import static ru.solnotor.android.activities.ShellKit.start;
import static ru.solnotor.android.activities.ShellKit.waitFor;

import android.app.Activity;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.CloseAppActivity;
import ru.solnotor.android.activities.login.LoginActivity;
import ru.solnotor.android.helpers.security.IPinStorage;
import ru.solnotor.android.helpers.security.SecurityStorageProvider;
import ru.solnotor.android.providers.auth.Authorization;
import stubserver.StubServer;

/** A user whose session requires a PIN: it is set, checked and changed; wrong PINs end in a logout. */
@RunWith(RobolectricTestRunner.class)
public class PinCodeActivityTest {

    private StubServer server;
    private IPinStorage pins;

    @Before
    public void signInWithPin() throws Exception {
        server = device();
        synchronized (server.state()) {
            // The flag is set before signIn runs, so it is already on the user record when the
            // session is opened.
            server.state().users.get(104L).addProperty("pin_required", true);
        }
        signIn("+70000000104", "lead-104");
        // Obtained after signIn; every assertion on stored PINs in this class goes through this
        // instance.
        pins = SecurityStorageProvider.providePinStorage();
    }

    @After
    public void noPinForOthers() {
        synchronized (server.state()) {
            // Returns user 104 to pin_required false.
            server.state().users.get(104L).addProperty("pin_required", false);
        }
    }

    @Test
    public void pinIsSetCheckedAndChanged() {
        // With no PIN stored yet, this intent opens the setting flow: an entry, a pause, then the
        // same PIN again as confirmation.
        PinCodeActivity set = start(PinCodeActivity.class, PinCodeActivity.createIntent(ApplicationProvider.getApplicationContext()));
        type(set, "1234");
        // the first entry is shown a moment before the confirmation is asked
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        type(set, "1234");
        // Both entries matched, so the screen finishes with RESULT_OK and the PIN is stored.
        assertOk(set);
        assertTrue(pins.checkPin("1234"));

        // Without this, the PIN session started by setting the PIN would still be open, and the
        // check screen below would not ask for input.
        expirePinSession();
        PinCodeActivity check = start(PinCodeActivity.class, PinCodeActivity.createIntent(ApplicationProvider.getApplicationContext()));
        // The check screen stays open and waits for the PIN.
        assertFalse(check.isFinishing());
        type(check, "1234");
        assertOk(check);

        // The change flow takes three entries: the current PIN, the new one, and, after the same
        // pause as when setting, the new one again.
        PinCodeActivity change = start(PinCodeActivity.class, PinCodeActivity.createChangeIntent(ApplicationProvider.getApplicationContext()));
        type(change, "1234");
        type(change, "5678");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        type(change, "5678");
        assertOk(change);
        assertTrue(pins.checkPin("5678"));
        // The old PIN no longer passes once the new one is stored.
        assertFalse(pins.checkPin("1234"));
    }

    @Test
    public void wrongPinsEndInLogout() {
        pins.setPin("1234");
        expirePinSession();
        PinCodeActivity check = start(PinCodeActivity.class, PinCodeActivity.createIntent(ApplicationProvider.getApplicationContext()));
        // Exactly MAX_ATTEMPTS wrong entries; the last one sends the user to LoginActivity.
        for (int i = 0; i < PinCodePresenter.MAX_ATTEMPTS; i++) {
            type(check, "0000");
        }
        next(check, LoginActivity.class);
        waitFor(check::isFinishing);
        // The logout clears both the cached session and the stored PIN.
        assertNull(Authorization.getLastCachedSession());
        assertFalse(pins.hasPin());
    }

    @Test
    public void backOnThePinCheckClosesTheApp() {
        pins.setPin("1234");
        expirePinSession();
        PinCodeActivity check = start(PinCodeActivity.class, PinCodeActivity.createIntent(ApplicationProvider.getApplicationContext()));
        // Leaving the check with back routes to CloseAppActivity without logging out, so the PIN
        // stays stored.
        check.onBackPressed();
        next(check, CloseAppActivity.class);
        assertTrue(check.isFinishing());
        assertTrue(pins.hasPin());
    }

    /**
     * Pauses the PIN session, then moves the Robolectric clock 6 minutes past that pause, so a new
     * PinCodeActivity asks for the PIN again.
     */
    private void expirePinSession() {
        pins.pausePinSession();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
    }

    /**
     * Each character picks its button by its offset from '0'. For example '5' gives index 5 and so
     * pin_button_5. A non-digit would index outside the array and throw.
     */
    private static void type(PinCodeActivity activity, String pin) {
        int[] buttons = {R.id.pin_button_0, R.id.pin_button_1, R.id.pin_button_2, R.id.pin_button_3, R.id.pin_button_4,
                R.id.pin_button_5, R.id.pin_button_6, R.id.pin_button_7, R.id.pin_button_8, R.id.pin_button_9};
        for (char c : pin.toCharArray()) {
            activity.findViewById(buttons[c - '0']).performClick();
        }
        // The main looper is run after the clicks, so the screen's reaction to the full PIN
        // happens before the caller asserts.
        idle();
    }

    private static void assertOk(PinCodeActivity activity) {
        // Finishing alone is not enough; the result code must also be RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
