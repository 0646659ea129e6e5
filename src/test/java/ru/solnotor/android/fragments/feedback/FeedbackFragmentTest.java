package ru.solnotor.android.fragments.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.LocationScreens;
import ru.solnotor.android.providers.DefaultOkHttpClient;
import ru.solnotor.android.service.FeedbackSendingService;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;
import ru.solnotor.android.testing.TestServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class FeedbackFragmentTest {

    /** Feedback from Main's drawer with a photo picked from the gallery: the sending service sends the packed logs and the photo. */
    @Test
    public void sentWithLogsAndPhoto() throws Exception {
        StubServer server = TestServer.get();
        FeedbackFragment feedback = open();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(app.getCacheDir(), "shelf.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        RecyclerView photos = feedback.requireView().findViewById(R.id.attached_photo_list);
        LocationScreens.until(() -> photos.findViewHolderForAdapterPosition(0) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps in the first second after boot are ignored
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.attached_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the granted permission's answer, then the gallery asked for a picture
        Activity main = feedback.requireActivity();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        assertEquals(2, photos.getAdapter().getItemCount()); // the photo, then the tile to pick another
        fill(feedback, "Olga", "+70000000101", "The map is slow");

        assertTrue(send(feedback));
        succeeded(feedback);
        List<String> packed = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(sent(server, "Olga")))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) packed.add(e.getName());
        }
        assertTrue(packed.toString(), packed.contains("shelf.jpg") && packed.stream().anyMatch(n -> n.endsWith(".log")));
    }

    /** Send stays off until name and phone are given (the comment may stay empty); with no network the error shows and the
     *  form is kept: Cancel sends nothing, Retry sends it again through the service once the network is back. */
    @Test
    public void refusedWithoutNameOrPhoneAndRetriedAfterNoNetwork() throws Exception {
        StubServer server = TestServer.get();
        FeedbackFragment feedback = open();
        MenuItem sendItem = ((Toolbar) feedback.requireActivity().findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_send_feedback);
        fill(feedback, "Ivan", "", "");
        assertFalse(sendItem.isEnabled());
        fill(feedback, "", "+70000000101", "");
        assertFalse(sendItem.isEnabled());
        fill(feedback, "Ivan", "+70000000101", "");
        assertTrue(sendItem.isEnabled());

        // evictAll closes idle connections only: one still busy with the sign-in's loads would carry the send
        LocationScreens.until(() -> DefaultOkHttpClient.getOkClient().dispatcher().runningCallsCount() == 0);
        String proxyPort = System.getProperty("https.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        DefaultOkHttpClient.getOkClient().connectionPool().evictAll();
        try {
            assertTrue(send(feedback));
            AlertDialog dialog = errorDialog(feedback);
            assertEquals(feedback.getString(R.string.connection_error),
                    ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(runSending());
            assertEquals("+70000000101", ((EditText) feedback.requireView().findViewById(R.id.et_phone)).getText().toString());
            assertTrue(send(feedback));
            errorDialog(feedback);
        } finally {
            System.setProperty("https.proxyPort", proxyPort);
        }
        error(feedback).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(runSending());
        succeeded(feedback);
        assertNotNull(sent(server, "Ivan"));
    }

    /** Main's feedback section, once it has replaced the first section. */
    private static FeedbackFragment open() {
        LocationScreens.signIn("+70000000101", "merch-101");
        FragmentManager fm = LocationScreens.openSection(R.id.nav_feedback).getParentFragmentManager();
        LocationScreens.until(() -> fm.findFragmentById(R.id.content_frame) instanceof FeedbackFragment);
        return (FeedbackFragment) fm.findFragmentById(R.id.content_frame);
    }

    /** Waits for the sent dialog and the cleared form, then closes the screen (its receiver of the service's news goes with it). */
    private static void succeeded(FeedbackFragment feedback) {
        LocationScreens.until(() -> feedback.getParentFragmentManager().findFragmentByTag("feedback_success") != null);
        assertEquals("", ((EditText) feedback.requireView().findViewById(R.id.et_name)).getText().toString());
        feedback.getParentFragmentManager().beginTransaction().remove(feedback).commitNow();
    }

    private static void fill(FeedbackFragment feedback, String name, String phone, String comment) {
        ((EditText) feedback.requireView().findViewById(R.id.et_name)).setText(name);
        ((EditText) feedback.requireView().findViewById(R.id.et_phone)).setText(phone);
        ((EditText) feedback.requireView().findViewById(R.id.et_comment)).setText(comment);
    }

    /** The screen's send item chosen; true if the sending service was started and run. */
    private static boolean send(FeedbackFragment feedback) {
        feedback.onOptionsItemSelected(new RoboMenuItem(R.id.item_send_feedback));
        return runSending();
    }

    private static boolean runSending() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (FeedbackSendingService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(FeedbackSendingService.class, started).create().startCommand(0, 1);
                return true;
            }
        }
        return false;
    }

    /** Waits for the send error dialog. */
    private static AlertDialog errorDialog(FeedbackFragment feedback) {
        LocationScreens.until(() -> error(feedback) != null && error(feedback).isShowing());
        return error(feedback);
    }

    private static AlertDialog error(FeedbackFragment feedback) {
        DialogFragment f = (DialogFragment) feedback.getParentFragmentManager().findFragmentByTag("feedback_error");
        return f == null ? null : (AlertDialog) f.getDialog();
    }

    /** The archive the server got from the named sender, or null. */
    private static byte[] sent(StubServer server, String name) {
        synchronized (server.state()) {
            return server.state().feedbacks.values().stream().filter(f -> name.equals(f.get("name").getAsString()))
                    .map(f -> server.state().blobs.get(f.get("id").getAsLong())).findFirst().orElse(null);
        }
    }
}
