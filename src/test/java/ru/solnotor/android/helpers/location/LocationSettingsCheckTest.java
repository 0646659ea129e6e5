package ru.solnotor.android.helpers.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ru.solnotor.android.R;
import ru.solnotor.android.helpers.playservices.AppPlayServicesHelper;
import ru.solnotor.android.testing.ShadowPlayServices;

/** The location-settings step of the start: it goes on only with Play services present and location on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServices.class, ShadowPlayServices.ShadowSettingsClient.class},
        instrumentedPackages = {"com.google.android.gms.common.GoogleApiAvailability",
                "com.google.android.gms.location.SettingsClient"})
public class LocationSettingsCheckTest {

    private final AtomicBoolean checked = new AtomicBoolean();

    @Before
    public void playServicesPresent() {
        ShadowPlayServices.reset();
    }

    private Activity check(boolean locationOn) {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        LocationManager manager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, locationOn);
        new MstLocationApi(new AppPlayServicesHelper()).checkSettings(activity, () -> checked.set(true));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void goesOnWhenPlayServicesArePresentAndLocationIsOn() {
        check(true);
        assertTrue(checked.get());
    }

    @Test
    public void asksToTurnLocationOnWhenItIsOff() {
        Activity activity = check(false);
        assertFalse(checked.get());
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }

    @Test
    public void stopsWithPlayServicesDialogWhenTheyAreMissing() {
        ShadowPlayServices.status = ConnectionResult.SERVICE_MISSING;
        check(true);
        assertFalse(checked.get());
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
