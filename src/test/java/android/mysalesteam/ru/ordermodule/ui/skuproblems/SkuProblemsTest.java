/*
 * Exercises the order module's SKU problem flows, mostly through OrderActivity opened either from
 * a visit screen or with a visit work intent. Each test builds a fresh OrderTestKit and creates a
 * visit for a trade point. It then either drives the UI (SKU list, problem editor, category
 * filter, barcode scanner) or calls ExternalInteractor and the SKU problems repository directly.
 * Results are checked on screen or in the kit's server state, which is always read inside a block
 * synchronized on that state object. The row, problem and snackbar helpers match views by their
 * text.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems;

import static android.mysalesteam.ru.ordermodule.OrderTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.mysalesteam.ru.ordermodule.ExternalInteractor;
import android.mysalesteam.ru.ordermodule.OrderTestKit;
import android.mysalesteam.ru.ordermodule.ShadowBarcodeScanning;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.ISkuProblemsRepository;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.SkuProblemsProvider;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.barcode_scanner.BarcodeScannerActivity;
import android.mysalesteam.ru.ordermodule.R;
import ru.solnotor.android.activities.OrderActivity;
import ru.solnotor.android.activities.TradePointActivity;
import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper;
import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.editskuproblem.EditSkuProblemFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.mlkit.vision.barcode.Barcode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** From the visit screen: a SKU's problem created with a comment and a photo, then finished and sent with the visit and its time spent. */
@RunWith(RobolectricTestRunner.class)
public class SkuProblemsTest {

    /** The row of a SKU list whose title reads so, if it is shown. */
    static View row(Activity activity, int list, String title) {
        RecyclerView rv = activity.findViewById(list);
        // The rv != null test in the loop condition makes a missing list return null. Only
        // children currently attached to the RecyclerView are checked, so a row that is not laid
        // out is not found.
        for (int i = 0; rv != null && i < rv.getChildCount(); i++)
            if (((TextView) rv.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(title)) return rv.getChildAt(i);
        return null;
    }

    @Test
    public void createsProblemWithPhotoAndSendsItWithTheVisit() throws IOException {
        // The kit is kept because its server state is read at the end to see what the visit sent.
        OrderTestKit kit = new OrderTestKit();
        // The local visit id is kept to map it to the server id with ReportDataBase.getServerId in
        // the asserts.
        long visit = OrderTestKit.visit("TP-003");
        TradePointActivity visitScreen = OrderTestKit.visitScreen(visit);
        // The controller is kept so the activity can be paused and resumed after the photo result.
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class,
                OrderTestKit.openFromVisit(visitScreen, true)).setup();
        FragmentActivity activity = controller.get();
        waitFor(() -> row(activity, R.id.sku_list, "Kefir 1 l (Dairyland)") != null);
        // the problems tab (its view with the count of problems not filled in) reads its title
        TextView problemsTab = ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).getCustomView().findViewById(R.id.text);
        assertTrue(problemsTab.isShown());
        assertEquals("Problems", problemsTab.getText().toString());
        // Tapping the SKU row opens the problem editor, whose problem list the next wait looks
        // for.
        row(activity, R.id.sku_list, "Kefir 1 l (Dairyland)").performClick();

