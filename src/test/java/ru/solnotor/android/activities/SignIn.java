package ru.solnotor.android.activities;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.service.NetworkService;
import ru.solnotor.android.testing.TestServer;

/** Test helper: a signed-in session (the app's own login, cached as CacheDataBase key 2) and waiting for loads. */
final class SignIn {

    private SignIn() {
    }

    static void as(String login, String password) {
        TestServer.get();
        try {
            Authorization.open(login, password);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (background loads post their results to it). */
    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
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
