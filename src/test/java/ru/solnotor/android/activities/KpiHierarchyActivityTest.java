/*
 * Walks the KPI flow from the main screen's drawer to the charts. Template tabs appear, the
 * supervisor's team list is filtered by search, and picking a tab stores the template id. Tapping
 * a user replaces the list with that user's trade points, and tapping a point starts the chart
 * screen. Each wait runs the main looper and any started network commands until a condition holds,
 * for up to 1200 tries 25 ms apart.
 */
package ru.solnotor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.database.CacheDataBase;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;

/**
 * Replaces the Play Services location classes the app calls with test shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class KpiHierarchyActivityTest {

    /** From Main's drawer: templates as tabs, the supervisor's team, one user's trade points searched, then a point's month and day charts. */
    @Test
    public void templatesUsersTradePointsAndCharts() {
        // Signs in, sets a radio version, grants both location permissions and builds the main
        // screen.
        MainActivity main = SignIn.main("+70000000103", "sv-103");
        // The swipe tutorial (an endless animation) was dismissed before.
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putBoolean("instruction_kpi_swipe", true).commit();
        SignIn.drawer(main, R.id.nav_kpi);
        // Takes the KPI screen's intent from the activities Main started, skipping the others, and
        // builds it, since Robolectric only records starts.
        KpiHierarchyActivity host = Robolectric.buildActivity(KpiHierarchyActivity.class, SignIn.started(main, KpiHierarchyActivity.class)).setup().get();
        TabLayout tabs = host.findViewById(R.id.tab_bar);
        SignIn.until(() -> tabs.getTabCount() == 2);
        assertEquals("Sales", tabs.getTabAt(0).getText().toString());
        // The fetched templates are cached, and the cache includes "Visits".
        assertTrue(CacheDataBase.getCached(CacheDataBase.CACHE_KPI_TEMPLATES).contains("Visits"));

        RecyclerView users = host.findViewById(R.id.recycler_view);
        // Three rows, with the first user's name at position 1.
        SignIn.until(() -> users.getAdapter().getItemCount() == 3);
        assertEquals("Ivan Petrov", title(users, 1));

        // The search item puts an edit field into the action bar's custom view.
        shadowOf(host).clickMenuItem(R.id.search);
        EditText search = host.getSupportActionBar().getCustomView().findViewById(R.id.etSearch);
        search.setText("olga");
        // The filter applies at once, with no wait, and matches regardless of case: "olga" narrows
        // three rows to two, with Olga Smirnova at position 1.
        assertEquals(2, users.getAdapter().getItemCount());
        assertEquals("Olga Smirnova", title(users, 1));
        shadowOf(host).clickMenuItem(R.id.search);

        tabs.getTabAt(1).select();
        // Selecting tab 1 stores its template id 42; the default of -1 would show that nothing was
        // stored.
        assertEquals(42, PreferenceManager.getDefaultSharedPreferences(App.getInstance()).getLong("last_choose_kpi_id", -1));
        SignIn.until(() -> users.getAdapter().getItemCount() == 3 && users.findViewHolderForAdapterPosition(1) != null);
        users.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The view lookup returns a different list object once the trade points screen replaces
        // the users list.
        SignIn.until(() -> host.<RecyclerView>findViewById(R.id.recycler_view) != users);
        RecyclerView points = host.findViewById(R.id.recycler_view);
        // Four rows, with "Magnit" at position 1.
        SignIn.until(() -> points.getAdapter().getItemCount() == 4 && points.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Magnit", title(points, 1));
        points.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The tapped point's intent starts the chart screen.
        Intent chartsIntent = shadowOf(host).getNextStartedActivity();
        KpiActivity charts = Robolectric.buildActivity(KpiActivity.class, chartsIntent).setup().get();
        assertEquals("Magnit", ((TextView) charts.findViewById(R.id.title)).getText().toString());
        LineChart months = charts.findViewById(R.id.months_chart);
        // The content layout becomes visible once the data has loaded.
        SignIn.until(() -> charts.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        assertEquals(1, ((TabLayout) charts.findViewById(R.id.tab_bar)).getSelectedTabPosition());
        // Seven month points in the first data set.
        assertEquals(7, entries(months));
        assertEquals(1, ((ViewPager) charts.findViewById(R.id.category_viewpager)).getAdapter().getCount());

        // A month picked on the chart opens its days; the one day with a visit is the best day (100%).
        months.highlightValue(6, 0, true);
        months.getMarkerView().performClick();
        LineChart days = charts.findViewById(R.id.days_chart);
        SignIn.until(() -> days.getVisibility() == View.VISIBLE && charts.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        int count = entries(days);
        // With, for example, 31 entries, index 27 holds 100 and index 30 holds 0.
        assertEquals(100f, days.getData().getDataSetByIndex(0).getEntryForIndex(count - 4).getY(), 0f);
        assertEquals(0f, days.getData().getDataSetByIndex(0).getEntryForIndex(count - 1).getY(), 0f);
    }

    // Waits until the row is bound, then reads its title text.
    private static String title(RecyclerView list, int position) {
        SignIn.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.list_item_title)).getText().toString();
    }

    // Counts only the first data set.
    private static int entries(LineChart chart) {
        return chart.getData().getDataSetByIndex(0).getEntryCount();
    }
}
