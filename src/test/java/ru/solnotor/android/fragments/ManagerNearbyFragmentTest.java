/*
 * Signs in as a team lead, opens the manager map section, and confirms the download of trade
 * points. The search is requested repeatedly until the activity starts it for a result. The
 * SearchActivity is then built from that intent, a query is typed, and the single hit is picked.
 * The test checks that the chosen trade point's id comes back in the result intent.
 */
package ru.solnotor.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.SearchActivity;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;

/**
 * Same location shadows as the other location screens' tests, so Main can start its
 * location-dependent sections.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class ManagerNearbyFragmentTest {

    /** The manager's map downloads the team leaders' points to the local database; the search finds one offline and hands it back. */
    @Test
    public void downloadsTheTeamsPointsAndSearchesThemOffline() {
        LocationScreens.signIn("+70000000104", "lead-104");
        ManagerNearbyFragment map = (ManagerNearbyFragment) LocationScreens.openSection(R.id.nav_manager_map);
        Activity main = map.requireActivity();
        map.requireView().findViewById(R.id.btn_download_trade_points).performClick();
        LocationScreens.until(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the search opens once the download has finished (tapped again until then)
        ShadowActivity.IntentForResult[] search = new ShadowActivity.IntentForResult[1];
        // Each poll that finds no started search selects the search item again, until one succeeds
        // once the download is done.
        LocationScreens.until(() -> {
            search[0] = shadowOf(main).getNextStartedActivityForResult();
            if (search[0] != null) return true;
            map.onOptionsItemSelected(new RoboMenuItem(R.id.menu_search));
            return false;
        });
        // The intent from the result request is used, so the screen gets the extras the map sent.
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, search[0].intent).setup().get();
        ((EditText) screen.findViewById(R.id.edit_search)).setText("Magnit");
        ListView results = screen.findViewById(R.id.list_search_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the search starts after a pause in typing
        // Exactly one row must match the query in the downloaded data.
        LocationScreens.until(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        results.performItemClick(null, 0, 0);
        // The picked point's id comes back under TRADE_POINT_ID; 0, the default, would mean the
        // extra is missing.
        assertEquals(2L, shadowOf(screen).getResultIntent().getLongExtra("TRADE_POINT_ID", 0));
    }
}
