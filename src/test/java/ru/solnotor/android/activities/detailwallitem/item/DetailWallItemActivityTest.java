/*
 * Robolectric tests of a feed item's detail screen against the StubServer. The first test opens
 * the item from the feed, rates it by touching the stars and opens a report. It then moves the
 * server's clock past the edit window and checks that a second rating is refused. The second test
 * taps the open-tasks text through the window and checks which screen it starts. The third test
 * walks a report's two screens and opens each photo in the gallery, then measures the step dots
 * under odd widths. Helpers tap the stars at a pixel, copy or read visits from server state under
 * its lock, and poll for a report screen's bound question list.
 */
package ru.solnotor.android.activities.detailwallitem.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.ShellKit;
import ru.solnotor.android.activities.location_actions.TaskListActivity;
import ru.solnotor.android.activities.detailwallitem.reportscreen.DetailWallReportScreenFragment;
import ru.solnotor.android.fragments.GallerySlideShowFragment;
import ru.solnotor.android.fragments.LocationScreens;
import ru.solnotor.android.fragments.WallFragment;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;
import ru.solnotor.android.testing.TestServer;
import ru.solnotor.android.view.ScreenStepsView;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class DetailWallItemActivityTest {

    /** A team leader opens a feed item: its trade point and reports; rates it with four stars, then opens a report;
     *  past the edit window the rating can't be changed. */
    @Test
    public void detailRatedAndReportOpened() {
        StubServer server = TestServer.get();
        LocationScreens.signIn("+70000000104", "lead-104");
        WallFragment wall = (WallFragment) LocationScreens.openSection(R.id.nav_feed);
        RecyclerView list = wall.requireView().findViewById(R.id.recycler_view);
        // until waits for the first row's view holder to be bound, not only counted, because the
        // click below needs its itemView.
        LocationScreens.until(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        DetailWallItemActivity detail = Robolectric.buildActivity(DetailWallItemActivity.class,
                shadowOf(wall.requireActivity()).getNextStartedActivity()).setup().get();
        RecyclerView reports = detail.findViewById(R.id.reports);
        LocationScreens.until(() -> reports.getAdapter().getItemCount() > 0);
        // The visit id is read back from the extra the feed row put in the intent, with -1 if that
        // extra is missing.
        long visitId = detail.getIntent().getLongExtra("extra_wall_item_id", -1);
        assertEquals("Moscow, Tverskaya st, 1", ((TextView) detail.findViewById(R.id.address)).getText().toString());

        // On the helper's 500-pixel bar each star is 100 pixels wide, so x = 350 falls in the
        // fourth star and the server should store 4.
        tap(detail.findViewById(R.id.rating_bar), 350);
        LocationScreens.until(() -> rate(server, visitId) == 4);

        reports.findViewHolderForAdapterPosition(0).itemView.performClick();
        // DetailWallReportFragment is named in full because it is not imported.
        LocationScreens.until(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ru.solnotor.android.activities.detailwallitem.report.DetailWallReportFragment));

        // opened again once the edit window is over: a change is refused, the stars go back to four
        synchronized (server.state()) {
            // Moving the server clock 11 minutes on puts the visit past the rating edit window.
            server.state().advance(java.time.Duration.ofMinutes(11));
        }
        // A second screen built from the same intent reloads the visit, so its stars show the
        // stored rating of 4.
        DetailWallItemActivity late = Robolectric.buildActivity(DetailWallItemActivity.class, detail.getIntent()).setup().get();
        ScaleRatingBar stars = late.findViewById(R.id.rating_bar);
        LocationScreens.until(() -> stars.getRating() == 4);
        // x = 150 falls in the second star, so this asks to change the rating to 2.
        tap(stars, 150);
        // The test waits for both the time-over message and the stars going back to 4. The
        // assertion then confirms the server still holds 4.
        LocationScreens.until(() -> ShellKit.shows(late, late.getString(R.string.rate_time_is_left_message)) && stars.getRating() == 4);
        assertEquals(4, rate(server, visitId));
    }

    /** A merchandiser who does a visit's tasks taps "Open tasks" where it shows: the visit's tasks open. */
    @Test
    public void openTasksShown() {
        StubServer server = TestServer.get();
        LocationScreens.signIn("+70000000101", "merch-101");
        // The visit at point 1 comes from the server's seed, and its id is passed cast to int as
        // the last argument to createIntent.
        long visitId = seededVisit(server).get("id").getAsLong();
        DetailWallItemActivity detail = Robolectric.buildActivity(DetailWallItemActivity.class, DetailWallItemActivity.createIntent(
                RuntimeEnvironment.getApplication(), visitId, 0, false, -1, null, null, -1, 1, (int) visitId)).setup().get();
        TextView openTasks = detail.findViewById(R.id.open_tasks_text);
        LocationScreens.until(() -> openTasks.isShown() && openTasks.getText().length() > 0);

        // The text is scrolled into view first, and until with a true condition lets the main
        // looper run the pending layout.
        openTasks.requestRectangleOnScreen(new Rect(0, 0, openTasks.getWidth(), openTasks.getHeight()), true);
        LocationScreens.until(() -> true);
        int[] at = new int[2];
        openTasks.getLocationInWindow(at);
        // The touch goes to the centre of the view in window coordinates. It is dispatched through
        // the decor view so that it passes the window's real hit test, unlike performClick.
        float x = at[0] + openTasks.getWidth() / 2f, y = at[1] + openTasks.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        detail.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        detail.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        LocationScreens.until(() -> true);

        Intent tasks = shadowOf(detail).getNextStartedActivity();
        assertNotNull("the tap opened nothing", tasks);
        assertEquals(TaskListActivity.class.getName(), tasks.getComponent().getClassName());
        // The tasks screen must receive the same int id as its checkin_id.
        assertEquals((int) visitId, tasks.getIntExtra("checkin_id", -1));
    }

    /** A tap on the stars at x of a 500 pixels wide bar (100 a star). */
    private static void tap(ScaleRatingBar stars, int x) {
        // Laying the bar out at 500 by 100 fixes the star width the tap positions rely on. y = 50
        // is the vertical middle.
        stars.layout(0, 0, 500, 100);
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 50, 0));
    }

    /** A copy of the seeded visit at the first trade point. */
    private static JsonObject seededVisit(StubServer server) {
        synchronized (server.state()) {
            // deepCopy returns the visit detached from the server state, so it can be used after
            // the lock is released. findFirst().get() throws if the seed has no visit at point 1.
            return server.state().visits.values().stream().filter(v -> v.get("location_id").getAsLong() == 1).findFirst().get().deepCopy();
        }
    }

    /** The visit's rate on the server, 0 if none. */
    private static int rate(StubServer server, long visitId) {
        synchronized (server.state()) {
            // Gson's getAsJsonObject returns null when the visit has no rate member, which is read
            // as 0.
            JsonObject rate = server.state().visits.get(visitId).getAsJsonObject("rate");
            return rate == null ? 0 : rate.get("value").getAsInt();
        }
    }

    /** A visit's detail as its feed row opens it: its photo, then its report's screens (answers, a question's photo);
     *  each photo comes from the server and opens in the gallery; the step dots measure under any width. */
    @Test
    public void reportScreensAndPhotos() {
        StubServer server = TestServer.get();
        LocationScreens.signIn("+70000000104", "lead-104");
        JsonObject visit = seededVisit(server);
        JsonArray photoIds = visit.getAsJsonArray("photo_ids"); // the visit's own photo, then the shelf question's
        DetailWallItemActivity detail = Robolectric.buildActivity(DetailWallItemActivity.class, DetailWallItemActivity.createIntent(
                RuntimeEnvironment.getApplication(), visit.get("id").getAsLong(), 0, false, -1, null, null, -1, 1, 0)).setup().get();
        photoOpened(detail, detail.findViewById(R.id.photos), photoIds.get(0).getAsLong());

        RecyclerView reports = detail.findViewById(R.id.reports);
        LocationScreens.until(() -> reports.findViewHolderForAdapterPosition(0) != null);
        reports.findViewHolderForAdapterPosition(0).itemView.performClick();
        LocationScreens.until(() -> screen(detail, 0) != null);
        ViewPager pager = detail.findViewById(R.id.pager);
        // The report has two screens, the pages of the ViewPager.
        assertEquals(2, pager.getAdapter().getCount());
        // Screen 0's question is at position 1 of its list. Its answer must read as the app's own
        // yes string.
        View question = screen(detail, 0).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Is the shelf full?", ((TextView) question.findViewById(R.id.question)).getText().toString());
        assertEquals(detail.getString(R.string.yes), ((TextView) question.findViewById(R.id.answer)).getText().toString());

        pager.setCurrentItem(1);
        // Page 1 is awaited until its row at position 3, the photo question, is bound.
        LocationScreens.until(() -> screen(detail, 1) != null && screen(detail, 1).findViewHolderForAdapterPosition(3) != null);
        question = screen(detail, 1).findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Photo of the shelf", ((TextView) question.findViewById(R.id.question)).getText().toString());
        photoOpened(detail, question.findViewById(R.id.photos), photoIds.get(1).getAsLong());

        // the steps at the second screen, measured by a parent that leaves the width free: the first step stays in
        // view; a parent narrower than two gaps (30 px) measures them too
        ScreenStepsView steps = detail.findViewById(R.id.screen_steps);
        // A measure spec of UNSPECIFIED with size 0 lets the view pick its own width.
        int free = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        steps.measure(free, free);
        Canvas canvas = new Canvas();
        steps.draw(canvas);
        // The first drawn dot's centre must not be left of zero, meaning the first step stays
        // inside the view.
        assertTrue(shadowOf(canvas).getDrawnCircle(0).centerX >= 0);
        // At exactly 30 pixels the test passes as long as measuring does not throw.
        steps.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY), free);
    }

    /** A list of one photo: the picture loaded from the server and shown; tapped, the gallery opens on it. */
    private static void photoOpened(DetailWallItemActivity detail, RecyclerView photos, long photoId) {
        // The image counts as loaded once the ImageView holds a RoundedDrawable from the image
        // loader's RoundedBitmapDisplayer.
        LocationScreens.until(() -> photos.findViewHolderForAdapterPosition(0) != null && ((ImageView) photos
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo)).getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        assertEquals(1, photos.getAdapter().getItemCount());
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo).performClick();
        LocationScreens.until(() -> detail.getSupportFragmentManager().findFragmentByTag(GallerySlideShowFragment.class.getName()) != null);
        DialogFragment gallery = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(GallerySlideShowFragment.class.getName());
        // The gallery receives exactly one URL, built from the photo id, in its IMAGES argument.
        assertEquals(List.of("https://app.prod.example/api/photos/" + photoId + ".image"), gallery.requireArguments().getStringArrayList("IMAGES"));
        // The gallery is dismissed and the pending transactions are run. Without this, a later
        // call would find this gallery by tag instead of the new one.
        gallery.dismiss();
        detail.getSupportFragmentManager().executePendingTransactions();
    }

    /** The questions list of the report's screen at that index, once shown. */
    private static RecyclerView screen(DetailWallItemActivity detail, int index) {
        // The report is found by the tag report. Returning null while it is absent keeps the
        // caller's until polling.
        Fragment report = detail.getSupportFragmentManager().findFragmentByTag("report");
        if (report == null) return null;
        for (Fragment f : report.getChildFragmentManager().getFragments()) // the report's pager keeps its pages
            if (f instanceof DetailWallReportScreenFragment && f.requireArguments().getInt("screen_index") == index && f.getView() != null) {
                RecyclerView questions = f.requireView().findViewById(R.id.questions);
                // The list is returned only once its row at position 1 is bound, so callers can
                // read that row right away.
                return questions.findViewHolderForAdapterPosition(1) != null ? questions : null;
            }
        return null;
    }
}
