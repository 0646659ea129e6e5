/*
 * Drives MainActivity under Robolectric through the task groups reached from its drawer. Each test
 * signs in through TaskKit, selects the drawer's tasks item, and then polls with waitFor until
 * rows with the expected text are visible, because the lists fill asynchronously from the test
 * server. The first test checks the search filter and the opening of a group. The second follows a
 * status change from the task screen back to the group's list, reading the server's state under
 * its lock. The third recreates the activity and counts the fragments tagged TaskList.
 */
package ru.solnotor.android.fragments.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.solnotor.android.fragments.tasks.TaskKit.shows;
import static ru.solnotor.android.activities.ShellKit.waitFor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.MainActivity;
import ru.solnotor.android.activities.ShellKit;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;
import ru.solnotor.android.testing.TestServer;
import stubserver.StubServer;

/**
 * The Play services location shadows are registered for every test here; LocationSettingsCheckTest
 * shows that without them the location settings check does not go on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class TaskGroupsTest {
    // shows() and row() match text exactly, so this must equal the server's task description
    // character for character.
    private static final String TASK = "Replace the price tags near the cash desks";

    /** Main's drawer opens the task groups; the search bar narrows them; a group opens its tasks. */
    @Test
    public void groupsListedSearchedAndOpened() throws Exception {
        // TaskKit.main signs this user in, builds and sets up MainActivity, and idles once before
        // returning it.
        MainActivity main = TaskKit.main("+70000000106", "manager-106");
        ((NavigationView) main.findViewById(R.id.left_drawer)).getMenu().performIdentifierAction(R.id.nav_tasks, 0);
        // Both groups must be listed before searching; otherwise the later wait for one to vanish
        // could pass only because the list had not loaded yet.
        waitFor(() -> shows(main, "Perekrestok") && shows(main, "Dixy"));

        // The first click on the search item opens the search field in the action bar; the second
        // click below closes it.
        shadowOf(main).clickMenuItem(R.id.search);
        // The field lives in the action bar's custom view, not in the activity's content, so it is
        // looked up there.
        EditText search = main.getSupportActionBar().getCustomView().findViewById(R.id.etSearch);
        // Lower-case "dix" is expected to keep the capitalised group, so the filter must match
        // regardless of case and on part of the name.
        search.setText("dix");
        // withText skips views that are not VISIBLE, so a row that is hidden rather than removed
        // also counts as gone.
        waitFor(() -> !shows(main, "Perekrestok"));
        assertTrue(shows(main, "Dixy"));

        // Closing the search is expected to drop the filter and bring the other group back.
        shadowOf(main).clickMenuItem(R.id.search);
        waitFor(() -> shows(main, "Perekrestok"));
        TaskKit.clickRow(main, "Perekrestok");
        // The opened group's task list has loaded once this description is visible.
        waitFor(() -> shows(main, "Replace the price tags near the cash desks"));
        // A task that is not in this group must not be listed, so the screen shows one group's
        // tasks only.
        assertFalse(shows(main, "Clean the drinks fridge"));
    }

    /** A task opened from the drawer's groups: its status changed, and going back its list shows the new status. */
    @Test
    public void statusChangeShowsInTheGroupsTaskList() throws Exception {
        MainActivity main = TaskKit.main("+70000000101", "merch-101");
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null); // the start checks passed
        ((NavigationView) main.findViewById(R.id.left_drawer)).getMenu().performIdentifierAction(R.id.nav_tasks, 0);
        waitFor(() -> shows(main, "Perekrestok"));
        TaskKit.clickRow(main, "Perekrestok");
        waitFor(() -> shows(main, TASK));
        TaskKit.clickRow(main, TASK);
        // This text appears only on the task's screen, so seeing it means the task has opened.
        waitFor(() -> shows(main, "Please do it before Friday"));
        TaskKit.markNotPossible(main, "The shop is closed");
        StubServer server = TestServer.get();
        // The loading view is taken while the fragment tagged Task is still on screen, before
        // going back replaces it.
        View loading = main.getSupportFragmentManager().findFragmentByTag("Task").requireView().findViewById(R.id.loading_view);
        waitFor(() -> {
            // The server's state is read under its own lock, as every read of it in these tests
            // is.
            synchronized (server.state()) {
                return server.state().tasks.values().stream().anyMatch(t -> TASK.equals(t.get("description").getAsString())
                        && "not_possible".equals(t.get("status").getAsString()));
            }
        });
        waitFor(() -> loading.getVisibility() == View.GONE); // the task screen took the server's answer
        main.onBackPressed();
        // The status label is compared with the app's string resource rather than with fixed text,
        // so the check holds in any locale.
        waitFor(() -> shows(main, TASK) && main.getString(R.string.task_not_possible).equals(
                ((TextView) TaskKit.row(main, TASK).findViewById(R.id.task_status)).getText().toString()));
    }

    /** Main recreated (a rotation) with a group's tasks open: the group is not opened a second time. */
    @Test
    public void openGroupNotOpenedAgainWhenRecreated() throws Exception {
        // Signing in without TaskKit.main keeps the activity controller here, which recreate()
        // needs.
        TaskKit.signIn("+70000000101", "merch-101");
        // setup() creates, starts and resumes the activity and makes it visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);
        ((NavigationView) main.findViewById(R.id.left_drawer)).getMenu().performIdentifierAction(R.id.nav_tasks, 0);
        waitFor(() -> shows(main, "Perekrestok"));
        TaskKit.clickRow(main, "Perekrestok");
        waitFor(() -> shows(main, TASK));
        // recreate() destroys the activity and builds it again from its saved state, as a rotation
        // does.
        controller.recreate();
        // Idling runs the pending fragment transactions before the fragments are counted.
        ShellKit.idle();
        // One fragment tagged TaskList means it was restored from the saved state; a count of two
        // would mean the recreated activity added the group again.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> "TaskList".equals(f.getTag())).count());
    }
}
