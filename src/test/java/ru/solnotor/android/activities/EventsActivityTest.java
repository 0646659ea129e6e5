/*
 * Drives one trade point's events screen through two signed-in users against the stub server. The
 * supervisor's session opens the screen, creates a task from the floating button and checks that
 * the server stored it as an "Order". The merch's session then opens the same point and answers
 * that task as done. Reads of the server's state lock on the state object itself, both directly
 * and inside the wait conditions.
 */
package ru.solnotor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.HotlineAnswerToTaskFragment;
import ru.solnotor.android.fragments.LocationScreens;
import ru.solnotor.android.models.Location;
import ru.solnotor.android.testing.TestServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EventsActivityTest {

    /** A trade point's events as its card opens them: listed, a task set by a supervisor, answered by the merch. */
    @Test
    public void listedCreatedAndAnswered() {
        // Kept so the server's stored events can be checked after each step.
        StubServer server = TestServer.get();
        LocationScreens.signIn("+70000000103", "sv-103");
        EventsActivity events = open();
        RecyclerView list = events.findViewById(R.id.recycler_view);
        // The row count alone can be reached before layout binds a row, so the wait also needs the
        // first view holder to exist.
        LocationScreens.until(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);

        // the button ignores taps in the first second after boot (the test's clock starts there)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        events.getFab().performClick();
        LocationScreens.until(() -> events.findViewById(R.id.sendBtn) != null);
        ((EditText) events.findViewById(R.id.hotLineEdit)).setText("Price tags are missing");
        events.findViewById(R.id.sendBtn).performClick();
        // Three rows are the two seeded events plus the new one; requiring exactly one stored
        // event with this text also rules out the task being sent twice.
        LocationScreens.until(() -> list.getAdapter().getItemCount() == 3 && events(server, "Price tags are missing") == 1);
        synchronized (server.state()) {
            assertTrue(server.state().events.values().stream().anyMatch(e -> "Price tags are missing".equals(e.get("content").getAsString())
                    && "Order".equals(e.get("type").getAsString())));
        }

        // the merch answers the supervisor's task (the newest) as done
        LocationScreens.signIn("+70000000101", "merch-101");
        // A fresh activity built with the same point, now under the merch's session.
        EventsActivity merch = open();
        RecyclerView tasks = merch.findViewById(R.id.recycler_view);
        // Position 0 holds the newest event, which is the supervisor's task.
        LocationScreens.until(() -> tasks.getAdapter().getItemCount() == 3 && tasks.findViewHolderForAdapterPosition(0) != null);
        View doTask = tasks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_do_task);
        assertEquals(View.VISIBLE, doTask.getVisibility());
        doTask.performClick();
        // The answer screen is found by its class name used as the fragment tag.
        LocationScreens.until(() -> merch.getSupportFragmentManager().findFragmentByTag(HotlineAnswerToTaskFragment.class.getName()) != null);
        View answer = merch.getSupportFragmentManager().findFragmentByTag(HotlineAnswerToTaskFragment.class.getName()).requireView();
        answer.findViewById(R.id.yesBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the next tap is taken once this one is handled
        ((EditText) answer.findViewById(R.id.hotLineEdit)).setText("Moved");
        answer.findViewById(R.id.sendBtn).performClick();
        // Waits until the server records the answer text and the "success" status on the task with
        // this content.
        LocationScreens.until(() -> {
            synchronized (server.state()) {
                return server.state().events.values().stream().anyMatch(e -> e.has("answer") && "Price tags are missing".equals(e.get("content").getAsString())
                        && "Moved".equals(e.get("answer").getAsString()) && "success".equals(e.get("status").getAsString()));
            }
        });
    }

    /**
     * Builds the screen for point 1, "TP-001", passed as the "TARGET" extra; setup() runs it
     * through create, start and resume.
     */
    private static EventsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventsActivity.class)
                .putExtra("TARGET", new Location.Builder(1, "TP-001").name("Magnit").address("Tverskaya st, 1").build());
        return Robolectric.buildActivity(EventsActivity.class, intent).setup().get();
    }

    /**
     * Counts the server's events whose "content" equals the given text, so a duplicated send would
     * give 2.
     */
    private static long events(StubServer server, String content) {
        synchronized (server.state()) {
            return server.state().events.values().stream().filter(e -> content.equals(e.get("content").getAsString())).count();
        }
    }
}
