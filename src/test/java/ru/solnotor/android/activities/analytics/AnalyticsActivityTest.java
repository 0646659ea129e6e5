/*
 * Robolectric test of the analytics dashboard. A team leader signs in and waits for the main
 * screen to be ready, then picks analytics in the drawer. The test builds the started analytics
 * screen and takes the token from the URL its WebView loads. It then checks that the StubServer
 * knows that token as an access token.
 */
package ru.solnotor.android.activities.analytics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.MainActivity;
import ru.solnotor.android.activities.MainActivityVM;
import ru.solnotor.android.activities.PrepareState;
import ru.solnotor.android.fragments.LocationScreens;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;
import ru.solnotor.android.testing.TestServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class AnalyticsActivityTest {

    /** A team leader opens analytics from Main's drawer: the business's dashboard with a fresh session token. */
    @Test
    public void dashboardOpensWithSessionToken() {
        StubServer server = TestServer.get();
        LocationScreens.signIn("+70000000104", "lead-104");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityVM vm = new ViewModelProvider(main).get(MainActivityVM.class);
        // A drawer item picked before the view model reaches ShowMainScreen might not be handled,
        // so the test waits for that state first.
        LocationScreens.until(() -> vm.getPrepareState().getValue() == PrepareState.ShowMainScreen.INSTANCE);
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.left_drawer)).getMenu().findItem(R.id.nav_analytics));

        // The intent Main started for analytics builds the screen, since Robolectric does not
        // start activities itself.
        AnalyticsActivity analytics = Robolectric.buildActivity(AnalyticsActivity.class, LocationScreens.nextStarted(main)).setup().get();
        WebView page = analytics.findViewById(R.id.analytics_web_view);
        LocationScreens.until(() -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        // The regex keeps what follows token= up to the next & or the end. For ...?token=abc&x=1
        // it gives abc. If the URL has no token, the whole URL is returned and the containsKey
        // check fails.
        String token = url.replaceAll(".*[?&]token=([^&]*).*", "$1");
        assertTrue(url, url.startsWith("https://webstat.prod.example/alliance/?token="));
        // The server's state is read under its own lock, as in the other tests that touch it.
        synchronized (server.state()) {
            assertTrue(url, server.state().accessTokens.containsKey(token));
        }
    }
}
