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
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.MainActivity;
import ru.solnotor.android.activities.ResetPassActivity;
import ru.solnotor.android.providers.auth.Authorization;
import stubserver.StubServer;

/** Signing in on the login screen against the stand-in server: the main screen, the demo, the error paths. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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
        LoginActivity activity = login("+7 000 000-01-01", "merch-101");
        Intent main = next(activity, MainActivity.class);
        assertEquals("Ivan Petrov", Authorization.getLastCachedSession().getName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void demoLoginSignsInAsTheDemoUser() {
        device();
        LoginActivity activity = start(LoginActivity.class, LoginActivity.createIntent(ApplicationProvider.getApplicationContext()));
        activity.findViewById(R.id.demo).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(activity, MainActivity.class);
        assertTrue(App.getDemoData().isDemoUser(Authorization.getCurrentUsername()));
    }

    @Test
    public void errorsKeepTheLoginScreen() {
        StubServer server = device();
        LoginActivity activity = login("", "x");
        assertEquals(activity.getString(R.string.enter_login),
                ((TextInputLayout) activity.findViewById(R.id.layout_login_field)).getError().toString());

        activity = login("+70000000101", "wrong");
        LoginActivity wrong = activity;
        waitFor(() -> shows(wrong, wrong.getString(R.string.cred_incorrect)));
        assertNull(Authorization.getLastCachedSession());
        assertEquals("", ((EditText) activity.findViewById(R.id.edit_pwd)).getText().toString());

        // the server wants a newer app: the forced-update dialog, whose "later" closes the screen
        synchronized (server.state()) {
            server.state().settings.addProperty("min_app_version", "9.0");
        }
        try {
            LoginActivity old = login("+70000000101", "merch-101");
            waitFor(() -> old.getSupportFragmentManager().findFragmentByTag("DialogSendReport") != null);
            AlertDialog dialog = (AlertDialog) ((DialogFragment) old.getSupportFragmentManager()
                    .findFragmentByTag("DialogSendReport")).getDialog();
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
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
        activity.findViewById(R.id.reset_pass).performClick();
        Intent intent = next(activity, ResetPassActivity.class);
        ResetPassActivity reset = start(ResetPassActivity.class, intent);
        ((EditText) reset.findViewById(R.id.email_field)).setText("merch1@example.com");
        reset.findViewById(R.id.reset_submit).performClick();
        waitFor(reset::isFinishing);
        synchronized (server.state()) {
            assertNotNull(server.state().users.get(101L).get("password_reset_requested_at"));
        }
        shadowOf(activity).receiveResult(intent, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        waitFor(() -> shows(activity, activity.getString(R.string.instructions_sent)));
    }
}
