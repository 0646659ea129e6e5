/*
 * Drives the order screen under Robolectric as a user would, with the main looper run by waitFor
 * until views and server results appear. The screen is opened either from a trade point's card or,
 * through the checkout helper, with the visit-mode intent. Once the catalog holds its five SKUs,
 * the tests tap plus and minus, go through the detail form and send the order. Most tests then
 * read the newest order from the kit's server state; one checks search and category filtering
 * instead.
 */
package android.mysalesteam.ru.ordermodule.ui.catalog;

import static android.mysalesteam.ru.ordermodule.OrderTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.mysalesteam.ru.ordermodule.OrderTestKit;
import android.mysalesteam.ru.ordermodule.R;
import ru.solnotor.android.activities.OrderActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** From a trade point's card: the store's SKUs (searched, filtered), a quantity, checkout with a comment and a delivery date, the order sent. */
@RunWith(RobolectricTestRunner.class)
public class CatalogOrderTest {

    @Test
    public void ordersSkuWithCommentAndDeliveryDate() {
        OrderTestKit kit = new OrderTestKit();
        // The server state is shared between tests, so the orders already there are counted first
        // and the check below expects exactly one more.
        int before = kit.server.state().orders.size();
        Activity activity = Robolectric.buildActivity(OrderActivity.class,
                OrderTestKit.fromCard(OrderTestKit.perekrestok())).setup().get();

        RecyclerView catalog = activity.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null until rows are laid out, so the wait needs
        // at least one child as well as all five items.
        waitFor(() -> catalog.getAdapter().getItemCount() == 5 && catalog.getChildCount() > 0);
        RecyclerView.ViewHolder milk = catalog.findViewHolderForAdapterPosition(0);
        // Two taps on plus give the first SKU a quantity of 2, which is checked below as the sent
        // line's 2.0.
        milk.itemView.findViewById(R.id.iv_plus_sku).performClick();
        milk.itemView.findViewById(R.id.iv_plus_sku).performClick();
        // the last SKU scrolls clear of the total bar
        int last = catalog.getAdapter().getItemCount() - 2;
        // With five items, last is 3 and the list scrolls to position 4, so row 3 is laid out and
        // its plus button can be measured against the total bar.
        catalog.scrollToPosition(last + 1);
        waitFor(() -> catalog.findViewHolderForAdapterPosition(last) != null);
        Rect plus = new Rect(), bar = new Rect();
        catalog.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.iv_plus_sku).getGlobalVisibleRect(plus);
        activity.findViewById(R.id.button_layout).getGlobalVisibleRect(bar);
        // If the bar covered the last rows, the plus button's visible bottom would lie below the
        // bar's top.
        assertTrue(plus.bottom <= bar.top);
        activity.findViewById(R.id.checkout_button).performClick();

        waitFor(() -> activity.findViewById(R.id.btn_next) != null);
        activity.findViewById(R.id.btn_next).performClick();
        waitFor(() -> activity.findViewById(R.id.et_commentary).isShown());
        ((EditText) activity.findViewById(R.id.et_commentary)).setText("Call before delivery");
        activity.findViewById(R.id.tv_delivery_date).performClick();
        // The date picker is a dialog fragment found by its tag, and it is added asynchronously
        // after the click, so the test polls for it.
        waitFor(() -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("order_date_picker") != null);
        DialogFragment picker = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("order_date_picker");
        ((DatePicker) picker.getDialog().findViewById(R.id.picker_order_date)).updateDate(2030, 4, 20);
        // DatePicker months count from zero, so month 4 becomes month 05 in the day.month.year
        // delivery_date checked below.
        picker.getDialog().findViewById(R.id.btn_ok).performClick();
        // The first btn_next moved to the detail form; this one sends the order.
        activity.findViewById(R.id.btn_next).performClick();

