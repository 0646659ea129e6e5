package ru.solnotor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.solnotor.android.R;
import ru.solnotor.android.models.json.statistics.SubordinateStatisticsJson;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivitiesTest {

    /** A regional manager's month, then down the team: team leader, supervisor, merchandiser. */
    @Test
    public void periodsAndDrillDownToSubordinates() {
        SignIn.as("+70000000105", "region-105");
        Intent lead = tap(open(RegionStatisticsActivity.class, new Intent()), "Anna Kuznetsova");
        assertEquals(TeamleadStatisticsActivity.class.getName(), lead.getComponent().getClassName());
        assertEquals(104, lead.getIntExtra("USER_ID", 0));

        Intent sv = tap(open(TeamleadStatisticsActivity.class, lead), "Sergey Ivanov");
        assertEquals(SvStatisticsActivity.class.getName(), sv.getComponent().getClassName());

        Intent merch = tap(open(SvStatisticsActivity.class, sv), "Ivan Petrov");
        assertEquals(MerchStatisticsActivity.class.getName(), merch.getComponent().getClassName());

        // The merchandiser's last 7 days: two of his route's three points visited.
        Activity merchScreen = open(MerchStatisticsActivity.class, merch);
        page(merchScreen);
        ((ViewPager) merchScreen.findViewById(R.id.pager)).setCurrentItem(1);
        View week = page(merchScreen);
        assertEquals("2", ((TextView) week.findViewById(R.id.ttVisitedValue)).getText().toString());
        assertEquals("1", ((TextView) week.findViewById(R.id.ttNotVisitedValue)).getText().toString());
    }

    /** A supervisor without a team: every period has no data and shows the empty text. */
    @Test
    public void emptyPeriodShowsEmptyState() {
        SignIn.as("+70000000131", "sv-131");
        View page = page(open(SvStatisticsActivity.class, new Intent()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.scrollView).getVisibility());
    }

    /** The server refuses an employee outside the user's team: the error text stays, no pager. */
    @Test
    public void refusedRequestShowsError() {
        SignIn.as("+70000000131", "sv-131");
        Activity screen = open(MerchStatisticsActivity.class, new Intent().putExtra("USER_ID", 101));
        SignIn.until(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(screen.getString(R.string.message_error_show_image), ((TextView) screen.findViewById(R.id.helpLabel)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.pager).getVisibility());
    }

    /** Starts the screen and lets NetworkService answer its request. */
    private static Activity open(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        SignIn.runStartedServices();
        return activity;
    }

    /** The view of the period the pager shows. */
    private static View page(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        SignIn.until(() -> pager.getAdapter() != null);
        Fragment shown = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
        SignIn.until(() -> shown.getView() != null);
        return shown.getView();
    }

    /** Taps the subordinate's row in the shown period and returns the screen it starts. */
    private static Intent tap(Activity activity, String name) {
        ListView list = page(activity).findViewById(R.id.regionList);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (name.equals(((SubordinateStatisticsJson) list.getAdapter().getItem(i)).getName()))
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
        return shadowOf(activity).getNextStartedActivity();
    }
}
