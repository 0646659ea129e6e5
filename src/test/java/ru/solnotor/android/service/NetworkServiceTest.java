/*
 * Robolectric tests that start NetworkService with one command intent at a time through
 * ServiceTestKit. Each test checks what comes back: the local broadcast, the local databases and
 * key storage the service writes, or the stub server's state. Every test but the wrong-password
 * one first signs in user 101, because the later commands run against that open session. All tests
 * of this class share one stub server, so server-side counts are compared with a value read at the
 * start of the test.
 */
package ru.solnotor.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.mysalesteam.ru.ordermodule.db.CacheRepositoryProvider;
import android.mysalesteam.ru.ordermodule.models.Order;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.solnotor.android.database.CacheDataBase;
import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.helpers.security.IKeyStorage;
import ru.solnotor.android.helpers.security.SecurityStorageProvider;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.feed_filter.FeedFilterData;
import ru.solnotor.android.providers.auth.Authorization;

@RunWith(RobolectricTestRunner.class)
// a sandbox of their own: the uploads and the cleanup build the order module's process-wide repositories
// with the app's visit side, which the order module's own tests replace with theirs
@Config(instrumentedPackages = "ru.solnotor.android.service")
public class NetworkServiceTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh kit whose
     * constructor clears the uploader and local-broadcast singletons; the server stays the one
     * TestServer started for this class.
     */
    private final ServiceTestKit kit = new ServiceTestKit();

    @Test
    public void opensAndClosesTheSession() throws Exception {
        kit.login();
        assertTrue(Authorization.isAuthDone());

        // run returns only after the service has stopped itself, so the session state can be
        // checked on the next line.
        kit.run(new Intent(NetworkService.ACTION_SESSION_CLOSE), NetworkService.BROADCAST_SESSION_CLOSED);
        assertFalse(Authorization.isAuthDone());
    }

    @Test
    public void wrongPasswordIsBroadcastAsTheError() throws Exception {
        // This uses the same user as login() with a bad password. The opened broadcast still
        // arrives, but it carries the failure as a serializable exception under DATA, the extra
        // that login() asserts is absent.
        Intent opened = kit.run(new Intent(NetworkService.ACTION_SESSION_OPEN)
                .putExtra(NetworkService.EXTRA_USERNAME, "+70000000101")
                .putExtra(NetworkService.EXTRA_PASSWORD, "wrong"), NetworkService.BROADCAST_SESSION_OPENED);
        assertTrue(opened.getSerializableExtra("DATA") instanceof Exception);
        assertFalse(Authorization.isAuthDone());
    }

    @Test
    public void sendsTheAgreement() throws Exception {
        // The kit reads server state under this same lock. Adding an empty confirmed_versions
        // array replaces whatever user 101 had confirmed, so the check below passes only if this
        // send records "1".
        synchronized (kit.server.state()) {
            kit.server.state().users.get(101L).add("confirmed_versions", new JsonArray());
        }
        kit.login();
        kit.run(new Intent(NetworkService.ACTION_SEND_AGREEMENT), null);
        synchronized (kit.server.state()) {
            assertTrue(kit.server.state().users.get(101L).getAsJsonArray("confirmed_versions").contains(new JsonPrimitive("1")));
        }
    }

    @Test
    public void getsPlanVisitInfoWallAndStatistics() throws Exception {
        kit.login();
        List<ITarget> today = kit.plan();
        assertFalse(today.isEmpty());

        Intent info = kit.run(new Intent(NetworkService.ACTION_GET_VISIT_INFO).putExtra("TARGET", today.get(0)),
                NetworkService.BROADCAST_VISIT_INFO_DOWNLOADED);
        assertNotNull(info.getParcelableExtra("VISIT_INFO"));

        // This asks for the first page of the wall (offset 0) with a default filter. Success is
        // read from EXTRA_STATUS, and the download also leaves a cached entry under key 1.
        Intent wall = kit.run(new Intent(NetworkService.ACTION_GET_WALL).putExtra("OFFSET", 0).putExtra("feed_filter_data", new FeedFilterData()), NetworkService.BROADCAST_WALL_DOWNLOADED);
        assertTrue(wall.getBooleanExtra(NetworkService.EXTRA_STATUS, false));
        assertNotNull(CacheDataBase.getCached(1));

        Intent stats = kit.run(new Intent(NetworkService.ACTION_GET_STATISTICS).putExtra(NetworkService.EXTRA_EMPLOYEE_ID, 101L),
                NetworkService.BROADCAST_LOADED_STATISTICS);
        assertNotNull(stats.getParcelableExtra("DATA"));
    }

    @Test
    public void sendsAVisit() throws Exception {
        kit.login();
        IVisit visit = kit.finishedVisit();
        // The count is read before sending because visits from earlier tests of this class are
        // still on the server.
        int before = kit.serverVisits();
        kit.run(new Intent(NetworkService.ACTION_SEND_VISIT).putExtra("VISIT", visit), null);
        assertTrue(ReportDataBase.getByDatabaseId(visit.getDatabaseId()).isDeliveredAllData());
        assertEquals(before + 1, kit.serverVisits());
    }

    @Test
    public void sendsAllVisitsWithoutThenWithPhotos() throws Exception {
        kit.login();
        IVisit visit = kit.finishedVisit();
        int before = kit.serverVisits();

        // The first pass uploads only the visit body: the report is marked body-delivered but not
        // fully delivered, and the server gains one visit.
        kit.run(new Intent(NetworkService.ACTION_SEND_ALL_VISITS_WITHOUT_PHOTOS), null);
        IVisit sent = ReportDataBase.getByDatabaseId(visit.getDatabaseId());
        assertTrue(sent.isDeliveredBody());
        assertFalse(sent.isDeliveredAllData());
        assertEquals(before + 1, kit.serverVisits());

        // The second pass sends the same visit's photos. The count stays at before + 1, so no
        // second visit is created on the server.
        kit.run(new Intent(NetworkService.ACTION_SEND_ALL_VISITS_AND_PHOTOS), null);
        assertTrue(ReportDataBase.getByDatabaseId(visit.getDatabaseId()).isDeliveredAllData());
        assertEquals(before + 1, kit.serverVisits());
    }

    @Test
    public void getsNearbyAndSuspiciousApps() throws Exception {
        kit.login();
        Location here = new Location("test");
        here.setLatitude(55.7558);
        here.setLongitude(37.6173);
        // The nearby result is checked through the cache entry under key 7, which must mention
        // locations.
        kit.run(new Intent(NetworkService.ACTION_GET_NEARBY).putExtra(NetworkService.EXTRA_LOCATION, here), null);
        assertTrue(CacheDataBase.getCached(7).contains("locations"));

        kit.run(new Intent(NetworkService.ACTION_GET_SUSPICIOUS_APPS), null);
        assertTrue(CacheDataBase.getCached(3).contains("com.lexa.fakegps"));
    }

    @Test
    public void reEncryptsTheLocalDataWithTheServerKey() throws Exception {
        kit.login();
        IKeyStorage keys = SecurityStorageProvider.provideKeyStorage();
        // This server key differs from the current one, so re-encoding has a key to switch to. The
        // cache entry, visit and order draft below are written under the old key.
        keys.setServerSecretKey("k2-0123456789abcdef0123456789abc");
        CacheDataBase.saveCached(5, "kept");
        IVisit visit = kit.finishedVisit();
        Order draft = new Order();
        draft.setStoreId("TP-001");
        draft.setCommentary("kept order");
        CacheRepositoryProvider.getRepository().saveOrder(draft);

        // After the re-encode, both the key and its version must equal the server's, and each of
        // the three stores must still read back its value under the new key.
        assertNotNull(kit.run(new Intent(NetworkService.ACTION_REENCODE_DATA), NetworkService.BROADCAST_DATA_REENCODED));
        assertEquals(keys.getServerSecretKey(), keys.getCurrentSecretKey());
        assertEquals(keys.getServerSecretKeyVersion(), keys.getCurrentSecretKeyVersion());
        assertEquals("kept", CacheDataBase.getCached(5));
        assertEquals(visit.getTradePointId(), ReportDataBase.getByDatabaseId(visit.getDatabaseId()).getTradePointId());
        assertEquals("kept order", CacheRepositoryProvider.getRepository().getOrder("TP-001").getCommentary());
    }
}
