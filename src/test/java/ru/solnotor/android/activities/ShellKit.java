package ru.solnotor.android.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;

import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.testing.TestServer;
import stubserver.StubServer;

/**
 * What the start and shell tests share: the stand-in server, a device the app accepts (a radio, the
 * location permission), the services the app starts run as the system would, and waits.
 */
public final class ShellKit {

    private ShellKit() {
    }

    /** The stand-in server and a device with a radio whose user allows the location permission. */
    public static StubServer device() {
        StubServer server = TestServer.get();
        // a command of an earlier test still marked running would drop this test's
        org.robolectric.util.ReflectionHelpers.setStaticField(ru.solnotor.android.service.NetworkService.class, "runningActions",
                new java.util.concurrent.ConcurrentHashMap<String, Boolean>());
        ShadowBuild.setRadioVersion("1.0");
        shadowOf((Application) ApplicationProvider.getApplicationContext())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return server;
    }

    /** Signs in as a seeded user the way the login service does. */
    public static void signIn(String user, String password) throws Exception {
        Authorization.open(user, password);
        assertNotNull(Authorization.getLastCachedSession());
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper and the services started meanwhile. */
    @SuppressWarnings("unchecked")
    public static void idle() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (service.getComponent() == null) {
                continue;
            }
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits (the app works on its own threads) until the condition holds, idling the main looper. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 2000; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting");
    }

    /** The next activity started by this one or through the application (its class), waiting for it. */
    public static Intent next(Activity from, Class<? extends Activity> expected) {
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i == null) {
                i = shadowOf(app).getNextStartedActivity();
            }
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** True if a visible text view under the activity's window (a snackbar's too) shows the text. */
    public static boolean shows(Activity activity, CharSequence text) {
        return shows(activity.getWindow().getDecorView(), text.toString());
    }

    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