        waitFor(() -> problem(activity, "Wrong price tag") != null);
        problem(activity, "Wrong price tag").performClick();
        activity.findViewById(R.id.ll_add_photo).performClick();
        // The editor fragment is found by its class name as tag, so the photo result can be
        // delivered to it directly.
        EditSkuProblemFragment edit = (EditSkuProblemFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(EditSkuProblemFragment.class.getName());
        // A small file is written in the cache dir so the photo item points to a file that exists
        // and is not empty.
        File photo = new File(activity.getCacheDir(), "shelf.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<MultiPhotoItem> photos = new ArrayList<>(List.of(new MultiPhotoItem(photo.getPath(), DateTime.now())));
        // The camera's answer is simulated by calling onActivityResult directly with request code
        // 101 and the photo list under "PHOTO_LIST". No activity is started.
        edit.onActivityResult(101, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("PHOTO_LIST", photos));
        // The pause and resume cycle comes after the result, as a return from another screen
        // would. The strip is checked only afterwards.
        controller.pause().resume();
        RecyclerView photoStrip = activity.findViewById(R.id.rv_problem_photos);
        // A count above 1 means the photo has joined the strip's existing first item.
        waitFor(() -> photoStrip.getAdapter().getItemCount() > 1);
        // the photo's thumbnail shows in the strip, beside the add-photo item
        waitFor(() -> photoStrip.findViewHolderForAdapterPosition(1) != null);
        // getGlobalVisibleRect returns true only when part of the thumbnail is visible on screen.
        assertTrue(photoStrip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_problem_photo).getGlobalVisibleRect(new Rect()));
        ((EditText) activity.findViewById(R.id.comment)).setText("Old price on the shelf");
        // Settling after setText lets pending main-thread work run before the button is pressed.
        OrderTestKit.settle();
        // "Send later" finishes the problem without sending it. The editor counts as closed once
        // its problem list is gone from the activity.
        activity.findViewById(R.id.button_send_later).performClick();
        waitFor(() -> activity.findViewById(R.id.rv_problems) == null);

        // Sending the visit is what carries the finished problem and the time spent to the server.
        OrderTestKit.sendVisit(visitScreen);
        // The state is read under its own lock, the same one the waitFor blocks in this class use.
        synchronized (kit.server.state()) {
            // The last spent-time entry is taken as this visit's, since the visit was just sent.
            JsonObject time = kit.server.state().spentTimes.get(kit.server.state().spentTimes.size() - 1);
            assertEquals(ReportDataBase.getServerId(visit), time.get("mst_visit_id").getAsLong());
            assertTrue(time.getAsJsonObject("timings").has("Dairy"));
            // Problems are picked by SKU 502 and this visit's server id, and exactly one must
            // match. The has() checks skip entries lacking either field instead of failing on
            // them.
            List<JsonObject> sent = kit.server.state().skuProblems.values().stream()
                    .filter(p -> p.has("sku_id") && p.get("sku_id").getAsLong() == 502 && p.has("visit_id")
                            && p.get("visit_id").getAsLong() == ReportDataBase.getServerId(visit)).collect(Collectors.toList());
            assertEquals(1, sent.size());
            assertEquals(OrderTestKit.USER, sent.get(0).get("user_login").getAsString());
            // The issues field is compared as its JSON text, so both order and form must match
            // exactly.
            assertEquals("[62]", sent.get(0).get("issues").toString());
            assertEquals("Old price on the shelf", sent.get(0).get("comment").getAsString());
            assertEquals(ReportDataBase.getServerId(visit), sent.get(0).get("visit_id").getAsLong());
            // One photo id shows that the single attached photo was uploaded with the problem.
            assertEquals(1, sent.get(0).getAsJsonArray("photo_ids").size());
        }
    }

