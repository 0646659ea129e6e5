/*
 * Drives price monitoring under Robolectric. Both tests first load the price-monitoring data and
 * wait for it to finish. The first test starts a visit at TP-003, opens the module from the visit
 * screen, captures a barcode and then a price tag, and checks that both photos reach the server
 * with the sent visit. The second test opens the module straight from its intent and browses the
 * categories from the camera menu.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring;

import static android.mysalesteam.ru.ordermodule.OrderTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.mysalesteam.ru.ordermodule.ExternalInteractor;
import android.mysalesteam.ru.ordermodule.OrderTestKit;
import android.mysalesteam.ru.ordermodule.R;
import ru.solnotor.android.activities.OrderActivity;
import ru.solnotor.android.activities.TradePointActivity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Price monitoring from the visit screen: a barcode and a price-tag photo, the list of taken items, sent with the visit. */
@RunWith(RobolectricTestRunner.class)
public class PriceMonitoringTest {

    @Test
    public void takesBarcodeAndPriceTagAndSendsThemWithTheVisit() {
        OrderTestKit kit = new OrderTestKit();
        // blockingAwait waits for the load to finish, so the camera screen opens with its data
        // already stored.
        new ExternalInteractor().updatePriceMonitoringData().blockingAwait();
        // TP-003's visit has its price check answered, which the sending job below needs.
        TradePointActivity visitScreen = OrderTestKit.visitScreen(OrderTestKit.visit("TP-003"));
        // false makes openFromVisit tap the last item of the visit's forms list, the
        // price-monitoring one.
        FragmentActivity activity = Robolectric.buildActivity(OrderActivity.class, OrderTestKit.openFromVisit(visitScreen, false)).setup().get();
        // The shutter is disabled at first, so the test waits for it to be enabled before checking
        // or clicking it.
        waitFor(() -> activity.findViewById(R.id.capture_image) != null && activity.findViewById(R.id.capture_image).isEnabled());
        // the shutter, the list and the menu buttons show on the camera screen
        for (int button : new int[]{R.id.capture_image, R.id.open_gallery, R.id.open_menu})
            assertTrue(activity.findViewById(button).getGlobalVisibleRect(new Rect()));
        // The first shot is taken as the barcode; preview_action accepts it and hides the preview
        // before the second shot.
        activity.findViewById(R.id.capture_image).performClick();
        waitFor(() -> activity.findViewById(R.id.barcode_preview).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.preview_action).performClick();
        waitFor(() -> activity.findViewById(R.id.barcode_preview).getVisibility() != View.VISIBLE);
        // With the barcode accepted, the next shot is shown as the price tag.
        activity.findViewById(R.id.capture_image).performClick();
        waitFor(() -> activity.findViewById(R.id.price_tag_preview).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.preview_action).performClick();

        activity.findViewById(R.id.open_gallery).performClick();
        // The barcode and the price tag make up a single item, so the list shows one row.
        waitFor(() -> activity.findViewById(R.id.list) != null && ((RecyclerView) activity.findViewById(R.id.list)).getChildCount() == 1);

        // The price item reaches the server only through the visit's sending job, which sendVisit
        // runs to completion.
        OrderTestKit.sendVisit(visitScreen);
        synchronized (kit.server.state()) {
            // Only the first price item on the server is read, so the check relies on the item
            // this test sent being that first one.
            JsonObject report = kit.server.state().priceItems.values().iterator().next();
            assertEquals("TP-003", report.get("store_ext_id").getAsString());
            assertTrue(report.getAsJsonObject("photos").has("barcode"));
            assertTrue(report.getAsJsonObject("photos").has("price_tag"));
        }
    }

    @Test
    public void showsTheCategoriesFromTheCameraMenu() {
        new OrderTestKit();
        new ExternalInteractor().updatePriceMonitoringData().blockingAwait();
        // Opens the module with the visit's price-monitoring intent directly, without going
        // through the visit screen.
        FragmentActivity activity = Robolectric.buildActivity(OrderActivity.class,
                OrderTestKit.visitWorkIntent("price_monitoring", "TP-001", OrderTestKit.visit("TP-001"))).setup().get();
        waitFor(() -> activity.findViewById(R.id.open_menu) != null && activity.findViewById(R.id.capture_image).isEnabled());
        activity.findViewById(R.id.open_menu).performClick();
        activity.findViewById(R.id.camera_menu_open_categories).performClick();

        // The top level shows two categories; tapping the first adds its subcategories, making
        // four rows with "Kefir" at row 2.
        waitFor(() -> activity.findViewById(R.id.categories_list) != null
                && ((RecyclerView) activity.findViewById(R.id.categories_list)).getChildCount() == 2);
        RecyclerView categories = activity.findViewById(R.id.categories_list);
        assertEquals("Drinks", ((TextView) categories.getChildAt(1).findViewById(R.id.category_name)).getText().toString());
        categories.getChildAt(0).performClick();
        waitFor(() -> categories.getChildCount() == 4);
        assertEquals("Kefir", ((TextView) categories.getChildAt(2).findViewById(R.id.category_name)).getText().toString());
    }
}
