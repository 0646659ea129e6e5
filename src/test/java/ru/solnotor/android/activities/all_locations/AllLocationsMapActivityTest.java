/*
 * Robolectric tests of the all-locations map screen, run with shadows for Play Services location.
 * The first test follows one path from start to end. It goes from the locations section's tab to
 * the map, accepts the offered download and runs the download service while its status broadcasts
 * are collected. It then opens search, picks a point, hands the result back to the map and opens
 * the point's card from the map's sheet. The second test reads private receiver maps by reflection
 * to check that the map's status receiver is registered while the screen lives and gone after it
 * is destroyed.
 */
package ru.solnotor.android.activities.all_locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.location_actions.LocationActionsActivity;
import ru.solnotor.android.activities.location_search.SearchLocationsActivity;
import ru.solnotor.android.fragments.LocationScreens;
import ru.solnotor.android.fragments.modern_locations.LocationsListFragment;
import ru.solnotor.android.models.modern_location.ModernLocation;
import ru.solnotor.android.service.AllLocationsDownloadService;
import ru.solnotor.android.testing.ReadyGoogleMap;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class AllLocationsMapActivityTest {

    /** The locations section's "all" tab opens the map of all points: they are downloaded with progress, then searched and one is picked; a point in the map's sheet opens its card. */
    @Test
    public void downloadsAllLocationsWithProgressAndSearchesThem() throws Exception {
        LocationScreens.signIn("+70000000101", "merch-101");
        LocationsListFragment section = (LocationsListFragment) LocationScreens.openSection(R.id.nav_locations);
        TabLayout tabs = section.requireView().findViewById(R.id.tab_bar);
        // The tab at index 3, the fourth, is selected before the button is looked up, and the
        // button is found in the section's own view.
        tabs.selectTab(tabs.getTabAt(3));
        section.requireView().findViewById(R.id.show_all_locations_btn).performClick();
        // Robolectric only records the intent and does not start the map, so the map is built from
        // this intent further down.
        Intent opened = LocationScreens.nextStarted(section.requireActivity());
        assertEquals(AllLocationsMapActivity.class.getName(), opened.getComponent().getClassName());

        // The receiver appends while until's lambda reads the list, so a copy-on-write list keeps
        // those reads consistent. It is registered before the map is built, so no status from the
        // download can be missed.
        List<Integer> statuses = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the status extra is recorded as 0, which would break the
                // exact sequence checked below.
                statuses.add(intent.getIntExtra(AllLocationsDownloadService.EXTRA_STATUS, 0));
            }
        }, new IntentFilter(AllLocationsDownloadService.ACTION_STATUS));
        AllLocationsMapActivity map = Robolectric.buildActivity(AllLocationsMapActivity.class, opened).setup().get();
        // The map fragment gets a ready map through ReadyGoogleMap before the test waits for the
        // download dialog.
        ReadyGoogleMap.handTo((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map), new LatLng(55.75, 37.62));
        // nothing downloaded today: the download is offered
        LocationScreens.until(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button only records the service start, so the test builds the service from
        // that intent and calls startCommand itself, with flags 0 and start id 1.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(AllLocationsDownloadService.class, download).create().startCommand(0, 1);
        // The test waits for the last status, 4, and then requires the whole sequence 1, 2, 3, 4
        // in that order, with no repeats or extras.
        LocationScreens.until(() -> statuses.contains(4));
        assertEquals(List.of(1, 2, 3, 4), statuses);
        assertEquals(View.GONE, map.findViewById(R.id.download_layout).getVisibility());

        // the search opens once the download is done (the screens started before it are passed over)
        ShadowActivity.IntentForResult[] search = new ShadowActivity.IntentForResult[1];
        // Each poll takes the next screen started for a result. If it is the search screen the
        // loop ends. Otherwise the search menu item is picked again, so the map keeps being asked
        // until it starts the search once the download has finished.
        LocationScreens.until(() -> {
            search[0] = shadowOf(map).getNextStartedActivityForResult();
            if (search[0] != null && SearchLocationsActivity.class.getName().equals(search[0].intent.getComponent().getClassName())) return true;
            map.onOptionsItemSelected(new RoboMenuItem(R.id.menu_search));
            return false;
        });
        // search[0] holds the matched request. Its intent builds the screen here, and the same
        // intent is used again when the result goes back to the map.
        SearchLocationsActivity screen = Robolectric.buildActivity(SearchLocationsActivity.class, search[0].intent).setup().get();
        ((EditText) screen.findViewById(R.id.edit_search)).setText("petrovka");
        RecyclerView results = screen.findViewById(R.id.list_search_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the search starts after a pause in typing
        LocationScreens.until(() -> results.getAdapter().getItemCount() == 1);
        assertTrue(results.getHeight() > 0); // the screen's own layout leaves the found points room
        // RecyclerView binds no view holders until it has been laid out, so measuring and laying
        // out to 1000 by 2000 lets position 0 be found.
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // rows ignore taps in the first second
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tapped row finishes the screen with RESULT_OK and the chosen point as a parcelable
        // extra. That point is named Magnit although the query was petrovka.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ModernLocation found = shadowOf(screen).getResultIntent().getParcelableExtra(SearchLocationsActivity.EXTRA_SELECTED_LOCATION);
        assertEquals("Magnit", found.getName());
        assertTrue(screen.isFinishing());

        // the search tap hid the map's sheet of points: it settles hidden (a sheet that can't hide crashed the app)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // BottomSheetBehavior.from reads the behavior attached to the sheet view, so this is the
        // same object the map uses.
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(map.findViewById(R.id.bottom_sheet));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
        // the point found, handed back to the map, is shown in its sheet once the camera reaches it, and opens its card
        shadowOf(map).receiveResult(search[0].intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        RecyclerView points = map.findViewById(R.id.selected_locations);
        // The sheet fills only after the camera reaches the point, so the test polls for the
        // single row.
        LocationScreens.until(() -> points.getAdapter().getItemCount() == 1);
        points.measure(0, 0);
        points.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        points.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A tap on the sheet's row starts the point's card. After one more second the sheet is
        // checked to be hidden again.
        assertEquals(LocationActionsActivity.class.getName(), LocationScreens.nextStarted(map).getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
    }

    /** Leaving the map unregisters its receiver of download statuses, so the closed screen is not kept and called. */
    @Test
    public void leavingTheMapUnregistersItsStatusReceiver() {
        LocationScreens.signIn("+70000000101", "merch-101");
        ActivityController<AllLocationsMapActivity> map = Robolectric.buildActivity(AllLocationsMapActivity.class).setup();
        // The field name downloadStatusReceiver and LocalBroadcastManager's private mReceivers map
        // are read by name, so renaming either breaks this test.
        Object receiver = ReflectionHelpers.getField(map.get(), "downloadStatusReceiver");
        Map<?, ?> registered = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()), "mReceivers");
        assertTrue(registered.containsKey(receiver));
        // registered is read once and checked again after destroy. The check is only meaningful if
        // it is the manager's live map and not a snapshot.
        map.pause().stop().destroy();
        assertFalse(registered.containsKey(receiver));
    }
}
