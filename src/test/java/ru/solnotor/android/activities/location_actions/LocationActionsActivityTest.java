/*
 * Robolectric tests of a trade point's card. openCard signs in, opens the nearby section and lays
 * out its list so its rows bind. It then clicks the Magnit row and builds the card from the intent
 * that row starts. One test checks the six action titles a merchandiser sees and what each one
 * opens. The other checks the three actions a team leader sees.
 */
package ru.solnotor.android.activities.location_actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.EventsActivity;
import ru.solnotor.android.activities.GalleryActivity;
import ru.solnotor.android.activities.OrderActivity;
import ru.solnotor.android.activities.TradePointActivity;
import ru.solnotor.android.activities.WallActivity;
import ru.solnotor.android.adapters.NearbyAdapter;
import ru.solnotor.android.fragments.LocationScreens;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class LocationActionsActivityTest {

    /** The card of a trade point opened from the nearby list shows the actions the merch's features allow; each opens its screen. */
    @Test
    public void showsTheAllowedActionsAndOpensEach() {
        LocationActionsActivity card = openCard("+70000000101", "merch-101");
        ViewGroup actions = card.findViewById(R.id.actions_container);
        // titles and opens are parallel arrays. A null in opens marks the Tasks action, which
        // starts no screen here.
        String[] titles = {"Visit", "Events", "Order", "Tasks", "Feed", "Planograms"};
        Class<?>[] opens = {TradePointActivity.class, EventsActivity.class, OrderActivity.class, null, WallActivity.class,
                GalleryActivity.class};
        // The container must hold exactly as many actions as titles, six.
        assertEquals(titles.length, actions.getChildCount());
        // The sixth action, Planograms, becomes enabled once the point's planograms load, so the
        // loop waits for it before clicking.
        LocationScreens.until(() -> actions.getChildAt(5).isEnabled()); // the point's planograms loaded
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) actions.getChildAt(i).findViewById(R.id.action)).getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // single-click guard
            actions.getChildAt(i).performClick();
            boolean starts = opens[i] != null;
            // starts is copied into an effectively final local for the lambda. When no screen is
            // expected, until returns at once.
            LocationScreens.until(() -> !starts || shadowOf(card).peekNextStartedActivity() != null);
            // getNextStartedActivity consumes the intent, so each pass sees only what its own
            // click started.
            Intent next = shadowOf(card).getNextStartedActivity();
            if (opens[i] == null) { // no task group at this point yet: a dialog offers to create one
                assertNull(next);
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                ShadowDialog.getLatestDialog().dismiss();
            } else {
                assertEquals(opens[i].getName(), next.getComponent().getClassName());
            }
        }
    }

    /** A team leader without visits, orders or planograms sees only the point's events, tasks and feed. */
    @Test
    public void hidesTheActionsItsFeaturesDoNotAllow() {
        ViewGroup actions = openCard("+70000000104", "lead-104").findViewById(R.id.actions_container);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < actions.getChildCount(); i++)
            titles.append(((TextView) actions.getChildAt(i).findViewById(R.id.action)).getText()).append(' ');
        // Each title is followed by a space, so the expected text ends with one.
        assertEquals("Events Tasks Feed ", titles.toString());
    }

    // Signs in and returns the card of the Magnit point as the nearby list opens it.
    private static LocationActionsActivity openCard(String login, String password) {
        LocationScreens.signIn(login, password);
        RecyclerView list = LocationScreens.openSection(R.id.nav_nearby).requireView().findViewById(R.id.targets_recycler);
        LocationScreens.until(() -> list.getAdapter().getItemCount() > 0);
        // Laying the list out at 1000 by 2000 binds its view holders, and the two-second idle
        // passes the row's tap guard.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int magnit = 0; // a point with no task group yet, whether or not it is planned on the day the test runs
        while (!"Magnit".equals(((NearbyAdapter) list.getAdapter()).getTargets().get(magnit).getName())) magnit++;
        list.findViewHolderForAdapterPosition(magnit).itemView.performClick();
        // The list's context is the hosting activity, and the card's intent is taken from it.
        Intent intent = LocationScreens.nextStarted((Activity) list.getContext());
        LocationActionsActivity card = Robolectric.buildActivity(LocationActionsActivity.class, intent).setup().get();
        // until with a true condition runs the main looper's pending work before the card is
        // returned.
        LocationScreens.until(() -> true);
        return card;
    }
}
