package android.mysalesteam.ru.ordermodule;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import android.mysalesteam.ru.ordermodule.utils.ServerStorage;

import com.google.gson.Gson;

import ru.solnotor.android.activities.OrderActivity;
import ru.solnotor.android.activities.location_actions.LocationActionsActivity;
import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.models.Target;
import ru.solnotor.android.models.baseReport.Visit;
import ru.solnotor.android.models.baseReport.VisitTimeInfo;
import ru.solnotor.android.providers.order.OrderProvider;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.testing.TestServer;
import stubserver.StubServer;

/**
 * A merch signed in through the app's own login against the stand-in server; the order kit is the one
 * App.onCreate built (OrderProvider), with the app's session, cipher, camera and photos.
 */
public final class OrderTestKit {
    public static final String USER = "+70000000101";
    public final StubServer server = TestServer.get();

    public OrderTestKit() {
        // the user allowed the location, as the app's start asks
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        try {
            Authorization.open(USER, "merch-101");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // App.onCreate's kit got the ServerStorage of an earlier test (a static kept between tests): built again as App builds it
        ServerStorage.empty();
        OrderProvider.init(new ExternalInteractor());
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

    /** A visit started at the store and saved as the visit screen saves it; its database id. */
    public static long visit(String store) {
        Target target = new Gson().fromJson("{\"tradePointId\":2,\"externalId\":\"" + store
                + "\",\"name\":\"Magnit\",\"location\":{\"latitude\":55.753,\"longitude\":37.62}}", Target.class);
        Visit visit = new Visit(target, 101);
        ((VisitTimeInfo) visit.getVisitTimeInfo()).start();
        return ReportDataBase.add(visit);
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
