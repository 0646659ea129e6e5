/*
 * Robolectric tests of tasks created on a questionnaire question during a visit. visitWithATask
 * uses the VisitKit helpers to fill the shelf check of a trade point, create a task on one
 * question, pick its executor and send the visit; it returns once the screen finishes, with the
 * upload left as a pending job. runUploadJob takes that job from the JobScheduler and starts
 * MainJobService on it by hand. The tests then look in the test server's state, read under its
 * lock, or in the local task database to see where the task went. freshSingletons runs before each
 * test so that singletons built in an earlier test are made again.
 */
package ru.solnotor.android.fragments.customreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.solnotor.android.fragments.customreport.VisitKit.*;

import android.view.View;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.TradePointActivity;
import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.database.TaskDataBaseImpl;
import ru.solnotor.android.models.tasks.TaskEntity;
import ru.solnotor.android.service.MainJobService;
import ru.solnotor.android.service.VisitUploader;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;
import ru.solnotor.android.testing.TestServer;
import ru.solnotor.android.view.MSTSpinner;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class QuestionTaskTest {

    /** The uploader and the local broadcasts are process-wide singletons holding the application of the test that made them. */
    @Before
    public void freshSingletons() {
        // With the static instances cleared, both singletons are made again on next use, bound to
        // the current test's application.
        ReflectionHelpers.setStaticField(VisitUploader.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** A task made on a question of the shelf check for a chosen executor is sent with the visit and lands in a group. */
    @Test
    public void taskCreatedFromAQuestion() throws Exception {
        // The description also serves as the key for finding the task among the server's tasks.
        runUploadJob(visitWithATask("Restock the milk"));
        StubServer server = TestServer.get();
        // A one-element array lets the lambda hand back the found task, since captured locals must
        // be effectively final.
        JsonObject[] sent = new JsonObject[1];
        waitFor(() -> {
            synchronized (server.state()) {
                for (JsonObject t : server.state().tasks.values())
                    if ("Restock the milk".equals(t.get("description").getAsString())) sent[0] = t;
                return sent[0] != null;
            }
        });
        // The executor id 101 is the merchandiser VisitKit signs in, whom the task was made for.
        assertEquals(1102, sent[0].get("question_id").getAsLong());
        assertEquals(101, sent[0].get("executor_id").getAsLong());
        synchronized (server.state()) {
            // The group id the task carries must resolve to a group the server actually stored.
            assertNotNull(server.state().taskGroups.get(sent[0].get("group_id").getAsLong()));
        }
    }

    /** The user leaves Magnit before the visit goes out: the visit is delivered, the server refuses the task made for him
     * there, and the task stays on the phone rather than being lost. */
    @Test
    public void refusedTaskStaysOnThePhone() throws Exception {
        TradePointActivity visitScreen = visitWithATask("Put up the price tags");
        // The trade point id keys both the server's locations map and the local task lookup below.
        long magnit = visitScreen.getVisit().getTradePointId();
        StubServer server = TestServer.get();
        JsonElement staff;
        synchronized (server.state()) {
            // The point's staff array is detached and replaced by an empty one, so the server
            // finds no one at the point; the removed array is kept for restoring.
            staff = server.state().locations.get(magnit).remove("users");
            server.state().locations.get(magnit).add("users", new JsonArray());
        }
        // the tasks go out on the io scheduler: on the job's thread here, so that they are done when the job is
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        // The finally block resets RxJava's hooks and puts the staff back even when the job or the
        // wait fails, so later tests get the normal io scheduler and the seeded point.
        try {
            MainJobService service = runUploadJob(visitScreen);
            // The shadow's flag turns true once the service reports the job finished, and with
            // trampoline that follows the task sends.
            waitFor(() -> shadowOf(service).getIsJobFinished());
        } finally {
            RxJavaPlugins.reset();
            synchronized (server.state()) {
                server.state().locations.get(magnit).add("users", staff);
            }
        }
        // The visit itself must be delivered even though its task was refused.
        assertTrue(ReportDataBase.getByDatabaseId(visitScreen.getVisit().getDatabaseId()).isDeliveredBody());
        synchronized (server.state()) {
            for (JsonObject t : server.state().tasks.values())
                assertNotEquals("Put up the price tags", t.get("description").getAsString());
        }
        List<TaskEntity> kept = new TaskDataBaseImpl().getAllTasksByLocationId((int) magnit, false);
        // Exactly one task must remain on the phone for the point, and it is the refused one.
        assertEquals(1, kept.size());
        assertEquals("Put up the price tags", kept.get(0).getDescription());
    }

    /** The task with the description made on a question of the shelf check for the user himself, and the visit sent
     * (its upload waiting as a job). */
    private static TradePointActivity visitWithATask(String description) throws Exception {
        TradePointActivity visitScreen = openVisit("Magnit");
        // The entrance photo must be taken before the shelf check row is used.
        takeEntrancePhoto(visitScreen);
        row(visitScreen.getWindow().getDecorView(), "• Shelf check").performClick();
        // question() reads the tab's singleton instance, so the wait holds until that tab exists
        // and is resumed.
        waitFor(() -> TabQuestionaryFragment.getInstance() != null && TabQuestionaryFragment.getInstance().isResumed());

        // question(0, 2) is screen 0's card at adapter position 2, which is the question at index
        // 1.
        tap(question(0, 2).findViewById(R.id.btn_create_task));
        Fragment create = visitScreen.getSupportFragmentManager().findFragmentByTag("create_task_fragment");
        ((EditText) create.requireView().findViewById(R.id.name_task_edit_text)).setText(description);
        tap(create.requireView().findViewById(R.id.btn_next));
        waitFor(() -> withText(visitScreen.getWindow().getDecorView(), "Ivan Petrov") != null);
        View row = withText(visitScreen.getWindow().getDecorView(), "Ivan Petrov");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        tap(row);
        // The last fragment in the manager is taken as the newest one shown, the one whose button
        // confirms the task.
        List<Fragment> shown = visitScreen.getSupportFragmentManager().getFragments();
        tap(shown.get(shown.size() - 1).requireView().findViewById(R.id.btn_create_task));
        // The create fragment's removal marks the task as saved, after which the card shows its
        // description.
        waitFor(() -> visitScreen.getSupportFragmentManager().findFragmentByTag("create_task_fragment") == null);
        assertEquals(description, ((TextView) question(0, 2).findViewById(R.id.task_description)).getText().toString());

        // The remaining answers fill in the required questions so that sending becomes possible.
        question(0, 1).findViewById(R.id.btn_yes).performClick();
        ((EditText) question(0, 2).findViewById(R.id.edit_answer)).setText("3");
        ((EditText) question(0, 3).findViewById(R.id.edit_answer)).setText("-2");
        MSTSpinner displayQuality = question(1, 1).findViewById(R.id.spinner_answers);
        // A touch-down is sent to the spinner before setUserSelection, as a user's tap comes
        // before the choice.
        displayQuality.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        displayQuality.setUserSelection(0);
        ((EditText) question(1, 2).findViewById(R.id.edit_answer)).setText("All in place");
        takeQuestionPhoto(visitScreen, question(1, 6));
        // The sending button is enabled only once the required answers are in; sendYes then
        // confirms, and the finishing screen marks the visit handed over for upload.
        waitFor(() -> visitScreen.findViewById(R.id.go_to_sending).isEnabled());
        tap(visitScreen.findViewById(R.id.go_to_sending));
        visitScreen.sendYes();
        waitFor(visitScreen::isFinishing);
        return visitScreen;
    }

    /** The system runs the visit's upload job. */
    private static MainJobService runUploadJob(TradePointActivity visitScreen) {
        JobScheduler scheduler = (JobScheduler) visitScreen.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The first pending job is taken as the visit's upload job.
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        MainJobService service = Robolectric.setupService(MainJobService.class);
        // Only the job's id and extras are carried over from the pending job; the other arguments
        // are left null, zero or false.
        service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
        return service;
    }

    /** A click past the screens' double-click guard. */
    private static void tap(View v) {
        // Moving the system clock one second on before each click gets past the screens'
        // double-click guard; idle then runs what the click posted.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        idle();
    }
}
