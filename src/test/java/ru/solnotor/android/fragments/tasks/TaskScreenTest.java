package ru.solnotor.android.fragments.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.solnotor.android.fragments.tasks.TaskKit.shows;
import static ru.solnotor.android.fragments.tasks.TaskKit.waitFor;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.location_actions.TaskListActivity;
import ru.solnotor.android.testing.TestServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskScreenTest {

    /** A trade point's tasks as its card opens them; a task opened with its attachments, a comment sent, its status changed. */
    @Test
    public void taskOpenedCommentedAndStatusChanged() throws Exception {
        StubServer server = TestServer.get();
        TaskKit.signIn("+70000000101", "merch-101");
        long groupId = 0, taskId = 0;
        synchronized (server.state()) {
            for (JsonObject g : server.state().taskGroups.values()) if (g.get("location_id").getAsLong() == 1) groupId = g.get("id").getAsLong();
            for (JsonObject t : server.state().tasks.values())
                if (t.get("description").getAsString().startsWith("Replace the price tags")) taskId = t.get("id").getAsLong();
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TaskListActivity.class)
                .putExtra(TaskListActivity.LOCATION_NAME, "Perekrestok").putExtra(TaskListActivity.LOCATION_ADDRESS, "Tverskaya 1")
                .putExtra(TaskListActivity.GROUP_ID, (int) groupId).putExtra(TaskListActivity.LOCATION_ID, 1);
        TaskListActivity activity = Robolectric.buildActivity(TaskListActivity.class, intent).setup().get();
        waitFor(() -> shows(activity, "Replace the price tags near the cash desks"));
        TaskKit.clickRow(activity, "Replace the price tags near the cash desks");

        waitFor(() -> shows(activity, "Please do it before Friday"));
        assertTrue(shows(activity, "shelf-plan.txt"));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.task_photos)).getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.comment_text)).setText("Tags replaced at two desks");
        TaskKit.tap(activity.findViewById(R.id.btn_send_comment));
        final long id = taskId;
        waitFor(() -> {
            synchronized (server.state()) {
                return server.state().messages.values().stream().anyMatch(m ->
                        m.get("task_id").getAsLong() == id && "Tags replaced at two desks".equals(m.get("text").getAsString()));
            }
        });

        activity.getSupportFragmentManager().findFragmentByTag("Task").onOptionsItemSelected(new RoboMenuItem(R.id.not_possible));
        TaskKit.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.cause_description)).setText("The shop is closed");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> {
            synchronized (server.state()) {
                return "not_possible".equals(server.state().tasks.get(id).get("status").getAsString());
            }
        });
    }
}
