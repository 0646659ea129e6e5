/*
 * A Robolectric test that signs in and runs CreateGroupActivity against the stub server. It picks
 * a trade point row, is refused for a two-letter description, then enters a longer one, picks an
 * executor and creates the task. It then checks that the activity finishes with RESULT_OK, and
 * that the server holds the task with the chosen location and executor. The ids in the result
 * intent must match the server's record.
 */
package ru.solnotor.android.fragments.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.solnotor.android.fragments.tasks.TaskKit.shows;
import static ru.solnotor.android.activities.ShellKit.waitFor;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.CreateGroupActivity;
import ru.solnotor.android.testing.TestServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CreateTaskTest {

    /** A group and its first task created at a chosen trade point for a chosen executor and sent; a too short description is refused first. */
    @Test
    public void taskCreatedWithLocationAndExecutor() throws Exception {
        StubServer server = TestServer.get();
        TaskKit.signIn("+70000000101", "merch-101");
        synchronized (server.state()) {
            // The precondition is that no group exists at location 2 yet, so the created task's
            // location must come from this flow.
            assertTrue(server.state().taskGroups.values().stream().noneMatch(g -> g.get("location_id").getAsLong() == 2));
        }
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        waitFor(() -> shows(activity, "Magnit"));
        TaskKit.clickRow(activity, "Magnit");

        EditText description = activity.findViewById(R.id.name_task_edit_text);
        description.setText("ab");
        TaskKit.tap(activity.findViewById(R.id.btn_next));
        // "ab" is refused with the too-short error. The executors list is absent, showing that the
        // flow did not advance.
        assertEquals(activity.getString(R.string.too_short_description_error), description.getError());
        assertNull(activity.findViewById(R.id.executors_list));

        description.setText("Check the promo display");
        TaskKit.tap(activity.findViewById(R.id.btn_next));
        waitFor(() -> shows(activity, "Ivan Petrov"));
        TaskKit.clickRow(activity, "Ivan Petrov");
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        // The last fragment added is the current step, and its create button submits the group and
        // task.
        TaskKit.tap(shown.get(shown.size() - 1).requireView().findViewById(R.id.btn_create_task));
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        JsonObject created = null;
        synchronized (server.state()) {
            // All tasks are scanned for the description. If several match, the last one seen is
            // kept.
            for (JsonObject t : server.state().tasks.values())
                if ("Check the promo display".equals(t.get("description").getAsString())) created = t;
        }
        assertNotNull(created);
        assertEquals(2, created.get("location_id").getAsLong());
        assertEquals(101, created.get("executor_id").getAsLong());
        // A missing extra reads as 0, which would then fail against the server-assigned group id.
        // The same holds for task_id on the next line.
        assertEquals(created.get("group_id").getAsInt(), shadowOf(activity).getResultIntent().getIntExtra("group_id", 0));
        assertEquals(created.get("id").getAsInt(), shadowOf(activity).getResultIntent().getIntExtra("task_id", 0));
    }
}
