package ru.solnotor.android.activities.detailwallitem.item;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.LocationScreens;
import ru.solnotor.android.fragments.WallFragment;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;
import ru.solnotor.android.testing.TestServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class DetailWallItemActivityTest {

    /** A team leader opens a feed item: its trade point and reports; rates it with four stars, then opens a report. */
    @Test
    public void detailRatedAndReportOpened() {
        StubServer server = TestServer.get();
        LocationScreens.signIn("+70000000104", "lead-104");
        WallFragment wall = (WallFragment) LocationScreens.openSection(R.id.nav_feed);
        RecyclerView list = wall.requireView().findViewById(R.id.recycler_view);
        LocationScreens.until(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        DetailWallItemActivity detail = Robolectric.buildActivity(DetailWallItemActivity.class,
                shadowOf(wall.requireActivity()).getNextStartedActivity()).setup().get();
        RecyclerView reports = detail.findViewById(R.id.reports);
        LocationScreens.until(() -> reports.getAdapter().getItemCount() > 0);
        long visitId = detail.getIntent().getLongExtra("extra_wall_item_id", -1);
        assertEquals("Moscow, Tverskaya st, 1", ((TextView) detail.findViewById(R.id.address)).getText().toString());

        ScaleRatingBar stars = detail.findViewById(R.id.rating_bar);
        stars.layout(0, 0, 500, 100);
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 350, 50, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 350, 50, 0));
        LocationScreens.until(() -> {
            synchronized (server.state()) {
                JsonObject rate = server.state().visits.get(visitId).getAsJsonObject("rate");
                return rate != null && rate.get("value").getAsInt() == 4;
            }
        });

        reports.findViewHolderForAdapterPosition(0).itemView.performClick();
        LocationScreens.until(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ru.solnotor.android.activities.detailwallitem.report.DetailWallReportFragment));
    }
}
