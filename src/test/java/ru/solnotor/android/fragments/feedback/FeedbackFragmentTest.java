package ru.solnotor.android.fragments.feedback;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.LocationScreens;
import ru.solnotor.android.service.FeedbackSendingService;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;
import ru.solnotor.android.testing.TestServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class FeedbackFragmentTest {

    /** Feedback from Main's drawer: name, phone and comment sent with the packed logs by the sending service. */
    @Test
    public void sentWithLogs() {
        StubServer server = TestServer.get();
        LocationScreens.signIn("+70000000101", "merch-101");
        FeedbackFragment feedback = (FeedbackFragment) LocationScreens.openSection(R.id.nav_feedback);
        ((EditText) feedback.requireView().findViewById(R.id.et_name)).setText("Ivan");
        ((EditText) feedback.requireView().findViewById(R.id.et_phone)).setText("+70000000101");
        ((EditText) feedback.requireView().findViewById(R.id.et_comment)).setText("The map is slow");
        feedback.onOptionsItemSelected(new RoboMenuItem(R.id.item_send_feedback));

        Intent sending = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!FeedbackSendingService.class.getName().equals(sending.getComponent().getClassName()))
            sending = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(FeedbackSendingService.class, sending).create().startCommand(0, 1);
        LocationScreens.until(() -> {
            synchronized (server.state()) {
                return server.state().feedbacks.values().stream().anyMatch(f -> "The map is slow".equals(f.get("comment").getAsString())
                        && "Ivan".equals(f.get("name").getAsString()));
            }
        });
    }
}
