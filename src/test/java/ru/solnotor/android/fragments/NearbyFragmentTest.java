/*
 * Opens Main's nearby section for a signed-in user at the fixed device location that
 * ShadowPlayServicesLocation supplies. It waits for the list to fill and checks its order by
 * visual status, then by distance computed from those same coordinates. It then lays the list out
 * so a row view exists, taps the first row, and expects LocationActionsActivity with that row's
 * target.
 */
package ru.solnotor.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.location_actions.LocationActionsActivity;
import ru.solnotor.android.adapters.NearbyAdapter;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class NearbyFragmentTest {

    /** Main's nearby section lists the trade points around the device, planned first, then nearest first; a row opens its card. */
    @Test
    public void listsNearbyPointsByDistanceAndOpensOne() {
        LocationScreens.signIn("+70000000101", "merch-101");
        NearbyFragment screen = (NearbyFragment) LocationScreens.openSection(R.id.nav_nearby);
        RecyclerView list = screen.requireView().findViewById(R.id.targets_recycler);
        // Waits until at least 5 rows are listed; the order check runs over everything loaded by
        // then.
        LocationScreens.until(() -> list.getAdapter().getItemCount() >= 5);
        List<ITarget> targets = ((NearbyAdapter) list.getAdapter()).getTargets();
        // planned points first, then nearest first within the same status
        for (int i = 1; i < targets.size(); i++) {
            ITarget a = targets.get(i - 1), b = targets.get(i);
            // Statuses never decrease along the list.
            assertTrue(a.getVisualStatus() <= b.getVisualStatus());
            // Distance is only compared between neighbours of equal status; for example statuses
            // 0, 0, 1 with distances 50, 120, 30 pass.
            if (a.getVisualStatus() == b.getVisualStatus())
                assertTrue(distance(a) <= distance(b));
        }
        list.measure(0, 0);
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // rows ignore taps in the first second
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The intent the row's click started from the activity.
        Intent opened = LocationScreens.nextStarted(screen.requireActivity());
        assertEquals(LocationActionsActivity.class.getName(), opened.getComponent().getClassName());
        // The opened card carries the first row's target as the parcelable TARGET extra.
        assertEquals(targets.get(0).getTradePointId(), ((ITarget) opened.getParcelableExtra("TARGET")).getTradePointId());
    }

    // Straight-line distance in meters from the shadow's device coordinates to the target, written
    // into result[0] by Location.distanceBetween.
    private static float distance(ITarget target) {
        float[] result = new float[1];
        Location.distanceBetween(ShadowPlayServicesLocation.latitude, ShadowPlayServicesLocation.longitude,
                target.getLocation().latitude, target.getLocation().longitude, result);
        return result[0];
    }
}
