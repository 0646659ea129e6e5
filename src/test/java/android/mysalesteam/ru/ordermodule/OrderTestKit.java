package android.mysalesteam.ru.ordermodule;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import android.mysalesteam.ru.ordermodule.utils.ServerStorage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import ru.solnotor.android.App;
import ru.solnotor.android.activities.OrderActivity;
import ru.solnotor.android.activities.TradePointActivity;
import ru.solnotor.android.activities.location_actions.LocationActionsActivity;
import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.database.Repository;
import ru.solnotor.android.models.Target;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.baseReport.VisitTimeInfo;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.service.MainJobService;
import ru.solnotor.android.service.NetworkController;
import ru.solnotor.android.service.VisitUploader;
import ru.solnotor.android.tasks.VisitLoader;
import ru.solnotor.android.testing.TestServer;
import stubserver.StubServer;

/**
 * A merch signed in through the app's own login against the stand-in server; the order kit is the one
 * the sign-in rebuilt for the new user (OrderProvider), with the app's session, cipher, camera and photos.
 */
public final class OrderTestKit {
    public static final String USER = "+70000000101";
    public final StubServer server = TestServer.get();

    public OrderTestKit() {
        // the user allowed the location, as the app's start asks
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the visits' uploader and the local broadcasts are process-wide singletons holding an earlier test's application
        ReflectionHelpers.setStaticField(VisitUploader.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // App.onCreate's kit got the ServerStorage of an earlier test (a static kept between tests): emptied, so that the
        // first sign-in's own rebuild of the kit (for the new user) makes it afresh
        ServerStorage.empty();
        try {
            Authorization.open(USER, "merch-101");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The seeded trade point TP-001 as the locations lists hand it to its card. */
    public static Target perekrestok() {
        return new Gson().fromJson("{\"tradePointId\":1,\"externalId\":\"TP-001\",\"name\":\"Perekrestok\",\"address\":"
                + "\"Moscow, Tverskaya st, 1\",\"timezone\":\"Europe/Moscow\",\"location\":{\"latitude\":55.757,\"longitude\":37.615}}", Target.class);
    }

    /** The trade point's card opened, its "Order" action clicked: the intent of the order screen it starts. */
    public static Intent fromCard(Target target) {
        LocationActionsActivity card = Robolectric.buildActivity(LocationActionsActivity.class,
                started(caller -> LocationActionsActivity.startThisActivity(caller, target))).setup().get();
        ViewGroup actions = card.findViewById(ru.solnotor.android.R.id.actions_container);
        for (int i = 0; i < actions.getChildCount(); i++)
            if (((TextView) actions.getChildAt(i).findViewById(ru.solnotor.android.R.id.action)).getText().toString().equals("Order"))
                actions.getChildAt(i).performClick();
        Intent order = Shadows.shadowOf(card).getNextStartedActivity();
        if (order == null) throw new AssertionError("the card has no order action");
        return order;
    }

    /** The seeded trade point TP-001, TP-002 or TP-003. */
    static Target target(String store) {
        return store.equals("TP-001") ? perekrestok() : new Gson().fromJson(store.equals("TP-002")
                ? "{\"tradePointId\":2,\"externalId\":\"TP-002\",\"name\":\"Magnit\",\"address\":\"Moscow, Petrovka st, 12\",\"location\":{\"latitude\":55.753,\"longitude\":37.62}}"
                : "{\"tradePointId\":3,\"externalId\":\"TP-003\",\"name\":\"Pyaterochka\",\"address\":\"Moscow, Myasnitskaya st, 5\",\"location\":{\"latitude\":55.76,\"longitude\":37.625}}",
                Target.class);
    }

    /** A visit at the store as the visit screen makes it (its info and questionnaires from the server, the user's features),
     *  started with its entrance photo and saved; its database id. At TP-003 its price check is answered, so it can be sent. */
    public static long visit(String store) {
        IVisit visit;
        try {
            visit = new VisitLoader(RuntimeEnvironment.getApplication(), target(store),
                    new NetworkController().getVisitInfo(target(store), new Repository(), App.network())).loadInBackground();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ((VisitTimeInfo) visit.getVisitTimeInfo()).start();
        visit.setEntrancePhoto(new File(RuntimeEnvironment.getApplication().getFilesDir(), "entrance.jpg").getPath());
        for (Questionary questionary : visit.getQuestionaries())
            if (questionary.getSchemaId() == 12) questionary.getScreen(0).getQuestions().get(0).setValue("55.5");
        return ReportDataBase.add(visit);
    }

    /** The saved visit's screen, opened as the trade point's card opens a started visit. */
    public static TradePointActivity visitScreen(long visitId) {
        IVisit visit = ReportDataBase.getByDatabaseId(visitId);
        return Robolectric.buildActivity(TradePointActivity.class,
                started(card -> TradePointActivity.startThisActivityForResult(card, target(visit.getExternalId()), visit, 1))).setup().get();
    }

    /** The visit screen's SKU problems (or else price monitoring) item tapped once it opens: the module's intent it starts. */
    public static Intent openFromVisit(TradePointActivity screen, boolean skuProblems) {
        ViewGroup items = screen.findViewById(ru.solnotor.android.R.id.list_additional_forms);
        Intent[] next = {null};
        waitFor(() -> {
            items.getChildAt(skuProblems ? 0 : items.getChildCount() - 1).performClick();
            return (next[0] = Shadows.shadowOf(screen).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    /** The visit screen's "send" answer, then the sending job it schedules, run as the job scheduler runs it. */
    public static void sendVisit(TradePointActivity screen) {
        screen.sendYes();
        JobScheduler jobs = screen.getSystemService(JobScheduler.class);
        waitFor(() -> !jobs.getAllPendingJobs().isEmpty());
        JobInfo job = jobs.getAllPendingJobs().get(0);
        jobs.cancel(job.getId());
        JobParameters params = Shadow.newInstanceOf(JobParameters.class);
        ReflectionHelpers.setField(params, "jobId", job.getId());
        ReflectionHelpers.setField(params, "extras", job.getExtras());
        MainJobService service = Robolectric.setupService(MainJobService.class);
        service.onStartJob(params);
        waitFor(() -> Shadows.shadowOf(service).getIsJobFinished());
    }

    /** The intent the app started on this call (e.g. OrderActivity.openModuleForVisit from a trade point's card). */
    public static Intent started(Consumer<Activity> call) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        call.accept(caller);
        return Shadows.shadowOf(caller).getNextStartedActivity();
    }

    /** The module's visit-mode intent, as the trade point card builds it. */
    public static Intent visitIntent(String store) {
        return started(app -> OrderActivity.openModuleForVisit(app, OrderActivity.class, USER, store,
                "Moscow, Tverskaya st, 1", "Perekrestok", "Europe/Moscow"));
    }

    /** The module's intent for a visit's SKU problems or price monitoring (mode), as the visit screen builds it. */
    public static Intent visitWorkIntent(String mode, String store, long visitId) {
        return started(app -> {
            if (mode.equals("sku_problems"))
                OrderActivity.openSkuProblemsForVisit(app, OrderActivity.class, USER, store, visitId, "Moscow, Petrovka st, 12", "Magnit");
            else
                OrderActivity.openPriceMonitoringForVisit(app, OrderActivity.class, USER, store, visitId, "Moscow, Tverskaya st, 1", "Perekrestok", "Europe/Moscow");
        });
    }

    /** Lets a user's pause pass: the main looper runs while debounced input settles. */
    public static void settle() {
        int[] rounds = {0};
        waitFor(() -> ++rounds[0] > 10);
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; ; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (i == 1500) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