    /** At a store where a required SKU is out of stock: its predefined problem takes a sub-problem and is sent with the visit. */
    @Test
    public void outOfStockProblemTakesASubProblemAndIsSent() {
        // The kit is kept for its server state, which the wait below polls.
        OrderTestKit kit = new OrderTestKit();
        long visit = OrderTestKit.visit("TP-001");
        TradePointActivity visitScreen = OrderTestKit.visitScreen(visit);
        FragmentActivity activity = Robolectric.buildActivity(OrderActivity.class,
                OrderTestKit.openFromVisit(visitScreen, true)).setup().get();
        waitFor(() -> row(activity, R.id.sku_list, "Kefir 1 l (Dairyland)") != null);
        row(activity, R.id.sku_list, "Kefir 1 l (Dairyland)").performClick();

        // Waiting for the predefined problem's row also means the editor fragment exists for the
        // lookup that follows.
        waitFor(() -> problem(activity, "Not on the shelf") != null);
        View send = activity.getSupportFragmentManager().findFragmentByTag(EditSkuProblemFragment.class.getName())
                .requireView().findViewById(R.id.button_send);
        // The send button starts disabled and becomes enabled only after a problem row is tapped.
        assertFalse(send.isEnabled());
        problem(activity, "Not on the shelf").performClick();
        assertTrue(send.isEnabled());
        send.performClick();
        // The lock is taken inside the polled lambda, so each check sees a consistent state.
        waitFor(() -> {
            synchronized (kit.server.state()) {
                return kit.server.state().skuProblems.values().stream().anyMatch(p -> p.has("sku_id") && p.get("sku_id").getAsLong() == 502
                        && p.get("issues").toString().contains("64"));
            }
        });

        // the visit's check no longer asks for the SKU problems (its questionnaire is still to be answered)
        visitScreen.findViewById(ru.solnotor.android.R.id.send_report).performClick();
        // The snackbar shows after the send-report tap. The helper searches the decor view because
        // the snackbar is not under a known id.
        waitFor(() -> snackbar(visitScreen.getWindow().getDecorView()) != null);
        assertFalse(snackbar(visitScreen.getWindow().getDecorView()).contains(CustomResourcesHelper.Companion.needToFillSkuProblems()));
    }

    /** A problem finished on the visit but not sent yet stays when the store's predefined problems come in again. */
    @Test
    public void finishedProblemOutlastsTheNextUpdateOfPredefinedProblems() {
        new OrderTestKit();
        long visit = OrderTestKit.visit("TP-002");
        ExternalInteractor interactor = new ExternalInteractor();
        // The first update loads the store's predefined problems before a problem is created for
        // the visit.
        interactor.updateSkuProblemsData("TP-002", "Moscow, Petrovka st, 12", "Magnit", visit, true).blockingAwait();
        ISkuProblemsRepository repository = SkuProblemsProvider.provideRepository();
        // A new problem for category Drinks and brand Sunny is created, then given the problem
        // with id "62" and saved.
        SkuProblem problem = repository.createNewSkuProblem("TP-002", "Moscow, Petrovka st, 12", "Magnit", visit, "Drinks", "Sunny").blockingGet();
        problem.selectProblem(problem.getProblemById("62"));
        repository.saveSkuProblem(problem).blockingAwait();
        // The problem is finished but never sent, which is the case the later update must not
        // discard.
        interactor.finishAllSkuProblems("TP-002", visit).blockingAwait();

        // The second update is the same call as the first, repeated after the problem was
        // finished.
        interactor.updateSkuProblemsData("TP-002", "Moscow, Petrovka st, 12", "Magnit", visit, true).blockingAwait();
        // The problem is looked up by its uuid for this trade point and visit. It must still
        // exist, with status 1, after the second update.
        assertEquals(1, repository.findSkuProblem("TP-002", visit, problem.getUuid()).blockingGet().getStatus());
    }

