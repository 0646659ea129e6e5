/*
 * Robolectric tests that sign in, open the feed section and drive its filter screen, which the
 * wall fragment shows as a child fragment when its filter menu item is chosen. One test types an
 * address into the search field. The other picks a start date in a date dialog, then picks an
 * employee on a nested sub-filter screen. After each accept, the test polls until the feed's
 * recycler reaches an expected item count. The helpers `open` and `row` wait for fragments and
 * view holders to exist before handing back views, because clicks on views that are not yet
 * attached have no effect.
 */
package ru.solnotor.android.fragments.feed_filter;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.LocationScreens;
import ru.solnotor.android.fragments.WallFragment;
import ru.solnotor.android.fragments.feed_filter.sub_item_filter.SubItemFilterFragment;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;

/**
 * The three Play Services location shadows are installed for every test in the class, so location
 * calls made during sign-in and screen setup go to them.
 */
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
        // Waiting for the full feed of three items first means each later count reflects the
        // filter, not items still loading.
        LocationScreens.until(() -> list.getAdapter().getItemCount() == 3);

        filter(wall, "arbat");
        LocationScreens.until(() -> list.getAdapter().getItemCount() == 1);
        // An empty address clears the search, so the count must climb back from 1 to 3.
        filter(wall, "");
        LocationScreens.until(() -> list.getAdapter().getItemCount() == 3);
    }

    /** The feed narrowed from a date (two days ago) picked in its dialog, then to an employee picked from the server's list. */
    @Test
    public void dateAndEmployeeNarrow() {
        LocationScreens.signIn("+70000000103", "sv-103");
        WallFragment wall = (WallFragment) LocationScreens.openSection(R.id.nav_feed);
        RecyclerView list = wall.requireView().findViewById(R.id.recycler_view);
        LocationScreens.until(() -> list.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // rows ignore taps in the first second after boot

        View screen = open(wall);
        // Position 10 may be off screen, so `row` scrolls to it and waits for its holder before
        // the click.
        row(screen.findViewById(R.id.filter_list), 10).performClick(); // date from
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate from = LocalDate.now().minusDays(2);
        // DatePicker months are zero-based while LocalDate months run from 1 to 12, so March (3)
        // becomes 2.
        picker.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        // The positive button hands the date to the filter screen, but the feed changes only after
        // the accept button at the next line.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.accept_filter_btn).performClick();
        // With only the date applied, the feed goes from 3 items to 2.
        LocationScreens.until(() -> list.getAdapter().getItemCount() == 2);

        // The filter screen is opened again through the menu, and its current view is fetched
        // afresh.
        screen = open(wall);
        row(screen.findViewById(R.id.filter_list), 1).performClick(); // employees
        // The employee list is a separate SubItemFilterFragment under the wall's child manager,
        // and its view exists only after it is created.
        LocationScreens.until(() -> wall.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SubItemFilterFragment && f.getView() != null));
        View employees = wall.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof SubItemFilterFragment).findFirst().get().requireView();
        RecyclerView names = employees.findViewById(R.id.filter_items_list);
        // This waits for the second holder as well as the count, so `row(names, 1)` at the next
        // line finds a bound row.
        LocationScreens.until(() -> names.getAdapter().getItemCount() == 2 && names.findViewHolderForAdapterPosition(1) != null);
        // The order of the two names is not assumed. Whichever row shows "Olga Smirnova" is
        // clicked.
        View olga = ((TextView) row(names, 0).findViewById(R.id.sub_filter_name)).getText().toString().equals("Olga Smirnova") ? row(names, 0) : row(names, 1);
        olga.performClick();
        employees.findViewById(R.id.accept_filter_btn).performClick();
        // The outer accept is clicked only after the sub-screen is gone, so the employee choice is
        // applied together with the date.
        LocationScreens.until(() -> wall.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SubItemFilterFragment));
        screen.findViewById(R.id.accept_filter_btn).performClick();
        // Date and employee together leave one item.
        LocationScreens.until(() -> list.getAdapter().getItemCount() == 1);
    }

    // The method opens the screen, sets the search text and accepts, without waiting. Callers poll
    // the feed count themselves.
    private static void filter(WallFragment wall, String address) {
        View screen = open(wall);
        ((EditText) screen.findViewById(R.id.search_field)).setText(address);
        screen.findViewById(R.id.accept_filter_btn).performClick();
    }

    /** The feed's filter screen opened from its menu. */
    private static View open(WallFragment wall) {
        // The fragment's menu handler is called directly with a fake item, not through a toolbar.
        wall.onOptionsItemSelected(new RoboMenuItem(R.id.feed_filter));
        LocationScreens.until(() -> wall.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FeedFilterFragment && f.getView() != null));
        // The first FeedFilterFragment among the wall's children is taken, and its view is
        // returned.
        return wall.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof FeedFilterFragment).findFirst().get().requireView();
    }

    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        LocationScreens.until(() -> rows.findViewHolderForAdapterPosition(position) != null);
        // The scroll and the wait above guarantee that this holder is non-null.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
