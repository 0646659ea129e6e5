/*
 * Opens a trade point's feed screen for a supervisor and checks that its pager holds two tabs. The
 * wall tab's list fills with one entry, and after paging to the second tab the events list fills
 * with two. The list helper finds each list through the activity's fragment manager by fragment
 * type.
 */
package ru.solnotor.android.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.HotlineMainFragment;
import ru.solnotor.android.fragments.LocationScreens;
import ru.solnotor.android.fragments.WallFragment;

@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {

    /** A trade point's feed and events as tabs, for a user with both features: the point's visit, then its events. */
    @Test
    public void feedAndEventsTabs() {
        LocationScreens.signIn("+70000000103", "sv-103");
        // Passes the point's id 1, external id "TP-001" and address as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedActivity.class)
                .putExtra("TRADE_POINT_ID", 1L).putExtra("EXTERNAL_ID", "TP-001").putExtra(FeedActivity.EXTRA_ADDRESS, "Tverskaya st, 1");
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class, intent).setup().get();
        ViewPager pager = feed.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The list helper returns null until the wall fragment has a view, so that check must come
        // before the adapter is read.
        LocationScreens.until(() -> list(feed, WallFragment.class) != null && list(feed, WallFragment.class).getAdapter().getItemCount() == 1);
        // Moves to the second page, the events tab.
        pager.setCurrentItem(1);
        LocationScreens.until(() -> list(feed, HotlineMainFragment.class) != null && list(feed, HotlineMainFragment.class).getAdapter().getItemCount() == 2);
    }

    /** The list shown by the tab's screen of that type. */
    private static RecyclerView list(FeedActivity feed, Class<? extends Fragment> type) {
        // Takes the first fragment of the requested type that already has a view; a fragment
        // without a view is passed over.
        for (Fragment f : feed.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null) return f.requireView().findViewById(R.id.recycler_view);
        // No matching fragment with a view yet, so the caller keeps waiting.
        return null;
    }
}