    /** The text of the snackbar shown under the view, or null. */
    private static String snackbar(View v) {
        // A SnackbarLayout is recognised by its type, and its text view read by the Material id.
        if (v instanceof Snackbar.SnackbarLayout)
            return ((TextView) v.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
        // The instanceof test in the loop condition stops the walk at leaf views. The search is
        // depth first and returns the first snackbar text found.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String text = snackbar(((ViewGroup) v).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    /** The row of the SKU problem editor's problem list that reads so. */
    private static View problem(Activity activity, String name) {
        // Same walk as row, but over the editor's problem list and its problem_name view. A
        // missing list again gives null.
        RecyclerView rv = activity.findViewById(R.id.rv_problems);
        for (int i = 0; rv != null && i < rv.getChildCount(); i++)
            if (((TextView) rv.getChildAt(i).findViewById(R.id.problem_name)).getText().toString().equals(name)) return rv.getChildAt(i);
        return null;
    }

    @Test
    public void filtersSkusByCategory() {
        new OrderTestKit();
        long visit = OrderTestKit.visit("TP-002");
        // The data is loaded directly through ExternalInteractor instead of from a visit screen,
        // before the activity opens with the sku_problems work intent.
        new ExternalInteractor().updateSkuProblemsData("TP-002", "Moscow, Petrovka st, 12", "Magnit", visit, true).blockingAwait();
        FragmentActivity activity = Robolectric.buildActivity(OrderActivity.class,
                OrderTestKit.visitWorkIntent("sku_problems", "TP-002", visit)).setup().get();
        waitFor(() -> row(activity, R.id.sku_list, "Kefir 1 l (Dairyland)") != null);
        // The filter is opened through the shadow's clickMenuItem, which invokes the menu item
        // without drawing a menu.
        Shadows.shadowOf(activity).clickMenuItem(R.id.menu_show_filter);
        Spinner categories = activity.findViewById(R.id.filter_categories);
        // The spinner fills asynchronously; three entries are awaited before one is selected.
        waitFor(() -> categories.getCount() == 3);
        // Index 2 is the entry asserted below as "Drinks". After selecting it, the list must
        // shrink to one row.
        categories.setSelection(2);
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.sku_list)).getChildCount() == 1);
        assertEquals("Drinks", categories.getSelectedItem());
        assertNotNull(row(activity, R.id.sku_list, "Orange juice 0.2 l (Sunny)"));
    }

    /**
     * The shadows replace the ML Kit scanning classes. Listing the ML Kit packages as instrumented
     * is what lets Robolectric apply those shadows to them.
     */
    @Test
    @Config(shadows = {ShadowBarcodeScanning.class, ShadowBarcodeScanning.ShadowBarcode.class, ShadowBarcodeScanning.ShadowInputImage.class},
            instrumentedPackages = {"com.google.mlkit.vision.barcode", "com.google.mlkit.vision.common"})
    public void scannedBarcodeOpensItsSku() {
        new OrderTestKit();
        long visit = OrderTestKit.visit("TP-002");
        new ExternalInteractor().updateSkuProblemsData("TP-002", "Moscow, Petrovka st, 12", "Magnit", visit, true).blockingAwait();
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class,
                OrderTestKit.visitWorkIntent("sku_problems", "TP-002", visit)).setup();
        FragmentActivity activity = controller.get();
        waitFor(() -> row(activity, R.id.sku_list, "Kefir 1 l (Dairyland)") != null);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0);
        Shadows.shadowOf(activity).clickMenuItem(R.id.menu_barcode);
        // The scan is not run by the shadow's start; the captured intent is used to build the
        // scanner by hand.
        Intent scan = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;

        // The shadow's static fields decide what the scanner reads, so they are set before the
        // scanner is built.
        ShadowBarcodeScanning.code = "4600000000028";
        ShadowBarcodeScanning.valueType = Barcode.TYPE_PRODUCT;
        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, scan).setup().get();
        waitFor(scanner::isFinishing);
        // The scanner's result intent is handed back to the first activity manually, as the
        // framework would on return.
        Shadows.shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, Shadows.shadowOf(scanner).getResultIntent());

        // The editor counts as open once its problem list is both present and shown.
        waitFor(() -> activity.findViewById(R.id.rv_problems) != null && activity.findViewById(R.id.rv_problems).isShown());
        Toolbar edit = activity.getSupportFragmentManager().findFragmentByTag(EditSkuProblemFragment.class.getName())
                .requireView().findViewById(R.id.toolbar);
        // The subtitle is filled asynchronously, so the test waits for non-empty text before
        // comparing it with the SKU's name.
        waitFor(() -> edit.getSubtitle() != null && edit.getSubtitle().length() > 0);
        assertEquals("Kefir 1 l", edit.getSubtitle().toString());
    }
}
