/*
 * Robolectric tests of the main screen's plan section, opened through LocationScreens after
 * sign-in. The first test walks the two day pages of the plan's ViewPager, taps the first row of
 * each and checks that the started intent targets FeedActivity. It then drives the planogram
 * download dialog from its question state to completion. The second test checks that the toolbar's
 * search view leaves the action bar when the drawer switches to the feed. Asynchronous results are
 * polled with LocationScreens.until rather than awaited.
 */
package ru.solnotor.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.FeedActivity;
import ru.solnotor.android.activities.MainActivity;
import ru.solnotor.android.helpers.dialogs.DownloadPlanogramsDialogFragment;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class PlanFragmentTest {

    /** Main's plan section shows today's and tomorrow's points, a point opens its feed, and the plan's planograms not yet downloaded open the download, which runs to its end. */
    @Test
    public void showsTodayAndTomorrowOpensAPointAndDownloadsPlanograms() {
        LocationScreens.signIn("+70000000101", "merch-101");
        PlanFragment plan = (PlanFragment) LocationScreens.openSection(R.id.nav_plan);
        ViewPager pager = plan.requireView().findViewById(R.id.view_pager);
        for (int day = 0; day < 2; day++) {
            // A separate copy of day is needed because the lambdas below may only capture
            // effectively final locals.
            int page = day;
            pager.setCurrentItem(page);
            // the pages are made again once the plan arrives
            LocationScreens.until(() -> list(pager, page) != null && list(pager, page).getAdapter().getItemCount() > 0);
            RecyclerView list = list(pager, page);
            // A RecyclerView in Robolectric binds no holders until it is measured and laid out, so
            // without these two calls findViewHolderForAdapterPosition(0) would return null.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            // Runs the main looper's tasks due within the next two seconds, so whatever the layout
            // posted has run before the row is clicked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The intent the row's click started is taken rather than launched; its component
            // class shows where the tap leads.
            Intent opened = LocationScreens.nextStarted(plan.requireActivity());
            assertEquals(FeedActivity.class.getName(), opened.getComponent().getClassName());
        }
        // tapped again until the check of the cached planograms has answered
        LocationScreens.until(() -> {
            // The tag must match the one used when the dialog is shown; until it is found, the
            // refresh item is selected again and false keeps the poll going.
            if (plan.getParentFragmentManager().findFragmentByTag("download planograms tag") != null) return true;
            plan.onOptionsItemSelected(new RoboMenuItem(R.id.refreshPlanograms));
            return false;
        });
        DownloadPlanogramsDialogFragment dialog = (DownloadPlanogramsDialogFragment) plan.getParentFragmentManager()
                .findFragmentByTag("download planograms tag");
        assertTrue(dialog.getDialog().isShowing());
        // With the progress layout hidden, the dialog is still asking to start rather than
        // downloading.
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.progress_layout).getVisibility());
        // the download runs to its end: every planned planogram loaded
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();
        TextView progress = dialog.getDialog().findViewById(R.id.loading_subtitle);
        // The backreference \1 forces the loaded count to equal the total: "Planograms loaded: 7
        // of 7" matches, "3 of 7" does not.
        LocationScreens.until(() -> progress.getText().toString().matches("Planograms loaded: (\\d+) of \\1"));
        // On completion the content layout is hidden and the cancel button's label changes to the
        // completed string.
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.content_layout).getVisibility());
        assertEquals(plan.getString(R.string.completed), ((TextView) dialog.getDialog().findViewById(R.id.btn_cancel_download)).getText().toString());
    }

    /** The plan's search bar, opened and filled in, goes from the action bar when the user picks another section in the drawer. */
    @Test
    public void searchBarGoesWhenAnotherSectionOpens() {
        LocationScreens.signIn("+70000000103", "sv-103");
        MainActivity main = (MainActivity) LocationScreens.openSection(R.id.nav_plan).requireActivity();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.search, 0);
        ActionBar bar = main.getSupportActionBar();
        ((EditText) bar.getCustomView().findViewById(R.id.etSearch)).setText("Audit");
        // Masking with DISPLAY_SHOW_CUSTOM isolates the bit that says the custom view is shown; a
        // nonzero result means the search bar is up.
        assertNotEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM);
        // The activity's drawer listener is called directly with the feed item, as a tap in the
        // drawer would call it.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.left_drawer)).getMenu().findItem(R.id.nav_feed));
        LocationScreens.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof WallFragment);
        // The bit must now be clear even though the search text was left filled in.
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM);
    }

    // Asks the pager's adapter for the page fragment at the position and returns its day list. It
    // returns null while that fragment has no view yet, which the caller's until loop treats as
    // not ready.
    private static RecyclerView list(ViewPager pager, int page) {
        Fragment day = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        return day.getView() == null ? null : day.requireView().findViewById(R.id.day_plan_recycler);
    }
}