        waitFor(() -> activity.findViewById(R.id.tv_success).getVisibility() == View.VISIBLE);
        synchronized (kit.server.state()) {
            assertEquals(before + 1, kit.server.state().orders.size());
            // The newest order is the one with the largest id. Locking the state keeps the count
            // and this search in one synchronized block.
            JsonObject order = kit.server.state().orders.values().stream()
                    .max((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong())).get();
            assertEquals("TP-001", order.get("store_ext_id").getAsString());
            assertEquals("Call before delivery", order.get("commentary").getAsString());
            assertEquals("20.05.2030", order.get("delivery_date").getAsString());
            JsonObject line = order.getAsJsonArray("skus").get(0).getAsJsonObject();
            assertEquals("SKU-1", line.get("external_id").getAsString());
            assertEquals(2.0, line.get("quantity").getAsDouble(), 0);
        }
    }

    @Test
    public void searchesAndFiltersTheStoresSkus() {
        new OrderTestKit();
        Activity activity = Robolectric.buildActivity(OrderActivity.class,
                OrderTestKit.fromCard(OrderTestKit.perekrestok())).setup().get();
        RecyclerView catalog = activity.findViewById(R.id.recycler_view);
        waitFor(() -> catalog.getAdapter().getItemCount() == 5 && catalog.getChildCount() > 0);
        ((EditText) activity.findViewById(R.id.et_search)).setText("kefir");
        // The search is applied after the text changes, not on the same call, so the count is
        // polled until it falls from five to two.
        waitFor(() -> catalog.getAdapter().getItemCount() == 2);
        assertEquals("Kefir 1 l", ((TextView) catalog.getChildAt(0).findViewById(R.id.sku_name)).getText().toString());

        // Clearing the search first means only the category filter narrows the list below.
        activity.findViewById(R.id.ib_clear).performClick();
        ((Spinner) activity.findViewById(R.id.filter_categories)).setSelection(2);
        // The count is already 2 before the clear takes effect, so waiting on it could pass too
        // early; settle runs the looper for a fixed number of rounds instead.
        OrderTestKit.settle();
        assertEquals(2, catalog.getAdapter().getItemCount());
        assertEquals("Orange juice 0.2 l", ((TextView) catalog.getChildAt(0).findViewById(R.id.sku_name)).getText().toString());
    }

    /** Opens the checkout's detail form with these catalog rows ordered once each. */
    private static Activity checkout(String store, int... rows) {
        // Opens in visit mode rather than from a card. rows are adapter positions, each tapped
        // once: checkout("TP-003", 0, 1) orders rows 0 and 1 with a quantity of 1 each.
        Activity activity = Robolectric.buildActivity(OrderActivity.class,
                OrderTestKit.visitIntent(store)).setup().get();
        RecyclerView catalog = activity.findViewById(R.id.recycler_view);
        // More than one child is needed because callers tap row 1 as well as row 0.
        waitFor(() -> catalog.getAdapter().getItemCount() == 5 && catalog.getChildCount() > 1);
        for (int row : rows) catalog.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_plus_sku).performClick();
        activity.findViewById(R.id.checkout_button).performClick();
        // The detail list is ready once it has one child per ordered row.
        waitFor(() -> activity.findViewById(R.id.btn_next) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount() == rows.length);
        return activity;
    }

    @Test
    public void dropsLinesSetToZeroBeforeSending() {
        OrderTestKit kit = new OrderTestKit();
        Activity activity = checkout("TP-003", 0, 1);
        RecyclerView lines = activity.findViewById(R.id.recycler_view);
        // Minus takes the second line from 1 to 0, so the sent order must hold only the first SKU.
        lines.getChildAt(1).findViewById(R.id.iv_minus_sku).performClick();
        activity.findViewById(R.id.btn_next).performClick();
        activity.findViewById(R.id.btn_next).performClick();

        waitFor(() -> activity.findViewById(R.id.tv_success).getVisibility() == View.VISIBLE);
        synchronized (kit.server.state()) {
            JsonObject order = kit.server.state().orders.values().stream()
                    .max((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong())).get();
            assertEquals("TP-003", order.get("store_ext_id").getAsString());
            assertEquals(1, order.getAsJsonArray("skus").size());
        }
    }

    @Test
    public void keepsTheOrderWhenTheSessionHasExpired() {
        OrderTestKit kit = new OrderTestKit();
        int before = kit.server.state().orders.size();
        Activity activity = checkout("TP-003", 0);
        // Expired access tokens and no refresh tokens leave the send unable to re-authorize, so
        // the server rejects it.
        kit.server.state().expireAccessTokens();
        kit.server.state().refreshTokens.clear();
        activity.findViewById(R.id.btn_next).performClick();
        activity.findViewById(R.id.btn_next).performClick();

        // A dialog appears instead of the success view, so the test waits for any dialog fragment
        // rather than for a particular one.
        waitFor(() -> ((FragmentActivity) activity).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DialogFragment));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_success).getVisibility());
        synchronized (kit.server.state()) {
            assertEquals(before, kit.server.state().orders.size());
        }
        // The server gained no order, and the detail list still holds its single line, so the user
        // can send it again.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
