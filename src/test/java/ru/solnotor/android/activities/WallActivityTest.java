/*
 * Robolectric test of the trade point feed screen. It signs in, starts the screen with a point id
 * and name as intent extras, and waits until the list holds exactly one item.
 */
package ru.solnotor.android.activities;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.LocationScreens;

@RunWith(RobolectricTestRunner.class)
public class WallActivityTest {

    /** The feed of one trade point, as its card opens it: only that point's visits. */
    @Test
    public void onlyTheTradePointsVisits() {
        LocationScreens.signIn("+70000000103", "sv-103");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallActivity.class)
                .putExtra(WallActivity.LOCATION_ID, 2L).putExtra(WallActivity.LOCATION_NAME, "Pyaterochka");
        // setup() runs the screen through create, start and resume, so the list exists and the
        // findViewById below can find it.
        WallActivity wall = Robolectric.buildActivity(WallActivity.class, intent).setup().get();
        RecyclerView list = wall.findViewById(R.id.recycler_view);
        // The adapter fills after setup, so the count is polled through until rather than read
        // once.
        LocationScreens.until(() -> list.getAdapter().getItemCount() == 1);
    }
}
