/*
 * Checks the main screen a signed-in merch reaches. ShellKit resets the network command registry,
 * sets up a device with a radio and the location permission, and builds the activity, then runs
 * the looper and started services. Its waitFor repeats that for up to 2000 tries 10 ms apart. Its
 * next helper consumes started intents from the activity or the application until one of the
 * expected class appears. The tests cover the drawer's visible sections, the About and Settings
 * screens writing user options, a launch action that opens My Reports, and logout ending the
 * session both locally and on the server.
 */
package ru.solnotor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.solnotor.android.activities.ShellKit.device;
import static ru.solnotor.android.activities.ShellKit.next;
import static ru.solnotor.android.activities.ShellKit.signIn;
import static ru.solnotor.android.activities.ShellKit.start;
import static ru.solnotor.android.activities.ShellKit.waitFor;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.login.LoginActivity;
import ru.solnotor.android.fragments.AboutFragment;
import ru.solnotor.android.fragments.SettingsFragment;
import ru.solnotor.android.helpers.UserOptions;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;
import stubserver.StubServer;

/** The main screen after the start checks: its first section, the drawer's entries, settings, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class MainActivityTest {

    // No action, the same as a launcher start.
    private MainActivity main() throws Exception {
        return main(null);
    }

    // Waits until some fragment fills the content frame before handing the screen back.
    private MainActivity main(String action) throws Exception {
        device();
        signIn("+70000000101", "merch-101");
        MainActivity main = start(MainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class).setAction(action));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);
        return main;
    }

    @Test
    public void drawerOpensEachSection() throws Exception {
        MainActivity main = main();
        Menu menu = ((NavigationView) main.findViewById(R.id.left_drawer)).getMenu();
        // the merch's features: modern locations, no manager map, no analytics
        assertTrue(menu.findItem(R.id.nav_locations).isVisible());
        assertFalse(menu.findItem(R.id.nav_manager_map).isVisible());
        assertFalse(menu.findItem(R.id.nav_analytics).isVisible());
        assertFalse(menu.findItem(R.id.nav_change_pin).isVisible());
        // Section fragments are tagged with their menu item id as a string, so the first section
        // shown is Locations.
        assertEquals(String.valueOf(R.id.nav_locations),
                main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getTag());

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Only visible entries of the sections group are walked; hidden entries and entries in
            // other groups are skipped.
            if (!item.isVisible() || item.getGroupId() != R.id.nav_sections) {
                continue;
            }
            menu.performIdentifierAction(item.getItemId(), 0);
            // My Reports and KPI start activities rather than fragments; next consumes the started
            // intent so the following entry begins clean.
            if (item.getItemId() == R.id.nav_my_reports) {
                next(main, ReportUploadActivity.class);
            } else if (item.getItemId() == R.id.nav_kpi) {
                next(main, KpiHierarchyActivity.class);
            } else {
                // Each other section replaces the content frame with a fragment tagged with its
                // id, and the bar title becomes the entry's title.
                waitFor(() -> {
                    Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
                    return shown != null && String.valueOf(item.getItemId()).equals(shown.getTag());
                });
                assertEquals(item.getTitle().toString(), main.getSupportActionBar().getTitle().toString());
            }
        }
    }

    @Test
    public void aboutAndSettingsAreKeptForTheCodeThatReadsThem() throws Exception {
        MainActivity main = main();
        NavigationView drawer = main.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.nav_about, 0);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AboutFragment);
        // The About screen shows the signed-in phone number through the login_info string.
        assertTrue(ShellKit.shows(main, main.getString(R.string.login_info, "+70000000101")));
        main.findViewById(R.id.btnLicence).performClick();
        // The licence intent is built as well, to check that the screen starts.
        start(AboutLicenceActivity.class, next(main, AboutLicenceActivity.class));

        // Stored as on before Settings opens, so the switch must reflect it.
        UserOptions.getInstance().setUseBuiltInCamera(true);
        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SettingsFragment);
        // the built-in camera switch shows the stored choice, and its row stores the new one
        assertTrue(((CompoundButton) main.findViewById(R.id.built_in_camera_switch)).isChecked());
        // Tapping the row, not the switch, flips the stored value to off.
        main.findViewById(R.id.built_in_camera_layout).performClick();
        ShellKit.idle(); // the row's click handler takes the next tap once this one is handled
        assertFalse(UserOptions.getInstance().isUseBuiltInCamera());
        // Read first so the check holds whatever value an earlier run left.
        boolean wifiOnly = UserOptions.getInstance().isSendPhotosByOnlyWiFi();
        main.findViewById(R.id.mobile_network_upload_switch).performClick();
        assertEquals(!wifiOnly, UserOptions.getInstance().isSendPhotosByOnlyWiFi());
        ((android.widget.SeekBar) main.findViewById(R.id.photo_quality_seekbar)).setProgress(1);
        assertEquals(1, UserOptions.getInstance().getPhotoQuality());
    }

    @Test
    public void reportsSendingActionOpensMyReports() throws Exception {
        // The login action makes Main start the report upload screen.
        MainActivity main = main(MainActivity.ACTION_LOGIN);
        next(main, ReportUploadActivity.class);
    }

    @Test
    public void logoutReturnsToLoginAndClosesTheSession() throws Exception {
        StubServer server = device();
        MainActivity main = main();
        // The refresh token is captured before logout so the server's token map can be checked
        // afterwards.
        String refresh = Authorization.getLastCachedSession().getRefreshToken();
        ((NavigationView) main.findViewById(R.id.left_drawer)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        next(main, LoginActivity.class);
        // Main finishes after starting Login.
        waitFor(main::isFinishing);
        // Logout clears the cached session, and the server no longer holds its refresh token.
        assertNull(Authorization.getLastCachedSession());
        synchronized (server.state()) {
            assertFalse(server.state().refreshTokens.containsKey(refresh));
        }
    }
}
