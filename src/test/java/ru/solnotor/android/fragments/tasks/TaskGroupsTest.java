package ru.solnotor.android.fragments.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.solnotor.android.fragments.tasks.TaskKit.shows;
import static ru.solnotor.android.activities.ShellKit.waitFor;

import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.MainActivity;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class TaskGroupsTest {

    /** Main's drawer opens the task groups; the search bar narrows them; a group opens its tasks. */
    @Test
    public void groupsListedSearchedAndOpened() throws Exception {
        MainActivity main = TaskKit.main("+70000000106", "manager-106");
        ((NavigationView) main.findViewById(R.id.left_drawer)).getMenu().performIdentifierAction(R.id.nav_tasks, 0);
        waitFor(() -> shows(main, "Perekrestok") && shows(main, "Dixy"));

        shadowOf(main).clickMenuItem(R.id.search);
        EditText search = main.getSupportActionBar().getCustomView().findViewById(R.id.etSearch);
        search.setText("dix");
        waitFor(() -> !shows(main, "Perekrestok"));
        assertTrue(shows(main, "Dixy"));

        shadowOf(main).clickMenuItem(R.id.search);
        waitFor(() -> shows(main, "Perekrestok"));
        TaskKit.clickRow(main, "Perekrestok");
        waitFor(() -> shows(main, "Replace the price tags near the cash desks"));
        assertFalse(shows(main, "Clean the drinks fridge"));
    }
}
