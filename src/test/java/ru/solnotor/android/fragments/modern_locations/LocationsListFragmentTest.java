package ru.solnotor.android.fragments.modern_locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.location_actions.LocationActionsActivity;
import ru.solnotor.android.fragments.LocationScreens;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;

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
        int today = list.getAdapter().getItemCount();
        TabLayout tabs = screen.requireView().findViewById(R.id.tab_bar);
        tabs.selectTab(tabs.getTabAt(2));
        LocationScreens.until(() -> list.getAdapter().getItemCount() > today);
        assertTrue(list.getHeight() > 0); // the screen's own layout leaves the list room under the tabs
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // rows ignore taps in the first second
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = LocationScreens.nextStarted(screen.requireActivity());
        assertEquals(LocationActionsActivity.class.getName(), opened.getComponent().getClassName());
    }
}
