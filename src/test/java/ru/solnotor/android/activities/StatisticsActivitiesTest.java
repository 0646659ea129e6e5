/*
 * Robolectric tests of the statistics screens, walking down the hierarchy from a manager to a
 * merchandiser and checking the empty, error and paused-reply cases. Each step follows the same
 * path: sign in through SignIn, then call open, which builds and sets up the screen and runs the
 * services it started so NetworkService's reply is handled. Next, page waits for the ViewPager's
 * adapter and for the current period fragment's view. Last, tap finds a subordinate's row by name
 * in that view's list, clicks it and returns the Intent the click started, which feeds the next
 * open. A reply is only read after open or SignIn.runStartedServices has let the service answer.
 */
package ru.solnotor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.statistics.parent.ManagerStatisticsFragment;
import ru.solnotor.android.models.json.statistics.SubordinateStatisticsJson;
import ru.solnotor.android.service.NetworkService;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;

/**
 * Runs on Robolectric with location shadows from the app's testing package in place of the Play
 * Services availability, settings and fused-location classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class StatisticsActivitiesTest {

    /** From Main's drawer, a manager's today, then down the team: region, team leader, supervisor, merchandiser. */
    @Test
    public void periodsAndDrillDownToSubordinates() {
        MainActivity main = SignIn.main("+70000000106", "manager-106");
        SignIn.drawer(main, R.id.nav_statistics);
        // The drawer replaces the content fragment asynchronously, so this polls until the frame
        // holds the manager's statistics fragment before its view is read.
        SignIn.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ManagerStatisticsFragment);
        // Runs the services the fragment started, so the statistics reply is in before its list is
        // searched.
        SignIn.runStartedServices();
        Intent region = tap(main, main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView(), "Pavel Sokolov");
        assertEquals(RegionStatisticsActivity.class.getName(), region.getComponent().getClassName());
        // The region screen is started for the tapped subordinate's user id, 105 here, and not for
        // the signed-in manager.
        assertEquals(105, region.getIntExtra("USER_ID", 0));
        // The pager position handed on is 3, so the next screen is asked to open on that period.
        assertEquals(3, region.getIntExtra("PAGER_POSITION", 0));

        Intent lead = tap(open(RegionStatisticsActivity.class, region), "Anna Kuznetsova");
        assertEquals(TeamleadStatisticsActivity.class.getName(), lead.getComponent().getClassName());

        Intent sv = tap(open(TeamleadStatisticsActivity.class, lead), "Sergey Ivanov");
        assertEquals(SvStatisticsActivity.class.getName(), sv.getComponent().getClassName());

        Intent merch = tap(open(SvStatisticsActivity.class, sv), "Ivan Petrov");
        assertEquals(MerchStatisticsActivity.class.getName(), merch.getComponent().getClassName());

        // The merchandiser's last 7 days: two of his route's three points visited.
        Activity merchScreen = open(MerchStatisticsActivity.class, merch);
        // Waits for the pager's adapter first: ViewPager ignores setCurrentItem while it has no
        // adapter, so switching earlier would leave page 0 shown.
        page(merchScreen);
        ((ViewPager) merchScreen.findViewById(R.id.pager)).setCurrentItem(1);
        View week = page(merchScreen);
        // The counts 2 and 1 add up to the route's three points.
        assertEquals("2", ((TextView) week.findViewById(R.id.ttVisitedValue)).getText().toString());
        assertEquals("1", ((TextView) week.findViewById(R.id.ttNotVisitedValue)).getText().toString());
    }

    /** A supervisor without a team: every period has no data and shows the empty text. */
    @Test
    public void emptyPeriodShowsEmptyState() {
        SignIn.as("+70000000131", "sv-131");
        // No USER_ID extra is given, so the screen is opened with an empty intent.
        View page = page(open(SvStatisticsActivity.class, new Intent()));
        // Empty text shown and scroll view hidden is how the fragment marks a period with no data.
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.scrollView).getVisibility());
    }

    /** The server refuses an employee outside the user's team: the error text stays, no pager. */
    @Test
    public void refusedRequestShowsError() {
        SignIn.as("+70000000131", "sv-131");
        // Signed in as supervisor 131 but asking for user 101, an employee the server holds
        // outside this supervisor's team.
        Activity screen = open(MerchStatisticsActivity.class, new Intent().putExtra("USER_ID", 101));
        // The progress view going GONE marks the request as finished, whether it failed or not.
        SignIn.until(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(screen.getString(R.string.message_error_show_image), ((TextView) screen.findViewById(R.id.helpLabel)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.pager).getVisibility());
    }

    /** The reply comes while the screen is paused (a dialog over it): on resume the request is sent again and the periods show. */
    @Test
    public void replyWhilePausedIsAskedAgainOnResume() {
        SignIn.as("+70000000131", "sv-131");
        List<Intent> replies = new CopyOnWriteArrayList<>();
        // Listens for the statistics-loaded broadcast on its own, so the test can tell when the
        // reply has gone out while the screen was paused.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                replies.add(intent);
            }
        }, new IntentFilter(NetworkService.BROADCAST_LOADED_STATISTICS));
        // setup runs the screen through resume and sends its request; pausing right after means
        // the reply arrives while it is paused.
        ActivityController<SvStatisticsActivity> screen = Robolectric.buildActivity(SvStatisticsActivity.class).setup().pause();
        SignIn.until(() -> !replies.isEmpty());
        // Resuming sends the request again; page then polls until the pager has an adapter and its
        // current fragment has a view.
        page(screen.resume().get());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.pager).getVisibility());
    }

    /** Starts the screen and lets NetworkService answer its request. */
    private static Activity open(Class<? extends Activity> type, Intent intent) {
        // setClass changes the given intent itself to target type before the screen is built and
        // taken through setup.
        Activity activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        SignIn.runStartedServices();
        return activity;
    }

    /** The view of the period the pager under root shows. */
    private static View page(View root) {
        ViewPager pager = root.findViewById(R.id.pager);
        SignIn.until(() -> pager.getAdapter() != null);
        // FragmentStatePagerAdapter.instantiateItem hands back the fragment already held for that
        // position, so this reaches the period the pager shows instead of making another.
        Fragment shown = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
        // The fragment's view is created after the adapter is set, so it is polled for as well.
        SignIn.until(() -> shown.getView() != null);
        return shown.getView();
    }

    private static View page(Activity activity) {
        // android.R.id.content is the root holding the activity's own layout, so the pager is
        // searched only there.
        return page(activity.findViewById(android.R.id.content));
    }

    private static Intent tap(Activity activity, String name) {
        return tap(activity, activity.findViewById(android.R.id.content), name);
    }

    /** Taps the subordinate's row in the shown period and returns the screen it starts. */
    private static Intent tap(Activity activity, View root, String name) {
        // Each row whose subordinate name equals name is clicked. If none matches, nothing starts,
        // and the null returned makes the caller's getComponent fail.
        ListView list = page(root).findViewById(R.id.regionList);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (name.equals(((SubordinateStatisticsJson) list.getAdapter().getItem(i)).getName()))
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
        // The Intent comes from the activity's shadow queue of started screens rather than from a
        // real start.
        return shadowOf(activity).getNextStartedActivity();
    }
}
