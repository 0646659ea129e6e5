/*
 * Exercises the app's background parts: CleanService run from its alarm, BootReceiver arming the
 * daily reminder, CheckNotsendReportsReceiver notifying or cancelling itself, and
 * FirebaseMessage's handling of pushes and new tokens. ServiceTestKit supplies the context,
 * sign-in, the server and the lookup of scheduled alarms, and every test signs in first.
 * Notifications are counted through Robolectric's shadow of NotificationManager.
 */
package ru.solnotor.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.io.File;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.models.baseReport.Visit;

@RunWith(RobolectricTestRunner.class)
// a sandbox of their own: the uploads and the cleanup build the order module's process-wide repositories
// with the app's visit side, which the order module's own tests replace with theirs
@Config(instrumentedPackages = "ru.solnotor.android.service")
public class AlarmsAndPushTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own kit.
     */
    private final ServiceTestKit kit = new ServiceTestKit();
    /**
     * Taken once per test from the kit's context; its shadow's list of notifications is what the
     * tests count.
     */
    private final NotificationManager notifications = (NotificationManager) kit.ctx.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void cleanupAlarmRemovesOldDraftsAndTheirPhotos() throws Exception {
        kit.login();
        File photo = new File(kit.ctx.getFilesDir(), "old.jpg");
        // A real file, so that its deletion can be seen; the assertion fails if it already exists.
        assertTrue(photo.createNewFile());
        // A draft four days old with the photo, against one started now without a photo.
        long old = draft(new DateTime().minusDays(4), photo.getPath());
        long fresh = draft(new DateTime(), null);

        // The service is started with the intent of its own scheduled alarm, as that alarm would
        // start it; alarmFor fails the test if no such alarm is set.
        Robolectric.buildService(CleanService.class, ServiceTestKit.intentOf(kit.alarmFor(CleanService.class))).create().startCommand(0, 1);
        // Polls until both the photo file and the old draft's record are gone.
        ServiceTestKit.waitFor(() -> !photo.exists() && ReportDataBase.getByDatabaseId(old) == null);

        assertFalse(photo.exists());
        assertNull(ReportDataBase.getByDatabaseId(old));
        // The draft started now is kept, so the draft's age decides what is removed.
        assertNotNull(ReportDataBase.getByDatabaseId(fresh));
    }

    @Test
    public void bootArmsTheEveningReminderThatShowsUnsentReports() throws Exception {
        // The finished visit gives the reminder something to report.
        kit.login().finishedVisit();

        new BootReceiver().onReceive(kit.ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager.ScheduledAlarm reminder = kit.alarmFor(CheckNotsendReportsReceiver.class);
        // The reminder fires at hour 19 in DateTime's default zone and repeats every day.
        assertEquals(19, new DateTime(reminder.triggerAtTime).getHourOfDay());
        assertEquals(AlarmManager.INTERVAL_DAY, reminder.interval);

        // Firing the reminder with its own alarm's intent, as the alarm would.
        new CheckNotsendReportsReceiver().onReceive(kit.ctx, ServiceTestKit.intentOf(reminder));
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void reminderIsQuietWithNothingUnsentAndCancelsItselfAfterLogout() throws Exception {
        kit.login();
        // Boot arms the reminder even with nothing unsent; its intent is kept so it can be fired
        // again after logout.
        new BootReceiver().onReceive(kit.ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent reminder = ServiceTestKit.intentOf(kit.alarmFor(CheckNotsendReportsReceiver.class));

        new CheckNotsendReportsReceiver().onReceive(kit.ctx, reminder);
        // With nothing unsent, firing the reminder shows no notification.
        assertEquals(0, shadowOf(notifications).size());

        // kit.run delivers ACTION_SESSION_CLOSE to NetworkService, closing the session.
        kit.run(new Intent(NetworkService.ACTION_SESSION_CLOSE), null);
        new CheckNotsendReportsReceiver().onReceive(kit.ctx, reminder);
        // Fired after logout, the reminder cancels its alarm, so alarmFor finds none and throws
        // AssertionError.
        assertThrows(AssertionError.class, () -> kit.alarmFor(CheckNotsendReportsReceiver.class));
    }

    @Test
    public void pushShowsOnlyMessagesAddressedToTheUser() throws Exception {
        kit.login();
        FirebaseMessage service = Robolectric.setupService(FirebaseMessage.class);

        // executors is a JSON array of logins; while the signed-in user is not among them, nothing
        // is shown.
        service.onMessageReceived(push("[\"+70000000102\"]", "Not mine"));
        assertEquals(0, shadowOf(notifications).size());

        // Once the user is among the executors, the notification shows the push's title.
        service.onMessageReceived(push("[\"+70000000102\",\"+70000000101\"]", "New task"));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New task", shown.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void newPushTokenIsSentToTheServer() throws Exception {
        kit.login();
        // Handing the service a new token is expected to send it to the server.
        Robolectric.setupService(FirebaseMessage.class).onNewToken("push-token-1");
        synchronized (kit.server.state()) {
            // The token must be stored on the server against user id 101; it is read under the
            // state's lock.
            assertTrue(kit.server.state().fcmTokens.stream().anyMatch(t -> t.get("key").getAsString().equals("push-token-1")
                    && t.get("user_id").getAsLong() == 101));
        }
    }

    /**
     * A data-only message carrying the executors, the title and a body in its data map.
     */
    private static RemoteMessage push(String executors, String title) {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("executors", executors)
                .addData("title", title).addData("body", "text").build();
    }

    /** A visit left unfinished (a draft) at the first planned point, started at the given time. */
    private long draft(DateTime started, String entrancePhoto) throws Exception {
        // Built for the first planned target, so the plan must have at least one.
        Visit visit = new Visit(kit.plan().get(0), 101);
        // Only the start time is set and finish() is never called.
        visit.getVisitTimeInfo().setStarted(started);
        if (entrancePhoto != null)
            visit.setEntrancePhoto(entrancePhoto);
        // ReportDataBase.add returns the database id that the test later looks up.
        return ReportDataBase.add(visit);
    }
}
