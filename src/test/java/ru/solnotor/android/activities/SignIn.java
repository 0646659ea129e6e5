package ru.solnotor.android.activities;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.material.navigation.NavigationView;

import ru.solnotor.android.R;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.service.NetworkService;
import ru.solnotor.android.testing.TestServer;

/** Test helper: a signed-in session (the app's own login, cached as CacheDataBase key 2), Main's drawer and waiting for loads. */
final class SignIn {

    private SignIn() {
    }

    static void as(String login, String password) {
        TestServer.get();
        // a command of an earlier test still marked running would drop this test's
        ReflectionHelpers.setStaticField(NetworkService.class, "runningActions", new ConcurrentHashMap<String, Boolean>());
        try {
            Authorization.open(login, password);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signed in on a device the app accepts (a radio, the location permission), Main started. */
    static MainActivity main(String login, String password) {
        as(login, password);
        ShadowBuild.setRadioVersion("1.0");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    /** Picks the drawer's item. */
    static void drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.left_drawer)).getMenu().performIdentifierAction(item, 0);
    }

    /** The next screen the activity started of this class (others it started are passed over). */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null)
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) return intent;
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** Runs the main looper and the NetworkService commands started until the condition holds (background loads post their results to it). */
    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Robolectric only records started services: runs the NetworkService commands started so far. */
    static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (NetworkService.class.getName().equals(intent.getComponent().getClassName()))
                Robolectric.buildService(NetworkService.class, intent).create().startCommand(0, 1);
    }
}
