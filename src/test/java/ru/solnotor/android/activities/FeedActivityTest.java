package ru.solnotor.android.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.LocationScreens;

@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {

    /** A trade point's feed and events as tabs, for a user with both features. */
    @Test
    public void feedAndEventsTabs() {
        LocationScreens.signIn("+70000000103", "sv-103");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedActivity.class)
                .putExtra("TRADE_POINT_ID", 1L).putExtra("EXTERNAL_ID", "TP-001").putExtra(FeedActivity.EXTRA_ADDRESS, "Tverskaya st, 1");
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class, intent).setup().get();
        assertEquals(2, ((ViewPager) feed.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
