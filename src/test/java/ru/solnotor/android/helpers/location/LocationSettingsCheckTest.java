/*
 * Runs MstLocationApi.checkSettings on a bare AppCompatActivity and reports whether its
 * continuation ran. One test installs the Play services location shadows; the other runs without
 * them and expects a dialog instead.
 */
package ru.solnotor.android.helpers.location;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ru.solnotor.android.helpers.playservices.AppPlayServicesHelper;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;

/** The location-settings step of the start: it goes on only where Play services answer. */
@RunWith(RobolectricTestRunner.class)
public class LocationSettingsCheckTest {

    /**
     * Each call builds a new activity and a new API object, so the tests share nothing but the
     * Robolectric sandbox.
     */
    private boolean check() {
        // The lambda can only change a captured object, hence the AtomicBoolean holder.
        AtomicBoolean checked = new AtomicBoolean();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new MstLocationApi(new AppPlayServicesHelper()).checkSettings(activity, () -> checked.set(true));
        // Idling the main looper runs whatever the check posted, so the flag is read only after
        // the check has finished.
        shadowOf(Looper.getMainLooper()).idle();
        return checked.get();
    }

    @Test
    @Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
            ShadowPlayServicesLocation.Fused.class})
    public void goesOnWhenPlayServicesAnswer() {
        assertTrue(check());
    }

    @Test
    public void stopsWithPlayServicesDialogOnADeviceWithoutThem() {
        // Without the shadows the continuation never runs, and a dialog is shown in its place.
        assertFalse(check());
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
