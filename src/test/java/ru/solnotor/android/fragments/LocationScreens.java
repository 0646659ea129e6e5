package ru.solnotor.android.fragments;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.MainActivity;
import ru.solnotor.android.activities.MainActivityVM;
import ru.solnotor.android.activities.PrepareState;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.service.NetworkService;
import ru.solnotor.android.testing.TestServer;

/** Test helper of the locations screens: a signed-in user, Main's drawer section opened, waiting for loads. */
public final class LocationScreens {

    private LocationScreens() {
    }

    /** Signs in through the app's own login (a device with a radio whose user allows the location). */
    public static void signIn(String login, String password) {
        TestServer.get();
        // static state outlives a test: an earlier test's network command still marked running drops this one's,
        // and an earlier test's screens would get this one's local broadcasts
        ReflectionHelpers.setStaticField(NetworkService.class, "runningActions", new ConcurrentHashMap<String, Boolean>());
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ShadowBuild.setRadioVersion("1.0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        try {
            Authorization.open(login, password);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Main started, its drawer's section opened; returns the section's screen once shown. */
    public static Fragment openSection(int itemId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the start checks done (the encryption key renewed and the data re-encoded), as a user sees Main
        MainActivityVM vm = new ViewModelProvider(main).get(MainActivityVM.class);
        until(() -> vm.getPrepareState().getValue() == PrepareState.ShowMainScreen.INSTANCE);
        // Main's collector of that state runs and shows its first section before another is chosen
        until(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);
        // a first section of Nearby gets its last location's answer before it goes
        Fragment first = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (first instanceof NearbyFragment)
            until(() -> first.requireView().findViewById(R.id.ic_looking_for_location).getVisibility() == View.GONE);
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.left_drawer)).getMenu().findItem(itemId));
        until(() -> String.valueOf(itemId).equals(main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getTag()));
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Runs the main looper (and the NetworkService commands started) until the condition holds. */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 1200; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (NetworkService.class.getName().equals(intent.getComponent().getClassName()))
                Robolectric.buildService(NetworkService.class, intent).create().startCommand(0, 1);
    }

    /** The screen the activity started last. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
