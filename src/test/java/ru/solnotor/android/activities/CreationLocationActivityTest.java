/*
 * Drives the location creation wizard, CreationLocationActivity, under Robolectric with the Play
 * Services location shadows and the server from TestServer. Every test starts from createTapped,
 * which signs in, loads the locations section and captures the intent its create button starts.
 * nameAndType then fills the first two steps. The current step is always the fragment in
 * content_frame, and most waits go through LocationScreens.until because steps load and switch
 * asynchronously.
 */
package ru.solnotor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.LocationScreens;
import ru.solnotor.android.fragments.creation_location.create_location.CreateLocationFragment;
import ru.solnotor.android.fragments.creation_location.map.LocationMapFragment;
import ru.solnotor.android.fragments.modern_locations.LocationsListFragment;
import ru.solnotor.android.testing.ReadyGoogleMap;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;
import ru.solnotor.android.testing.TestServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class, ShadowPlayServicesLocation.Places.class})
public class CreationLocationActivityTest {

    /** The locations section's create button opens the wizard: name, type, place on the map, then the form sends the point; an empty address is refused. */
    @Test
    public void createsATradePointAndRefusesAnEmptyAddress() {
        // The wizard is expected to be the activity the section started for a result.
        Intent opened = createTapped();
        assertEquals(CreationLocationActivity.class.getName(), opened.getComponent().getClassName());
        CreationLocationActivity wizard = Robolectric.buildActivity(CreationLocationActivity.class, opened).setup().get();

        nameAndType(wizard);
        // place: the map, once ready, centres on the device; this device's geocoder finds no address
        wizard.getSupportFragmentManager().executePendingTransactions();
        LocationMapFragment place = (LocationMapFragment) current(wizard);
        RelativeLayout controls = new RelativeLayout(wizard); // the map's own controls, as a real map view holds them
        View myLocation = new View(wizard);
        myLocation.setTag("GoogleMapMyLocationButton");
        controls.addView(myLocation, new RelativeLayout.LayoutParams(10, 10));
        ((ViewGroup) place.mapFragment.requireView()).addView(controls);
        // onMapReady is called directly with a ready map centred at the given coordinates, in
        // place of an asynchronous map load.
        place.onMapReady(ReadyGoogleMap.create(new LatLng(55.70, 37.50)));
        LocationScreens.until(() -> ((TextView) place.requireView().findViewById(R.id.address)).length() > 0);
        place.requireView().findViewById(R.id.btn_confirm_address).performClick();

        // the form: the address is required
        LocationScreens.until(() -> current(wizard) instanceof CreateLocationFragment && current(wizard).isResumed());
        View form = current(wizard).requireView();
        assertEquals("Lavka", ((TextView) form.findViewById(R.id.location_name)).getText().toString());
        assertEquals("Convenience store", ((TextView) form.findViewById(R.id.location_type)).getText().toString());
        EditText address = form.findViewById(R.id.location_address);
        // The address is cleared to check the refusal case before a real address is entered.
        address.setText("");
        form.findViewById(R.id.btn_create_location).performClick();
        // One second of main-looper time lets the validation run before the error and the
        // finishing state are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(address.getError());
        assertTrue(!wizard.isFinishing());
        address.setText("Moscow, Leninsky av, 30");
        form.findViewById(R.id.btn_create_location).performClick();
        LocationScreens.until(wizard::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        // The location id comes back as an int extra, with 0 if it is missing. It is widened to
        // long for the lookup in the server's location map.
        long id = shadowOf(wizard).getResultIntent().getIntExtra("locationId", 0);
        StubServer server = TestServer.get();
        synchronized (server.state()) {
            JsonObject created = server.state().locations.get(id);
            assertEquals("Lavka", created.get("name").getAsString());
            assertEquals("Moscow, Leninsky av, 30", created.get("address").getAsString());
            // Type id 2 is the one sent for the type chosen at position 1 in nameAndType.
            assertEquals(2, created.get("location_type_id").getAsLong());
            // Coordinates are compared to the shadow's reported position, within 1e-4 degrees.
            assertEquals(ShadowPlayServicesLocation.latitude, created.get("latitude").getAsDouble(), 1e-4);
            assertEquals(ShadowPlayServicesLocation.longitude, created.get("longitude").getAsDouble(), 1e-4);
        }
    }

    /** Turned after the name and the type, the wizard stays at the place step and the form then shows both. */
    @Test
    public void keepsTheStepsWhenRecreated() {
        // The controller is kept so the activity can be recreated after the first two steps.
        ActivityController<CreationLocationActivity> controller = Robolectric.buildActivity(CreationLocationActivity.class,
                createTapped()).setup();
        CreationLocationActivity wizard = controller.get();
        nameAndType(wizard);
        wizard.getSupportFragmentManager().executePendingTransactions();

        // recreate returns a new activity instance, and the step must be restored from saved
        // state.
        CreationLocationActivity turned = controller.recreate().get();
        assertTrue(current(turned) instanceof LocationMapFragment);
        // The address is handed over by calling onLocationAddressSelected directly, skipping the
        // map on the recreated screen.
        turned.onLocationAddressSelected("Moscow, Leninsky av, 30", 55.70f, 37.50f);
        LocationScreens.until(() -> current(turned) instanceof CreateLocationFragment && current(turned).isResumed());
        View form = current(turned).requireView();
        assertEquals("Lavka", ((TextView) form.findViewById(R.id.location_name)).getText().toString());
        assertEquals("Convenience store", ((TextView) form.findViewById(R.id.location_type)).getText().toString());
    }

    /** At the type step, the retry icon of the error panel downloads the types again. */
    @Test
    public void errorActionReloadsTheTypes() {
        CreationLocationActivity wizard = Robolectric.buildActivity(CreationLocationActivity.class, createTapped()).setup().get();
        ((EditText) wizard.findViewById(R.id.location_name_edit_text)).setText("Lavka");
        current(wizard).requireView().findViewById(R.id.btn_next).performClick();
        // Both types must be loaded first, so the retry starts from a settled list.
        LocationScreens.until(() -> types(wizard) != null && types(wizard).getAdapter().getItemCount() == 2);
        SwipeRefreshLayout loading = current(wizard).requireView().findViewById(R.id.swipe_refresh);
        assertTrue(!loading.isRefreshing());
        current(wizard).requireView().findViewById(R.id.error_action).performClick();
        // Refreshing is already true right after the tap, so the reload starts at once and not
        // after a post.
        assertTrue(loading.isRefreshing());
        // The retry ends when refreshing stops with the same two types listed again.
        LocationScreens.until(() -> !loading.isRefreshing() && types(wizard).getAdapter().getItemCount() == 2);
    }

    /** Merch 101 signed in, the locations section loaded and its create button tapped: the screen it started. */
    private static Intent createTapped() {
        // Signs in as merch 101 by phone and password before any section is opened.
        LocationScreens.signIn("+70000000101", "merch-101");
        LocationsListFragment section = (LocationsListFragment) LocationScreens.openSection(R.id.nav_locations);
        // the section's load stores the location types that the wizard's type step reads
        LocationScreens.until(() -> ((RecyclerView) section.requireView().findViewById(R.id.list)).getAdapter().getItemCount() > 0);
        section.requireView().findViewById(R.id.btn_create_point_floating).performClick();
        // The create button starts the wizard for a result; its intent is taken from the shadow
        // without running it.
        return shadowOf(section.requireActivity()).getNextStartedActivityForResult().intent;
    }

    /** The name step with "Lavka", then the type step with the second type of the list the server gives. */
    private static void nameAndType(CreationLocationActivity wizard) {
        ((EditText) wizard.findViewById(R.id.location_name_edit_text)).setText("Lavka");
        // Pressing next leaves the name step; the type list then loads.
        current(wizard).requireView().findViewById(R.id.btn_next).performClick();
        LocationScreens.until(() -> types(wizard) != null && types(wizard).getAdapter().getItemCount() == 2);
        RecyclerView types = types(wizard);
        // Measuring and laying out the list forces view holders to be created. Without them,
        // findViewHolderForAdapterPosition returns null.
        types.measure(0, 0);
        types.layout(0, 0, 1000, 1000);
        // Position 1 is the second type in the list the server returns.
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        current(wizard).requireView().findViewById(R.id.btn_next).performClick();
    }

    private static Fragment current(CreationLocationActivity wizard) {
        // content_frame holds the wizard's current step; null before the first step is added.
        return wizard.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static RecyclerView types(CreationLocationActivity wizard) {
        Fragment step = current(wizard);
        // null while there is no step or its view is not created yet, so until can poll this
        // without throwing.
        return step == null || step.getView() == null ? null : step.requireView().findViewById(R.id.recycler_view_location_type);
    }
}
