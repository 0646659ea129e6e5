/*
 * Robolectric tests of the login screen against the StubServer that device() returns. The login
 * helper types a user and password and submits. Each test then follows the outcome through the
 * ShellKit helpers: next for the started intent, start to build that screen, and waitFor with
 * shows to poll for a message. The tests cover a password sign-in, a demo sign-in with its hints
 * on several screens, input, credential and version errors, and the password reset path. hints
 * reads the TapTargetView overlays on a window's decor view by reflection.
 */
package ru.solnotor.android.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.solnotor.android.activities.ShellKit.device;
import static ru.solnotor.android.activities.ShellKit.idle;
import static ru.solnotor.android.activities.ShellKit.next;
import static ru.solnotor.android.activities.ShellKit.shows;
import static ru.solnotor.android.activities.ShellKit.start;
import static ru.solnotor.android.activities.ShellKit.waitFor;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.MainActivity;
import ru.solnotor.android.activities.ResetPassActivity;
import ru.solnotor.android.activities.location_actions.LocationActionsActivity;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;
import stubserver.StubServer;

/** Signing in on the login screen against the stand-in server: the main screen, the demo, the error paths. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Opens a fresh login screen from LoginActivity.createIntent, fills both fields and submits.
     * The screen is returned so the caller can follow what happens next.
     */
    private LoginActivity login(String user, String password) {
        LoginActivity activity = start(LoginActivity.class, LoginActivity.createIntent(ApplicationProvider.getApplicationContext()));
        ((EditText) activity.findViewById(R.id.edit_login)).setText(user);
        ((EditText) activity.findViewById(R.id.edit_pwd)).setText(password);
        activity.findViewById(R.id.login_submit).performClick();
        return activity;
    }

    @Test
    public void passwordLoginOpensMain() {
        device();
        // The number is typed with spaces and a dash and still signs in as that user.
        LoginActivity activity = login("+7 000 000-01-01", "merch-101");
        Intent main = next(activity, MainActivity.class);
        assertEquals("Ivan Petrov", Authorization.getLastCachedSession().getName());
        // Main must start with FLAG_ACTIVITY_CLEAR_TASK, so the login screen does not stay
        // underneath it.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    @Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
            ShadowPlayServicesLocation.Fused.class})
    public void demoLoginSignsInAsTheDemoUser() {
        device();
        LoginActivity activity = start(LoginActivity.class, LoginActivity.createIntent(ApplicationProvider.getApplicationContext()));
        activity.findViewById(R.id.demo).performClick();
        // The demo button shows a dialog, and its positive button confirms the demo sign-in.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainActivity main = start(MainActivity.class, next(activity, MainActivity.class));
        // The demo data must recognise the signed-in username as its demo user.
        assertTrue(App.getDemoData().isDemoUser(Authorization.getCurrentUsername()));
        // the stores near the Retail demo's place, with its hint
        waitFor(() -> shows(main, "Dixy"));
        assertTrue(hints(main).contains(main.getString(R.string.demo_fmcg_subtitle_location)));
        assertEquals(View.GONE, main.findViewById(R.id.tab_bar).getVisibility()); // no route: no route tabs
        // a store's card opens with the demo's hints, starting at its visit
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the list takes one tap a second
        ((RecyclerView) main.findViewById(R.id.list)).getChildAt(0).performClick(); // Dixy, the nearest
        // The card is built from the intent Main started for it. Its visit hint is awaited, since
        // the hints appear after the card opens.
        LocationActionsActivity card = start(LocationActionsActivity.class, next(main, LocationActionsActivity.class));
        waitFor(() -> hints(card).contains(card.getString(R.string.demo_fmcg_subtitle_visit)));

        // the Retail demo's tasks (its built data) open with the Retail demo's hint
        ((NavigationView) main.findViewById(R.id.left_drawer)).getMenu().performIdentifierAction(R.id.nav_tasks, 0);
        waitFor(() -> shows(main, "Walmart"));
        assertTrue(hints(main).contains(main.getString(R.string.demo_fmcg_subtitle_tasks)));
    }

    /** The descriptions of the demo hints shown over the screen. */
    private static List<String> hints(android.app.Activity screen) {
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        List<String> hints = new ArrayList<>();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) {
                // description is a private field of TapTargetView read by name. If it is null,
                // String.valueOf yields null as text.
                hints.add(String.valueOf((CharSequence) ReflectionHelpers.getField(decor.getChildAt(i), "description")));
            }
        }
        return hints;
    }

    @Test
    public void errorsKeepTheLoginScreen() {
        StubServer server = device();
        // An empty login is rejected on the field itself with the enter_login error.
        LoginActivity activity = login("", "x");
        assertEquals(activity.getString(R.string.enter_login),
                ((TextInputLayout) activity.findViewById(R.id.layout_login_field)).getError().toString());

        activity = login("+70000000101", "wrong");
        LoginActivity wrong = activity;
        waitFor(() -> shows(wrong, wrong.getString(R.string.cred_incorrect)));
        // After a wrong password no session is cached and the password field is cleared.
        assertNull(Authorization.getLastCachedSession());
        assertEquals("", ((EditText) activity.findViewById(R.id.edit_pwd)).getText().toString());

        // the server wants a newer app: the forced-update dialog, whose "later" closes the screen
        synchronized (server.state()) {
            // min_app_version is raised under the server's lock. The finally block sets it back to
            // 1.6.0, so the change does not outlive this test even if an assertion fails.
            server.state().settings.addProperty("min_app_version", "9.0");
        }
        try {
            LoginActivity old = login("+70000000101", "merch-101");
            // The forced-update dialog is found by its fragment tag DialogSendReport. Its negative
            // button is the later choice.
            waitFor(() -> old.getSupportFragmentManager().findFragmentByTag("DialogSendReport") != null);
            AlertDialog dialog = (AlertDialog) ((DialogFragment) old.getSupportFragmentManager()
                    .findFragmentByTag("DialogSendReport")).getDialog();
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // idle runs the pending work, so the screen's finish is visible to isFinishing.
            idle();
            assertTrue(old.isFinishing());
        } finally {
            synchronized (server.state()) {
                server.state().settings.addProperty("min_app_version", "1.6.0");
            }
        }
    }

    @Test
    public void passwordResetIsRequested() {
        StubServer server = device();
        LoginActivity activity = start(LoginActivity.class, LoginActivity.createIntent(ApplicationProvider.getApplicationContext()));
        reset(activity, "merch1@example.com");
        synchronized (server.state()) {
            // The server records when a reset was requested for user 101. A non-null value shows
            // the request reached it.
            assertNotNull(server.state().users.get(101L).get("password_reset_requested_at"));
        }
        waitFor(() -> shows(activity, activity.getString(R.string.instructions_sent)));

        // An unknown email and a value in the wrong format each end with their own message on the
        // login screen.
        reset(activity, "nobody@example.com");
        waitFor(() -> shows(activity, activity.getString(R.string.user_not_registered)));
        reset(activity, "12345");
        waitFor(() -> shows(activity, activity.getString(R.string.wrong_login_format)));
    }

    /** The reset screen opened from the login screen, the login sent, its answer handed back. */
    private static void reset(LoginActivity activity, String login) {
        activity.findViewById(R.id.reset_pass).performClick();
        Intent intent = next(activity, ResetPassActivity.class);
        ResetPassActivity reset = start(ResetPassActivity.class, intent);
        ((EditText) reset.findViewById(R.id.email_field)).setText(login);
        reset.findViewById(R.id.reset_submit).performClick();
        // The reset screen finishes after its answer, and its result code and intent are handed to
        // the login screen as if it had returned.
        waitFor(reset::isFinishing);
        shadowOf(activity).receiveResult(intent, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
    }
}
