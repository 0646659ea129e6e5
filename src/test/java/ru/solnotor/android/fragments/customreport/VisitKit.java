package ru.solnotor.android.fragments.customreport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.mysalesteam.ru.ordermodule.ShadowBarcodeScanning;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.barcode_scanner.BarcodeScannerActivity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.mlkit.vision.barcode.Barcode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.TradePointActivity;
import ru.solnotor.android.activities.camera.CameraActivity;
import ru.solnotor.android.activities.questionary_camera.QuestionaryCameraActivity;
import ru.solnotor.android.database.Repository;
import ru.solnotor.android.helpers.camera.CameraPreviewActivity;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.service.NetworkController;
import ru.solnotor.android.testing.TestServer;

import stubserver.Store;

/**
 * What the questionnaire tests share: a merchandiser signed in against the stand-in server with
 * today's plan cached, the visit screen of a planned trade point opened as its action card opens it,
 * the entrance photo taken with the built-in camera (the camera stand-in hands back a small image),
 * runs of the looper and the services started meanwhile, and views found by their text.
 */
final class VisitKit {

    /** The visit screen, as the system drives it. */
    private static ActivityController<TradePointActivity> visit;

    private VisitKit() {
    }

    /**
     * The visit screen of the planned trade point with the given name, its visit composed. The seed's route
     * changes with the weekday, so the point is first put on the merchandiser's route for today.
     */
    static TradePointActivity openVisit(String name) throws Exception {
        Store state = TestServer.get().state();
        synchronized (state) {
            JsonArray today = state.users.get(101L).getAsJsonArray("route")
                    .get(state.now().getDayOfWeek().getValue() - 1).getAsJsonArray();
            for (JsonObject location : state.locations.values()) {
                JsonPrimitive id = location.getAsJsonPrimitive("id");
                if (name.equals(location.get("name").getAsString()) && !today.contains(id)) today.add(id);
            }
        }
        ShadowBuild.setRadioVersion("1.0");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Authorization.open("+70000000101", "merch-101");
        assertNotNull(Authorization.getLastCachedSession());
        new NetworkController().getPlanned(new Repository(), App.network());
        ITarget target = null;
        for (ITarget t : new Repository().getTodayPlanTargets()) {
            if (name.equals(t.getName())) target = t;
        }
        assertNotNull(target);
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        TradePointActivity.startThisActivityForResult(card, target, null, 199);
        visit = Robolectric.buildActivity(TradePointActivity.class, shadowOf(card).getNextStartedActivity()).setup();
        waitFor(() -> visit.get().getVisit() != null);
        return visit.get();
    }

    /** Taps the entrance photo and takes it with the built-in camera, accepting the preview. */
    static void takeEntrancePhoto(TradePointActivity visitScreen) {
        visitScreen.findViewById(R.id.entrance_photo).performClick();
        Intent cameraIntent = shadowOf(visitScreen).getNextStartedActivity();
        CameraActivity camera = away(CameraActivity.class, cameraIntent);
        View shutter = camera.findViewById(R.id.image_capture_btn);
        idle();
        // the shutter shows, with a size a user can tap
        assertTrue(shutter.isShown() && shutter.getWidth() > 0 && shutter.getHeight() > 0);
        shutter.performClick();
        Intent[] preview = new Intent[1];
        waitFor(() -> (preview[0] = shadowOf(camera).getNextStartedActivity()) != null);
        CameraPreviewActivity previewScreen = Robolectric.buildActivity(CameraPreviewActivity.class, preview[0]).setup().get();
        previewScreen.findViewById(R.id.save_photo).performClick();
        waitFor(previewScreen::isFinishing);
        shadowOf(camera).receiveResult(preview[0], shadowOf(previewScreen).getResultCode(), shadowOf(previewScreen).getResultIntent());
        waitFor(camera::isFinishing);
        back(cameraIntent, camera);
        waitFor(() -> visitScreen.getVisit().hasEntrancePhoto());
    }

    /** The card of a question (its adapter position: the question's index plus one) on a screen of the open questionnaire. */
    static View question(int screen, int position) {
        TabQuestionaryFragment tab = TabQuestionaryFragment.getInstance();
        tab.viewPager.setCurrentItem(screen, false);
        idle();
        RecyclerView list = null;
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page.getArguments() != null && page.getArguments().getInt(QuestionaryScreenFragment.ARGUMENT_PAGE_NUMBER) == screen) {
                list = page.requireView().findViewById(R.id.questionsView);
            }
        }
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Takes one photo (kept without a preview, as the user option has it by default) with the questionnaire camera
     * opened by the card's photo button, and returns with it. */
    static void takeQuestionPhoto(TradePointActivity visitScreen, View card) {
        card.findViewById(R.id.btn_add_photo).performClick();
        Intent cameraIntent = shadowOf(visitScreen).getNextStartedActivity();
        QuestionaryCameraActivity camera = away(QuestionaryCameraActivity.class, cameraIntent);
        camera.findViewById(R.id.image_capture_btn).performClick();
        String count = camera.getString(R.string.questionary_camera_photo_count, 1);
        waitFor(() -> ((TextView) camera.findViewById(R.id.captured_photo_count)).getText().toString().equals(count));
        camera.findViewById(R.id.complete_btn).performClick();
        back(cameraIntent, camera);
    }

    /** Taps the button that opens the barcode scanner, with the code in front of the camera, and returns with it. */
    static void scanQrCode(View scanButton, String code) {
        ShadowBarcodeScanning.code = code;
        ShadowBarcodeScanning.valueType = Barcode.TYPE_TEXT;
        scanButton.performClick();
        Intent scannerIntent = shadowOf(visit.get()).getNextStartedActivity();
        BarcodeScannerActivity scanner = away(BarcodeScannerActivity.class, scannerIntent);
        waitFor(scanner::isFinishing);
        back(scannerIntent, scanner);
    }

    /** The visit screen leaves the front for a screen it started, which opens. */
    private static <T extends Activity> T away(Class<T> type, Intent intent) {
        visit.pause().stop();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The started screen has finished: the visit screen comes back to the front with its result. */
    private static void back(Intent request, Activity finished) {
        visit.restart();
        shadowOf(visit.get()).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        visit.resume();
        idle();
    }

    /** Runs the main looper (its clock 10 ms on) and the services started meanwhile, as the system would. */
    @SuppressWarnings("unchecked")
    static void idle() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits (the app works on its own threads) until the condition holds, idling the main looper. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 2000; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting");
    }

    /** The row under root that takes the taps of the visible text it shows. */
    static View row(View root, String text) {
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The visible view under root showing exactly the text, or null. */
    static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
