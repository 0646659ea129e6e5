/*
 * Checks NetworkProvider end to end through FetcherFactory against the test server. It signs in,
 * reads today's visit plan, builds a finished visit for the plan's first target, expires the
 * server's access tokens, sends the visit, then reads that trade point's feed and looks for the
 * new visit's id there.
 */
package ru.solnotor.android.providers;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ru.solnotor.android.App;
import ru.solnotor.android.models.Target;
import ru.solnotor.android.models.baseReport.Visit;
import ru.solnotor.android.models.baseReport.VisitTimeInfo;
import ru.solnotor.android.models.feed_filter.FeedFilterData;
import ru.solnotor.android.models.json.WallAnswer;
import ru.solnotor.android.models.json.visit.VisitPlanJson;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.providers.fetchers.FetcherFactory;
import ru.solnotor.android.testing.TestServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkProviderTest {

    @Test
    public void sentVisitIsListedBackAfterTheTokenIsRefreshed() throws Exception {
        StubServer server = TestServer.get();
        Authorization.open("+70000000101", "merch-101");
        FetcherFactory fetchers = new FetcherFactory(new NetworkProvider());
        // getVisitPlan returns JSON text that Gson maps onto VisitPlanJson; today's plan needs at
        // least one target or get(0) throws.
        VisitPlanJson plan = App.gson().fromJson(fetchers.getVisitPlan(), VisitPlanJson.class);
        Target target = Target.createPlannedTarget(plan.getToday().get(0), plan.getTodayDate());
        Visit visit = new Visit(target, 101);
        VisitTimeInfo time = visit.getVisitTimeInfo();
        // Start, then the start time moved five minutes back, then finish, giving the visit a
        // five-minute length.
        time.start();
        time.setStarted(new DateTime().minusMinutes(5));
        time.finish();

        // the access token runs out between the requests: the provider refreshes the session and sends again
        synchronized (server.state()) {
            // Expired under the state lock, so the next request carries a token the server no
            // longer accepts.
            server.state().expireAccessTokens();
        }
        // The send's answer must carry visit_id, the id the feed below is searched for.
        long visitId = JsonParser.parseString(fetchers.sendVisit(visit)).getAsJsonObject().get("visit_id").getAsLong();

        // Page 0 of the feed for the target's trade point, with an empty filter.
        WallAnswer wall = App.gson().fromJson(fetchers.wall(target.getTradePointId(), 0, new FeedFilterData()), WallAnswer.class);
        // The visit counts as listed back only if both its id and its trade point match.
        assertTrue(Arrays.stream(wall.getLenta()).anyMatch(item -> item.getItemId() == visitId
                && item.getLocation().getId() == target.getTradePointId()));
    }
}
