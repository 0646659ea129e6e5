/*
 * Robolectric tests for the locations section. They switch its tabs and check which trade points
 * the list shows. They also open a trade point's card from a row, and switch to the map, where a
 * marker opens a bottom sheet. The second test builds its expected names from the stub server's
 * own state, read under the state's lock. The names are collected into sorted sets, so the
 * comparisons ignore order. Lists are measured and laid out by hand, so that rows exist as
 * children and view holders.
 */
package ru.solnotor.android.fragments.modern_locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.location_actions.LocationActionsActivity;
import ru.solnotor.android.fragments.LocationScreens;
import ru.solnotor.android.testing.ReadyGoogleMap;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;
import ru.solnotor.android.testing.TestServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class LocationsListFragmentTest {

    /** Main's locations section lists today's route, then the whole route, and a row opens the trade point's card. */
    @Test
    public void listsTheRouteByTabAndOpensALocation() {
        LocationScreens.signIn("+70000000101", "merch-101");
        LocationsListFragment screen = (LocationsListFragment) LocationScreens.openSection(R.id.nav_locations);
        RecyclerView list = screen.requireView().findViewById(R.id.list);
        LocationScreens.until(() -> list.getAdapter().getItemCount() > 0);
        // Today's count is kept, so that the whole-route tab at index 2 can be checked to show
        // strictly more rows.
        int today = list.getAdapter().getItemCount();
        TabLayout tabs = screen.requireView().findViewById(R.id.tab_bar);
        tabs.selectTab(tabs.getTabAt(2));
        LocationScreens.until(() -> list.getAdapter().getItemCount() > today);
        assertTrue(list.getHeight() > 0); // the screen's own layout leaves the list room under the tabs
        // A zero measure spec means unspecified size. Laying the list out in a 1000×2000 box
        // creates rows, so that position 0 has a holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // rows ignore taps in the first second
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The intent the activity started after the row click must name the trade point's actions
        // activity.
        Intent opened = LocationScreens.nextStarted(screen.requireActivity());
        assertEquals(LocationActionsActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** Tomorrow's tab lists tomorrow's route; the switch shows it on the map, a marker opens the sheet, and back. */
    @Test
    public void listsTomorrowAndSwitchesToTheMap() throws Exception {
        LocationScreens.signIn("+70000000101", "merch-101");
        Set<String> tomorrow = new TreeSet<>();
        StubServer server = TestServer.get();
        // The state is shared with the server, which serves the app's requests, so it is read
        // under its lock.
        synchronized (server.state()) {
            // The user's route holds one array per weekday. `getValue()` runs from 1 (Monday) to
            // 7, so if tomorrow is Sunday the index is 7 − 1 = 6. The server's `now()` is used, so
            // the day matches the server's view. Each location id is then mapped to its name.
            for (JsonElement id : server.state().users.get(101L).getAsJsonArray("route")
                    .get(server.state().now().plusDays(1).getDayOfWeek().getValue() - 1).getAsJsonArray())
                tomorrow.add(server.state().locations.get(id.getAsLong()).get("name").getAsString());
        }
        LocationsListFragment screen = (LocationsListFragment) LocationScreens.openSection(R.id.nav_locations);
        View root = screen.requireView();
        RecyclerView list = root.findViewById(R.id.list);
        TabLayout tabs = root.findViewById(R.id.tab_bar);
        // Tab index 1 is expected to list tomorrow's route.
        tabs.selectTab(tabs.getTabAt(1));
        // The test polls until the laid-out row names equal tomorrow's set exactly.
        LocationScreens.until(() -> tomorrow.equals(names(list)));

        // The second option switches to the map. The idle lets the resulting fragment work run
        // before the container's visibility is checked.
        root.findViewById(R.id.tv_option_second).performClick();
        LocationScreens.idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.map_container).getVisibility());
        // The map side fragment is found by its tag in the screen's parent manager. Its inner
        // SupportMapFragment gets the map through ReadyGoogleMap, at a fixed LatLng. Markers are
        // counted and tapped on that map.
        Fragment side = screen.getParentFragmentManager().findFragmentByTag("locations_map_fragment");
        GoogleMap map = ReadyGoogleMap.handTo((SupportMapFragment) side.getChildFragmentManager()
                .findFragmentById(R.id.map), new LatLng(55.7565, 37.615));
        // One marker is expected per distinct name in tomorrow's set.
        LocationScreens.until(() -> ReadyGoogleMap.markerCount(map) == tomorrow.size());
        ReadyGoogleMap.tapMarker(map, 0);
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(root.findViewById(R.id.bottom_sheet));
        LocationScreens.until(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        // The sheet opened by the first marker must show one of tomorrow's names.
        assertTrue(tomorrow.contains(((TextView) root.findViewById(R.id.location_name)).getText().toString()));

        // The first option returns to the list. The map container must be gone, and the sheet
        // hidden rather than only collapsed.
        root.findViewById(R.id.tv_option_first).performClick();
        LocationScreens.idle();
        assertEquals(View.GONE, root.findViewById(R.id.map_container).getVisibility());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
    }

    // The method measures and lays out the list again on each poll, because rows only appear as
    // children after layout. Only children inside the 2000-pixel height are read.
    private static Set<String> names(RecyclerView list) {
        Set<String> names = new TreeSet<>();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        return names;
    }
}
