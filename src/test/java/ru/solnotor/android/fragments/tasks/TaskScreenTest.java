/*
 * Drives TaskListActivity directly, started with the extras that a trade point's card or a visit's
 * feed item would pass. openTaskController signs in, finds the task group of location 1 in the
 * server's state, starts the activity with that group, opens the task and waits for its details;
 * most tests begin from there. They cover attachments, sending comments, a comment kept while
 * connections fail and resent later, a status change, a visit's check-in tasks, and recreation
 * keeping a single Task fragment and the attach dialog. Every read of the server's tasks, groups
 * and messages holds the lock of its state object.
 */
package ru.solnotor.android.fragments.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.solnotor.android.fragments.tasks.TaskKit.shows;
import static ru.solnotor.android.activities.ShellKit.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;
import ru.solnotor.android.activities.ShellKit;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.camera.CameraActivity;
import ru.solnotor.android.activities.location_actions.TaskListActivity;
import ru.solnotor.android.providers.DefaultOkHttpClient;
import ru.solnotor.android.testing.TestServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskScreenTest {
    private static final String TASK = "Replace the price tags near the cash desks";

    /** A trade point's tasks as its card opens them; a task opened with its attachments, a comment sent, its status changed. */
    @Test
    public void taskOpenedCommentedAndStatusChanged() throws Exception {
        StubServer server = TestServer.get();
        TaskListActivity activity = openTask(server);
        // The task's attachment is listed by its file name, and the photos list holds exactly one
        // item.
        assertTrue(shows(activity, "shelf-plan.txt"));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.task_photos)).getAdapter().getItemCount());

        send(activity, "Tags replaced at two desks");
        // Success is judged on the server rather than on the screen: the text must reach the
        // server's messages map.
        waitFor(() -> hasMessage(server, "Tags replaced at two desks"));

        // markNotPossible confirms the dialog without idling afterwards, so the status change is
        // awaited on the server.
        TaskKit.markNotPossible(activity, "The shop is closed");
        // taskId fails the test with an AssertionError if no task has this description.
        long id = taskId(server, TASK);
        waitFor(() -> {
            synchronized (server.state()) {
                return "not_possible".equals(server.state().tasks.get(id).get("status").getAsString());
            }
        });
    }

    /** A comment written while the network is down is kept, marked, and sent from its sheet later; the next draft's photo stays attached. */
    @Test
    public void commentKeptOfflineAndSentLater() throws Exception {
        StubServer server = TestServer.get();
        TaskListActivity activity = openTask(server);
        // This photo goes with the comment that will fail to send; the photo attached later tests
        // the next draft.
        attachPhoto(activity, "basement.jpg");
        // The current proxy port is saved so the finally block can put it back.
        String proxyPort = System.getProperty("https.proxyPort");
        // Binding port 0 takes a free port from the system; closing the socket straight away
        // leaves a port with nothing listening, so connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            // With the HTTPS proxy port pointed at the closed port, the requests that follow
            // cannot connect.
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // Evicting the pooled connections stops an already open connection from carrying the next
        // request past the changed port.
        DefaultOkHttpClient.getOkClient().connectionPool().evictAll();
        try {
            send(activity, "Written in the basement");
            // The comment's row showing its error marker means the comment was kept and marked as
            // not sent.
            waitFor(() -> TaskKit.row(activity, "Written in the basement").findViewById(R.id.error_sending_message).getVisibility() == View.VISIBLE);
        } finally {
            // Restored in finally so that later requests in this test reach the server again, even
            // when the wait above fails.
            System.setProperty("https.proxyPort", proxyPort);
        }
        // No copy of the comment reached the server while connections failed.
        assertFalse(hasMessage(server, "Written in the basement"));

        // A photo is attached to the next draft before the resend, so the end of the test can
        // check that the resend left it in place.
        attachPhoto(activity, "draft.jpg");
        TaskKit.clickRow(activity, "Written in the basement");
        // The retry button on the failed comment's sheet sends it again.
        TaskKit.tap(activity.findViewById(R.id.try_load_btn));
        waitFor(() -> hasMessage(server, "Written in the basement"));
        // The error marker is expected to hide once the comment is on the server.
        waitFor(() -> TaskKit.row(activity, "Written in the basement").findViewById(R.id.error_sending_message).getVisibility() != View.VISIBLE);
        // The draft still holds its single photo, so resending the older comment neither took nor
        // cleared it.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_attached_photos)).getAdapter().getItemCount());
    }

    /** A visit's check-in tasks, as its feed item opens them. */
    @Test
    public void visitCheckInTasksListed() throws Exception {
        StubServer server = TestServer.get();
        TaskKit.signIn("+70000000101", "merch-101");
        long checkinId;
        synchronized (server.state()) {
            // The check-in id is read from the server's record of the visit's task, so the intent
            // carries whatever id the server assigned.
            checkinId = server.state().tasks.get(taskId(server, "Put back the shelf labels missing on the visit")).get("checkin_id").getAsLong();
        }
        // The intent carries a check-in id and a location id but no group id; both values are put
        // as ints.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TaskListActivity.class)
                .putExtra("checkin_id", (int) checkinId).putExtra("location_id", 1);
        TaskListActivity activity = Robolectric.buildActivity(TaskListActivity.class, intent).setup().get();
        waitFor(() -> shows(activity, "Put back the shelf labels missing on the visit"));
        // The group's task is expected to be absent, so the screen lists only the visit's tasks.
        assertFalse(shows(activity, TASK));
    }

    /** The screen recreated (a rotation) with a task open: the task is not opened a second time. */
    @Test
    public void openTaskNotOpenedAgainWhenRecreated() throws Exception {
        ActivityController<TaskListActivity> controller = openTaskController(TestServer.get());
        // The activity is destroyed and rebuilt from its saved state while the task is open.
        controller.recreate();
        ShellKit.idle();
        // A count of two would mean the rebuilt activity opened the task on top of the restored
        // one.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> "Task".equals(f.getTag())).count());
    }

    /** The screen recreated with the attach dialog open: the dialog comes back and still opens the camera. */
    @Test
    public void attachDialogKeptWhenRecreated() throws Exception {
        ActivityController<TaskListActivity> controller = openTaskController(TestServer.get());
        // Tapping the attach button shows the attach dialog before the recreation.
        TaskKit.tap(controller.get().findViewById(R.id.btn_attach_photo));
        controller.recreate();
        ShellKit.idle();
        Fragment task = controller.get().getSupportFragmentManager().findFragmentByTag("Task");
        // The restored dialog is looked up by tag in the Task fragment's child manager, and its
        // take-photo button is tapped on the new dialog.
        TaskKit.tap(((DialogFragment) task.getChildFragmentManager().findFragmentByTag("AttachToMessageDialog")).requireDialog().findViewById(R.id.takePhoto));
        // The next activity started for a result must be CameraActivity, so the restored dialog
        // still opens the camera from the new activity.
        assertEquals(CameraActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Takes a photo for the draft through the attach dialog and the camera. */
    private static void attachPhoto(TaskListActivity activity, String name) throws Exception {
        // Three arbitrary bytes make a real file at the path the camera result will name.
        File photo = new File(activity.getCacheDir(), name);
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        TaskKit.tap(activity.findViewById(R.id.btn_attach_photo));
        // The latest dialog is the attach dialog that the previous tap opened.
        TaskKit.tap(ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto));
        // The camera never runs: the intent it was started with is answered directly with
        // RESULT_OK and the photo's path under EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, photo.getPath()));
        // Idling lets the activity handle the result before the caller continues.
        ShellKit.idle();
    }

    private static TaskListActivity openTask(StubServer server) throws Exception {
        return openTaskController(server).get();
    }

    private static ActivityController<TaskListActivity> openTaskController(StubServer server) throws Exception {
        TaskKit.signIn("+70000000101", "merch-101");
        // groupId stays 0 if no group has location_id 1; if several do, the last one seen wins.
        long groupId = 0;
        synchronized (server.state()) {
            for (JsonObject g : server.state().taskGroups.values()) if (g.get("location_id").getAsLong() == 1) groupId = g.get("id").getAsLong();
        }
        // The trade point's name and address go in as extras, and the group id and location id are
        // put as ints.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TaskListActivity.class)
                .putExtra(TaskListActivity.LOCATION_NAME, "Perekrestok").putExtra(TaskListActivity.LOCATION_ADDRESS, "Tverskaya 1")
                .putExtra(TaskListActivity.GROUP_ID, (int) groupId).putExtra(TaskListActivity.LOCATION_ID, 1);
        ActivityController<TaskListActivity> controller = Robolectric.buildActivity(TaskListActivity.class, intent).setup();
        TaskListActivity activity = controller.get();
        // The group's list loads asynchronously, so the test waits for the task's row before
        // tapping it.
        waitFor(() -> shows(activity, TASK));
        TaskKit.clickRow(activity, TASK);
        // Returning only after the task's details appear means every caller starts with the task
        // screen open.
        waitFor(() -> shows(activity, "Please do it before Friday"));
        return controller;
    }

    private static void send(TaskListActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.comment_text)).setText(text);
        TaskKit.tap(activity.findViewById(R.id.btn_send_comment));
    }

    /**
     * Searches the server's tasks for an exact description and returns the first match's id; if
     * none matches, the test fails with the description as the message.
     */
    private static long taskId(StubServer server, String description) {
        synchronized (server.state()) {
            for (JsonObject t : server.state().tasks.values()) if (description.equals(t.get("description").getAsString())) return t.get("id").getAsLong();
        }
        throw new AssertionError(description);
    }

    private static boolean hasMessage(StubServer server, String text) {
        synchronized (server.state()) {
            // True if any message stored on the server has exactly this text.
            return server.state().messages.values().stream().anyMatch(m -> text.equals(m.get("text").getAsString()));
        }
    }
}
