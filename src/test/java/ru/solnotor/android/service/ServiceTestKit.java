package ru.solnotor.android.service;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTime;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.Visit;
import ru.solnotor.android.models.baseReport.VisitTimeInfo;
import ru.solnotor.android.testing.TestServer;
import stubserver.StubServer;

/** Signs a merchandiser in through NetworkService and runs the services' commands against the stand-in server. */
final class ServiceTestKit {
    final StubServer server = TestServer.get();
    final Context ctx = ApplicationProvider.getApplicationContext();
    private static int visits;

    ServiceTestKit() {
        // the uploader and the local broadcasts are process-wide singletons holding the application (and the
        // receivers) of the test that made them
        ReflectionHelpers.setStaticField(VisitUploader.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    ServiceTestKit login() throws Exception {
        Intent opened = run(new Intent(NetworkService.ACTION_SESSION_OPEN)
                .putExtra(NetworkService.EXTRA_USERNAME, "+70000000101")
                .putExtra(NetworkService.EXTRA_PASSWORD, "merch-101"), NetworkService.BROADCAST_SESSION_OPENED);
        assertFalse(opened.hasExtra("DATA"));
        return this;
    }

    /**
     * Starts NetworkService with the command as the app does and waits until its worker stops the service;
     * returns the first local broadcast of the given action (null when it sent none).
     */
    Intent run(Intent command, String broadcast) throws Exception {
        List<Intent> got = new ArrayList<>();
        BroadcastReceiver r = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        };
        LocalBroadcastManager.getInstance(ctx).registerReceiver(r, new IntentFilter(broadcast == null ? "-" : broadcast));
        NetworkService service = Robolectric.buildService(NetworkService.class, command).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        LocalBroadcastManager.getInstance(ctx).unregisterReceiver(r);
        return got.isEmpty() ? null : got.get(0);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Today's planned trade points, as NetworkService's plan download hands them out. */
    List<ITarget> plan() throws Exception {
        Intent plan = run(new Intent(NetworkService.ACTION_GET_PLANED), NetworkService.BROADCAST_PLAN_LOADED);
        return plan.getParcelableArrayListExtra(NetworkService.EXTRA_TODAY);
    }

    /** The alarm set for the given component; fails when none is set. */
    ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> component) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if (alarm.operation != null && shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(component.getName()))
                return alarm;
        throw new AssertionError("no alarm for " + component.getSimpleName());
    }

    static Intent intentOf(ShadowAlarmManager.ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** The number of visits the stand-in server holds. */
    int serverVisits() {
        synchronized (server.state()) {
            return server.state().visits.size();
        }
    }

    /** A visit to the first planned point, finished and saved locally, as the visit screen leaves it. */
    IVisit finishedVisit() throws Exception {
        Visit visit = new Visit(plan().get(0), 101);
        VisitTimeInfo time = visit.getVisitTimeInfo();
        time.start();
        // a start of its own, so the server takes each test's visit as a new one
        time.setStarted(new DateTime().minusMinutes(++visits));
        time.finish();
        visit.setDatabaseId(ReportDataBase.add(visit));
        return visit;
    }
}
