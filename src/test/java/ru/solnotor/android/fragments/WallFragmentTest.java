/*
 * Robolectric test of the supervisor's visit feed. It adds visits to the test server's state,
 * opens the feed, and watches the RecyclerView's item count as the first page loads, the next page
 * follows a scroll, a refresh reloads, and an offline reopen serves the cached page. The server's
 * state is changed only inside blocks synchronized on server.state(). The added visits are removed
 * at the end so other tests see the seeded data.
 */
package ru.solnotor.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import ru.solnotor.android.R;
import ru.solnotor.android.testing.TestServer;
import stubserver.StubServer;
import com.google.gson.JsonObject;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class WallFragmentTest {

    /** The supervisor's feed from Main's drawer: a first page of ten, the next on scrolling, refreshed, then offline, opened again, its cached first page. */
    @Test
    public void pagesThenCacheWhenOffline() {
        StubServer server = TestServer.get();
        synchronized (server.state()) {
            // twelve more finished visits of one merchandiser: two pages
            JsonObject visit = server.state().visits.values().stream().filter(v -> v.get("user_id").getAsLong() == 102).findFirst().get();
            for (long id = 900001; id <= 900012; id++) {
                JsonObject copy = visit.deepCopy();
                copy.addProperty("id", id);
                server.state().visits.put(id, copy);
            }
        }
        LocationScreens.signIn("+70000000103", "sv-103");
        WallFragment wall = (WallFragment) LocationScreens.openSection(R.id.nav_feed);
        RecyclerView list = wall.requireView().findViewById(R.id.recycler_view);
        // Ten items means the first page has arrived; scrolling far past the end then asks for the
        // next one.
        LocationScreens.until(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        LocationScreens.until(() -> list.getAdapter().getItemCount() > 10);
        // With the twelve added, fifteen visits are visible over the two pages; removing six below
        // leaves nine, the count the refresh must show.
        assertEquals(15, list.getAdapter().getItemCount());

        // refreshed: the first page again, as the server has it now
        synchronized (server.state()) {
            for (long id = 900001; id <= 900006; id++) server.state().visits.remove(id);
        }
        wall.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        LocationScreens.until(() -> list.getAdapter().getItemCount() == 9);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // offline, the feed opened again shows the first page it cached
        shadowOf(cm).setActiveNetworkInfo(null);
        // openSection builds a new feed fragment, so its list is looked up afresh instead of
        // reusing the old one.
        RecyclerView cached = LocationScreens.openSection(R.id.nav_feed).requireView().findViewById(R.id.recycler_view);
        LocationScreens.until(() -> cached.getAdapter().getItemCount() == 9);
        synchronized (server.state()) {
            // Every added visit still on the server has an id above 900000, so this removes all of
            // them and restores the seed.
            server.state().visits.keySet().removeIf(id -> id > 900000);
        }
    }
}
