package ru.solnotor.android.activities;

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

    /** A trade point's events as its card opens them: listed, a task created, the supervisor's task answered. */
    @Test
    public void listedCreatedAndAnswered() {
        StubServer server = TestServer.get();
        LocationScreens.signIn("+70000000101", "merch-101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventsActivity.class)
                .putExtra("TARGET", new Location.Builder(1, "TP-001").name("Magnit").address("Tverskaya st, 1").build());
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class, intent).setup().get();
        RecyclerView list = events.findViewById(R.id.recycler_view);
        LocationScreens.until(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);

        // the button ignores taps in the first second after boot (the test's clock starts there)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        events.getFab().performClick();
        LocationScreens.until(() -> events.findViewById(R.id.sendBtn) != null);
        ((EditText) events.findViewById(R.id.hotLineEdit)).setText("Price tags are missing");
        events.findViewById(R.id.sendBtn).performClick();
        LocationScreens.until(() -> list.getAdapter().getItemCount() == 3 && events(server, "Price tags are missing") == 1);

        // the supervisor's task (now second) answered as done
        LocationScreens.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_do_task).performClick();
        LocationScreens.until(() -> events.getSupportFragmentManager().findFragmentByTag(HotlineAnswerToTaskFragment.class.getName()) != null);
        View answer = events.getSupportFragmentManager().findFragmentByTag(HotlineAnswerToTaskFragment.class.getName()).requireView();
        answer.findViewById(R.id.yesBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the next tap is taken once this one is handled
        ((EditText) answer.findViewById(R.id.hotLineEdit)).setText("Moved");
        answer.findViewById(R.id.sendBtn).performClick();
        LocationScreens.until(() -> {
            synchronized (server.state()) {
                return server.state().events.values().stream().anyMatch(e -> e.has("answer")
                        && "Moved".equals(e.get("answer").getAsString()) && "success".equals(e.get("status").getAsString()));
            }
        });
    }

    private static long events(StubServer server, String content) {
        synchronized (server.state()) {
            return server.state().events.values().stream().filter(e -> content.equals(e.get("content").getAsString())).count();
        }
    }
}
