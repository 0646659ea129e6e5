/*
 * Signs in through LoginActivity as a user with a second factor and expects TwoFactorActivity
 * instead of a session. It then submits a code known to be wrong and checks the field error, and
 * finally submits the code the stub server stored for the user and expects Main with a cached
 * session.
 */
package ru.solnotor.android.activities.twofactorauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static ru.solnotor.android.activities.ShellKit.device;
import static ru.solnotor.android.activities.ShellKit.next;
import static ru.solnotor.android.activities.ShellKit.start;
import static ru.solnotor.android.activities.ShellKit.waitFor;

import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.MainActivity;
import ru.solnotor.android.activities.login.LoginActivity;
import ru.solnotor.android.providers.auth.Authorization;
import stubserver.StubServer;

/** A user with a second factor: the login asks for the code the server sent; a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class TwoFactorActivityTest {

    @Test
    public void codeFromTheServerSignsIn() {
        StubServer server = device();
        LoginActivity login = start(LoginActivity.class, LoginActivity.createIntent(ApplicationProvider.getApplicationContext()));
        ((EditText) login.findViewById(R.id.edit_login)).setText("+70000000102");
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("merch-102");
        login.findViewById(R.id.login_submit).performClick();
        Intent intent = next(login, TwoFactorActivity.class);
        // Between the password and the code, no session is cached yet.
        assertNull(Authorization.getLastCachedSession());

        TwoFactorActivity activity = start(TwoFactorActivity.class, intent);
        EditText code = activity.findViewById(R.id.code_field);
        TextInputLayout layout = activity.findViewById(R.id.layout_code_field);
        String sent;
        synchronized (server.state()) {
            // The code is read from the server's otpCodes map under the state's monitor.
            sent = server.state().otpCodes.get(102L);
        }
        // A wrong code that can never equal the sent one: if "000000" was sent, "111111" is used,
        // otherwise "000000".
        code.setText(sent.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.code_submit).performClick();
        // The refusal arrives asynchronously, so the test waits for the error to appear before
        // comparing its text.
        waitFor(() -> layout.getError() != null);
        assertEquals(activity.getString(R.string.two_factor_code_wrong), layout.getError().toString());

        code.setText(sent);
        activity.findViewById(R.id.code_submit).performClick();
        next(activity, MainActivity.class);
        // The cached session now carries the user's name from the server.
        assertEquals("Olga Smirnova", Authorization.getLastCachedSession().getName());
    }
}
