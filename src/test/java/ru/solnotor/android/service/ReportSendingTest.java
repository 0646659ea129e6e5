/*
 * Robolectric tests of the background paths that get unsent reports to the server: the boot
 * receiver scheduling a job, a photos job held for an unmetered network, the resend alarm set on a
 * connectivity change, and the retry action of a failed-sending notification. Jobs are run by hand
 * through runJob, which starts MainJobService as the scheduler would and polls until the job
 * finishes. NetworkService commands go through ServiceTestKit.run. The last test checks
 * TaskDataBaseImpl directly, without the server.
 */
package ru.solnotor.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;


import java.util.ArrayList;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.database.TaskDataBaseImpl;
import ru.solnotor.android.helpers.NotificationHelper;
import ru.solnotor.android.helpers.UserOptions;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.tasks.TaskEntity;
import ru.solnotor.android.models.tasks.TaskType;

@RunWith(RobolectricTestRunner.class)
// a sandbox of their own: the uploads and the cleanup build the order module's process-wide repositories
// with the app's visit side, which the order module's own tests replace with theirs
@Config(instrumentedPackages = "ru.solnotor.android.service")
public class ReportSendingTest {
    private final ServiceTestKit kit = new ServiceTestKit();
    /**
     * Robolectric's scheduler only records jobs. The tests read them from getAllPendingJobs and
     * run them through runJob.
     */
    private final JobScheduler scheduler = (JobScheduler) kit.ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE);

    @Test
    public void bootSchedulesTheJobThatSendsUnsentReports() throws Exception {
        IVisit visit = kit.login().finishedVisit();
        int before = kit.serverVisits();

        new BootReceiver().onReceive(kit.ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // This takes the first pending job after boot, which must accept any network type.
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
        runJob(job);

        assertTrue(ReportDataBase.getByDatabaseId(visit.getDatabaseId()).isDeliveredAllData());
        assertEquals(before + 1, kit.serverVisits());
        // Once the report is delivered, the finished job leaves nothing scheduled behind.
        assertTrue(scheduler.getAllPendingJobs().isEmpty());
    }

    @Test
    public void wiFiOnlyPhotosWaitForAnUnmeteredNetwork() throws Exception {
        IVisit visit = kit.login().finishedVisit();
        // With photos limited to Wi-Fi and a mobile network active, the first job sends only the
        // body and schedules a second job that needs an unmetered network.
        UserOptions.getInstance().setSendPhotosByOnlyWiFi(true);
        network(ConnectivityManager.TYPE_MOBILE);

        new BootReceiver().onReceive(kit.ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
        runJob(scheduler.getAllPendingJobs().get(0));
        IVisit sent = ReportDataBase.getByDatabaseId(visit.getDatabaseId());
        assertTrue(sent.isDeliveredBody());
        assertFalse(sent.isDeliveredAllData());

        JobInfo photos = scheduler.getAllPendingJobs().get(0);
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, photos.getNetworkType());
        // The network switches to Wi-Fi before the photos job runs, matching the condition the job
        // was scheduled with.
        network(ConnectivityManager.TYPE_WIFI);
        runJob(photos);
        assertTrue(ReportDataBase.getByDatabaseId(visit.getDatabaseId()).isDeliveredAllData());
    }

    @Test
    public void resendAlarmSendsUnsentReports() throws Exception {
        IVisit visit = kit.login().finishedVisit();

        // The connectivity change sets an alarm for SendReportTaskReceiver. The alarm's saved
        // intent is delivered at once rather than waiting for the alarm to fire.
        new ConnectivityChangedReceiver().onReceive(kit.ctx, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        new SendReportTaskReceiver().onReceive(kit.ctx, ServiceTestKit.intentOf(kit.alarmFor(SendReportTaskReceiver.class)));

        // The receiver only starts NetworkService, which Robolectric records without running, so
        // the test takes the command and runs it itself.
        Intent command = shadowOf((Application) kit.ctx).getNextStartedService();
        assertEquals(NetworkService.ACTION_SEND_ALL_VISITS_AND_PHOTOS, command.getAction());
        kit.run(command, null);
        assertTrue(ReportDataBase.getByDatabaseId(visit.getDatabaseId()).isDeliveredAllData());
    }

    @Test
    public void notificationActionRetriesTheSending() throws Exception {
        IVisit visit = kit.login().finishedVisit();
        NotificationHelper.showSingleVisitSendingFail(kit.ctx, visit, "failed");
        NotificationManager notifications = (NotificationManager) kit.ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The retry intent is the one saved in the first action of the first posted notification.
        Intent retry = shadowOf(shadowOf(notifications).getAllNotifications().get(0).actions[0].actionIntent).getSavedIntent();

        new NotificationActionReceiver().onReceive(kit.ctx, retry);
        // Handling the action removes the notification and schedules the job that does the resend.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        runJob(scheduler.getAllPendingJobs().get(0));
        assertTrue(ReportDataBase.getByDatabaseId(visit.getDatabaseId()).isDeliveredAllData());
    }

    /** A point's question tasks, as its report sends them, keep their text when the same question's task is edited
     *  at another point, and an edit that drops a deadline drops it. */
    @Test
    public void editingATaskAtOnePointKeepsTheOtherPointsTask() {
        TaskDataBaseImpl tasks = new TaskDataBaseImpl();
        // Tasks left by earlier runs are removed so the lookups below see only these two.
        tasks.deleteAll();
        tasks.addTask(task(1, "check the shelf", new DateTime().plusDays(1)));
        tasks.addTask(task(2, "fix the price tag", new DateTime().plusDays(1)));
        // Location 2's task is replaced with new text and a null deadline. Location 1's task for
        // the same question must stay as it was added.
        tasks.updateTask(task(2, "fix the price tags", null));

        assertEquals("check the shelf", tasks.getAllTasksByLocationId(1, true).get(0).getDescription());
        TaskEntity edited = tasks.getTaskByQuestionAndLocationId(7, 2);
        assertEquals("fix the price tags", edited.getDescription());
        assertNull(edited.getDeadline());
    }

    private static TaskEntity task(int locationId, String description, DateTime deadline) {
        // Every task made here has question id 7, the id the lookup above uses. Only the location,
        // the text and the deadline (passed for both deadline arguments) vary.
        return new TaskEntity(TaskType.QUESTION, null, 7, 11, locationId, description, null, deadline, deadline, true,
                new ArrayList<>(), new ArrayList<>(), null, true);
    }

    private void network(int type) {
        // Makes a connected network of the given type the active one, so the sending code sees
        // either Wi-Fi or mobile.
        shadowOf((ConnectivityManager) kit.ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs a scheduled job in MainJobService as the job scheduler does, until the service finishes it. */
    private void runJob(JobInfo job) throws Exception {
        MainJobService service = Robolectric.setupService(MainJobService.class);
        // Only the job id and extras are filled in; the other arguments are null, zero or false.
        service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
        // waitFor idles the main looper and sleeps 20 ms up to 500 times (about 10 s) before it
        // stops waiting.
        ServiceTestKit.waitFor(() -> shadowOf(service).getIsJobFinished());
    }
}
