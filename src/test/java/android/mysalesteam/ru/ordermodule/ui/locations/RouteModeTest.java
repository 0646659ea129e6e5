/*
 * Walks route mode from the module's route entry point. The first test lists the user's three
 * stores, expands a store's brief history, opens the full history and one order's SKUs, and
 * repeats that order into the catalog with its quantities. The second test orders from a store
 * twice through its catalog and checks that back leads to the route's LocationsFragment each time.
 * Screens appear asynchronously, so every step is awaited on the main looper.
 */
package android.mysalesteam.ru.ordermodule.ui.locations;

import static android.mysalesteam.ru.ordermodule.OrderTestKit.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.mysalesteam.ru.ordermodule.MainOrderActivity;
import android.mysalesteam.ru.ordermodule.OrderTestKit;
import android.mysalesteam.ru.ordermodule.R;
import ru.solnotor.android.activities.OrderActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Route mode: the user's stores, a store's order history, an order's SKUs and "repeat order" into the catalog. */
@RunWith(RobolectricTestRunner.class)
public class RouteModeTest {

    @Test
    public void repeatsAnOrderFromAStoresHistory() {
        OrderTestKit kit = new OrderTestKit();
        long orders;
        synchronized (kit.server.state()) {
            // The server's TP-001 orders are counted under the state's lock; the full history
            // screen must show that many rows.
            orders = kit.server.state().orders.values().stream().filter(o -> o.get("store_ext_id").getAsString().equals("TP-001")).count();
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Route mode is started from a plain activity, and the intent it starts is then used to
        // build the order screen.
        MainOrderActivity.openModuleForRoute(caller, OrderActivity.class, OrderTestKit.USER);
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();

        RecyclerView stores = activity.findViewById(R.id.recycler_view);
        // All three stores must be both in the adapter and laid out before row 0 is read.
        waitFor(() -> stores.getAdapter().getItemCount() == 3 && stores.getChildCount() == 3);
        RecyclerView.ViewHolder store = stores.findViewHolderForAdapterPosition(0);
        assertEquals("Perekrestok", ((TextView) store.itemView.findViewById(R.id.tv_signboard)).getText().toString());
        // Tapping a store expands its brief history inside the same row, so rv_history is looked
        // up in the item view.
        store.itemView.performClick();
        RecyclerView brief = store.itemView.findViewById(R.id.rv_history);
        waitFor(() -> brief.getAdapter().getItemCount() == 4 && brief.getChildCount() > 0);
        // Row 3 of the brief history may not be laid out yet, so the list scrolls to it and waits
        // for its holder before tapping its menu.
        brief.scrollToPosition(3);
        waitFor(() -> brief.findViewHolderForAdapterPosition(3) != null);
        brief.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.history_menu).performClick();

        // The full history replaces the screen; it is ready once its laid-out rows match the
        // server's TP-001 order count, which assumes they all fit on screen.
        waitFor(() -> activity.findViewById(R.id.rv_history) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_history)).getChildCount() == orders);
        RecyclerView history = activity.findViewById(R.id.rv_history);
        history.getChildAt(history.getChildCount() - 1).performClick();

        // Three laid-out rows are needed because child 2, the by-weight line, is read below.
        waitFor(() -> activity.findViewById(R.id.rv_sku) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_sku)).getAdapter().getItemCount() == 4
                && ((RecyclerView) activity.findViewById(R.id.rv_sku)).getChildCount() >= 3);
        RecyclerView skus = activity.findViewById(R.id.rv_sku);
        assertEquals("Milk 1 l", ((TextView) skus.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // a line by weight keeps its decimals; a line the store has in stock reads as available
        assertEquals("Cheese by weight", ((TextView) skus.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        // The weight line shows three decimals, so 1.7 kg reads as "1.700 kg".
        assertEquals("1.700 kg", ((TextView) skus.getChildAt(2).findViewById(R.id.tv_quantity)).getText().toString());
        assertEquals(View.GONE, skus.getChildAt(2).findViewById(R.id.tv_sku_unavailable).getVisibility());
        // Repeat order: the catalog should open with this order's quantities already filled in.
        activity.findViewById(R.id.button_new_order).performClick();

        // The checkout button is enabled once the repeated lines are in the cart, which also means
        // the catalog has been filled.
        waitFor(() -> activity.findViewById(R.id.checkout_button) != null && activity.findViewById(R.id.checkout_button).isEnabled());
        RecyclerView catalog = activity.findViewById(R.id.recycler_view);
        waitFor(() -> catalog.getChildCount() > 0);
        assertEquals("Milk 1 l", ((TextView) catalog.getChildAt(0).findViewById(R.id.sku_name)).getText().toString());
        // The catalog's milk row takes its quantity of 10 from the repeated order.
        assertEquals("10", ((EditText) catalog.getChildAt(0).findViewById(R.id.order_sku_quantity)).getText().toString());
    }

    /** An order sent from a store's catalog leads back to the route; the store's catalog opened again, back leads to the route. */
    @Test
    public void backFromAStoresCatalogOpenedAgainAfterItsOrder() {
        new OrderTestKit();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MainOrderActivity.openModuleForRoute(caller, OrderActivity.class, OrderTestKit.USER);
        FragmentActivity activity = Robolectric.buildActivity(OrderActivity.class, Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
        // Round 0 orders one SKU and goes back; round 1 opens the same catalog again and breaks,
        // leaving the final back to be checked.
        for (int round = 0; round < 2; round++) {
            waitFor(() -> activity.findViewById(R.id.btn_order) != null);
            activity.findViewById(R.id.btn_order).performClick();
            waitFor(() -> activity.findViewById(R.id.checkout_button) != null
                    && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount() > 0);
            if (round == 1) break;
            ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.iv_plus_sku).performClick();
            activity.findViewById(R.id.checkout_button).performClick();
            waitFor(() -> activity.findViewById(R.id.btn_next) != null);
            activity.findViewById(R.id.btn_next).performClick();
            activity.findViewById(R.id.btn_next).performClick();
            waitFor(() -> activity.findViewById(R.id.tv_success).getVisibility() == View.VISIBLE);
            // After a sent order, back leads to the route, where btn_order is awaited in the next
            // round.
            activity.onBackPressed();
        }
        activity.onBackPressed();
        // The second back must also reach the route rather than an earlier order screen left on
        // the stack.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_layout) instanceof LocationsFragment);
    }
}
