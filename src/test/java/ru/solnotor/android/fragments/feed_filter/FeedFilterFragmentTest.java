package ru.solnotor.android.fragments.feed_filter;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.LocationScreens;
import ru.solnotor.android.fragments.WallFragment;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class FeedFilterFragmentTest {

    /** The feed's filter searched by address narrows the list to that trade point; cleared, the whole feed is back. */
    @Test
    public void addressSearchNarrowsAndClears() {
        LocationScreens.signIn("+70000000103", "sv-103");
        WallFragment wall = (WallFragment) LocationScreens.openSection(R.id.nav_feed);
        RecyclerView list = wall.requireView().findViewById(R.id.recycler_view);
        LocationScreens.until(() -> list.getAdapter().getItemCount() == 3);

        filter(wall, "arbat");
        LocationScreens.until(() -> list.getAdapter().getItemCount() == 1);
        filter(wall, "");
        LocationScreens.until(() -> list.getAdapter().getItemCount() == 3);
    }

    private static void filter(WallFragment wall, String address) {
        wall.onOptionsItemSelected(new RoboMenuItem(R.id.feed_filter));
        LocationScreens.until(() -> wall.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FeedFilterFragment && f.getView() != null));
        View screen = wall.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof FeedFilterFragment).findFirst().get().requireView();
        ((EditText) screen.findViewById(R.id.search_field)).setText(address);
        screen.findViewById(R.id.accept_filter_btn).performClick();
    }
}
