/*
 * Robolectric tests of a merchandiser's visit: starting it from a trade point's action card, the
 * entrance photo, sending answers, SKU problems and photos to the stub server, planograms, and My
 * reports sending unsent visits. Before each test, signIn grants location, clears the uploader and
 * local-broadcast singletons and signs in as user 101, and TestServer supplies the StubServer
 * whose state is read under its own lock. Progress is driven by settle, which idles the main
 * looper and runs by hand the services and jobs the app started. delivered and serverVisit compare
 * the local ReportDataBase record with the server's copy. connection(false) must come before
 * connection(true), which restores the network it saved.
 */
package ru.solnotor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.ISkuProblemsRepository;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.SkuProblemsProvider;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.camera.CameraActivity;
import ru.solnotor.android.activities.location_actions.LocationActionsActivity;
import ru.solnotor.android.activities.questionary_camera.QuestionaryCameraActivity;
import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.helpers.ActivityBridge;
import ru.solnotor.android.helpers.camera.CameraPreviewActivity;
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper;
import ru.solnotor.android.models.Target;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.baseReport.Visit;
import ru.solnotor.android.models.baseReport.VisitTimeInfo;
import ru.solnotor.android.models.json.visit.VisitPlanJson;
import ru.solnotor.android.providers.DefaultOkHttpClient;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.service.VisitUploader;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;
import ru.solnotor.android.testing.TestServer;
import stubserver.StubServer;

/**
 * A visit started from a trade point's action card: inside the radius with its entrance photo, refused outside;
 * sent; its planograms; My reports from the main screen's drawer sending unsent visits, all or one.
 */
@RunWith(RobolectricTestRunner.class)
// instrumentedPackages gives this class a sandbox of its own: the device's position it moves and the app's process-wide
// singletons it leaves (the visit uploader) stay out of the other test classes
@Config(instrumentedPackages = "com.google.android.gms.location", shadows = ShadowPlayServicesLocation.Fused.class)
public class VisitTest {
    // seed location 1 (TP-001), visited by merch 101
    static final double LAT = 55.757, LON = 37.614;

    /**
     * The application every helper reads permissions, services and strings from, reset before each
     * test.
     */
    private Application app;
    /**
     * The stub server shared through TestServer; its state is only read inside synchronized blocks
     * on that state object.
     */
    private StubServer server;
    /**
     * The active network saved by connection(false) and put back by connection(true); it is null
     * until the first drop.
     */
    private NetworkInfo network;

    @Before
    public void signIn() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        ShadowBuild.setRadioVersion("1.0");
        // Location permission, location enabled and GPS on, so the app's location checks pass and
        // the shadowed position is used.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        server = TestServer.get();
        // the uploader and the local broadcasts are process-wide singletons holding the application of the test that made them
        ReflectionHelpers.setStaticField(VisitUploader.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
        // Signs in as user 101, the id the server later records on each started visit.
        Authorization.open("+70000000101", "merch-101");
    }

    /**
     * Seed location 1 at LAT and LON, the point most tests use.
     */
    static Target target() {
        return target(1, "TP-001", "Perekrestok", "Moscow, Tverskaya st, 1", LAT, LON);
    }

    /**
     * Builds a planned Target the way the app does from server JSON. The strings are pasted into
     * the JSON unescaped, so they must hold no quote or backslash.
     */
    static Target target(int id, String externalId, String name, String address, double lat, double lon) {
        VisitPlanJson.LocationJson json = App.gson().fromJson("{\"id\":" + id + ",\"external_id\":\"" + externalId + "\",\"name\":\""
                + name + "\",\"address\":\"" + address + "\",\"latitude\":" + lat + ",\"longitude\":" + lon + "}",
                VisitPlanJson.LocationJson.class);
        // The plan date is a fixed string, the same for every target built here.
        return Target.createPlannedTarget(json, "2026-12-16");
    }

    @Test
    public void visitStartsInsideTheRadiusWithItsEntrancePhoto() throws Exception {
        // 0.001 degree of latitude is about 111 m north of the point, close enough for the card to
        // open the visit.
        ShadowPlayServicesLocation.at(LAT + 0.001, LON);
        LocationActionsActivity card = openCard();
        // Found by the card's title text for the visit action, taken from the app's custom
        // strings.
        click(card, CustomResourcesHelper.Companion.visitTitle());
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(TradePointActivity.class.getName(), next.getComponent().getClassName());

        TradePointActivity screen = Robolectric.buildActivity(TradePointActivity.class, next).setup().get();
        // Polls up to 40 times, with ten settle rounds each, until the screen has loaded its
        // visit.
        for (int i = 0; i < 40 && screen.getVisit() == null; i++) settle(10);
        IVisit visit = screen.getVisit();
        assertNotNull(visit);
        assertTrue(visit.getQuestionaries().size() > 0);

        // Also waits until the visit has a server id, so the started visit is on the server when
        // it is read below.
        File photo = takeEntrancePhoto(screen);
        visit = screen.getVisit();
        assertEquals(photo.getAbsolutePath(), visit.getEntrancePhoto());
        assertNotNull(visit.getVisitTimeInfo().getStarted());
        // The server writes its state on its own threads; reading under the same lock keeps the
        // map steady while it is checked.
        synchronized (server.state()) {
            JsonObject started = server.state().visits.get(visit.getId());
            assertNotNull(started);
            assertEquals(1, started.get("location_id").getAsLong());
            assertEquals(101, started.get("user_id").getAsLong());
            assertEquals("started", started.get("status").getAsString());
        }
    }

    @Test
    public void visitIsRefusedOutsideTheRadius() throws Exception {
        // 0.1 degree of latitude is about 11 km away: the card refuses, starts nothing and shows
        // the nearby warning in a snackbar.
        ShadowPlayServicesLocation.at(LAT + 0.1, LON);
        LocationActionsActivity card = openCard();
        click(card, CustomResourcesHelper.Companion.visitTitle());
        assertNull(shadowOf(card).getNextStartedActivity());
        assertTrue(snackbarText(card).contains(app.getString(R.string.nearby_warn)));
    }


    @Test
    public void visitIsSentWithItsPhotoAndAnswers() throws Exception {
        // The device stands exactly on the point built below.
        ShadowPlayServicesLocation.at(55.76, 37.625);
        Bundle data = new Bundle();
        data.putParcelable("TARGET", target(3, "TP-003", "Pyaterochka", "Moscow, Myasnitskaya st, 5", 55.76, 37.625));
        // The target is handed over through ActivityBridge rather than an intent extra, so the
        // screen below is built without an intent.
        new ActivityBridge(app).setData(data);
        TradePointActivity screen = Robolectric.buildActivity(TradePointActivity.class).setup().get();
        for (int i = 0; i < 40 && screen.getVisit() == null; i++) settle(10);
        takeEntrancePhoto(screen);
        IVisit visit = screen.getVisit();
        for (Questionary questionary : visit.getQuestionaries()) {
            // Only the questionary with schema 12 is answered, which is the single report the
            // server is expected to hold.
            if (questionary.getSchemaId() == 12) {
                questionary.getScreen(0).getQuestions().get(0).setValue("55.5");
            }
        }

        // refused while the problems of the store's required SKUs (one each, which the visit made) are not filled in
        screen.findViewById(R.id.send_report).performClick();
        // The first send stops at a snackbar asking for SKU problems; the wait polls for that
        // text.
        ShellKit.waitFor(() -> snackbarText(screen).contains(CustomResourcesHelper.Companion.needToFillSkuProblems()));
        ISkuProblemsRepository skuProblems = SkuProblemsProvider.provideRepository();
        for (String sku : new String[] {"SKU-1", "SKU-2"}) {
            // "out of stock", saved as the SKU problem screen saves it
            SkuProblem problem = skuProblems.getCurrentSkuProblem("TP-003", "", null, visit.getDatabaseId(), sku).blockingGet();
            // Problem id 61 is the one later found in each server record's issues as [61].
            problem.selectProblem(problem.getProblemById("61"));
            skuProblems.saveSkuProblem(problem).blockingAwait();
        }
        screen.findViewById(R.id.send_report).performClick();
        // Sending asks for confirmation in an AlertDialog, whose positive button goes on with the
        // send.
        ShellKit.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Up to 30 polls of ten rounds each until the local record and the server both show the
        // visit delivered.
        for (int i = 0; i < 30 && !delivered(visit); i++) settle(10);

        synchronized (server.state()) {
            JsonObject sent = server.state().visits.get(visit.getId());
            assertEquals("finished", sent.get("status").getAsString());
            // One photo: only the entrance photo was taken.
            assertEquals(1, sent.getAsJsonArray("photo_ids").size());
            assertEquals(1, sent.getAsJsonArray("reports").size());
            JsonObject report = server.state().reports.get(sent.getAsJsonArray("reports").get(0).getAsLong());
            assertEquals(12, report.get("questionary_id").getAsLong());
            // Exactly two server SKU problems carry this visit's id and issues [61], one for each
            // SKU saved above.
            assertEquals(2, server.state().skuProblems.values().stream()
                    .filter(p -> p.has("visit_id") && p.get("visit_id").getAsLong() == visit.getId() && "[61]".equals(p.get("issues").toString())).count());
        }
        // After a successful send the screen closes itself.
        assertTrue(screen.isFinishing());
    }

    /**
     * No connection and nothing cached for Dixy: the visit can't load, and its Photo report (the app's default
     * questionary 3) is filled with five photos once the connection is back and sent with the entrance photo.
     */
    @Test
    public void photoReportIsSentWhenTheVisitCannotLoad() throws Exception {
        ShadowPlayServicesLocation.at(55.748, 37.61);
        // Drops the connection before the card opens, so neither the card nor the visit screen can
        // load anything.
        connection(false);
        LocationActionsActivity card = openCard(target(4, "TP-004", "Dixy", "Moscow, Arbat st, 20", 55.748, 37.61));
        click(card, CustomResourcesHelper.Companion.visitTitle());
        TradePointActivity screen = Robolectric.buildActivity(TradePointActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        // Waits up to 40 polls for the loading-error layout to show, which is where the photo
        // report button appears.
        for (int i = 0; i < 40 && !screen.findViewById(R.id.loading_error_layout).isShown(); i++) settle(10);
        assertTrue(screen.findViewById(R.id.photo_report_button).isShown());
        screen.findViewById(R.id.photo_report_button).performClick();

        // The connection comes back before the entrance photo, so the photos and visit can be
        // uploaded.
        connection(true);
        takeEntrancePhoto(screen);
        // The questionary list shows its entries with a bullet prefix, so the exact text includes
        // it.
        click(screen, "• " + app.getString(R.string.photo_report));
        View addPhoto = screen.findViewById(R.id.btn_add_photo);
        ShellKit.waitFor(() -> addPhoto.isShown());
        addPhoto.performClick();
        // The add-photo tap asks for a result; the same request intent is used to build the camera
        // and later to deliver its result.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        QuestionaryCameraActivity camera = Robolectric.buildActivity(QuestionaryCameraActivity.class, request.intent).setup().get();
        for (int i = 1; i <= 5; i++) {
            camera.findViewById(R.id.image_capture_btn).performClick();
            String count = camera.getString(R.string.questionary_camera_photo_count, i);
            // Waits for the counter to read i before the next capture, so each of the five photos
            // is saved before another is taken.
            ShellKit.waitFor(() -> count.contentEquals(((TextView) camera.findViewById(R.id.captured_photo_count)).getText()));
        }
        camera.findViewById(R.id.complete_btn).performClick();
        // The camera's result code and intent are fed back to the visit screen as its activity
        // result.
        shadowOf(screen).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        settle(1);
        // Back leaves the photo report for the visit screen, where the send button is.
        screen.onBackPressed();
        settle(1);

        IVisit visit = screen.getVisit();
        screen.findViewById(R.id.send_report).performClick();
        ShellKit.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 30 && !delivered(visit); i++) settle(10);
        JsonObject sent = serverVisit(visit);
        assertEquals("finished", sent.get("status").getAsString());
        // 6 photos: the five of the photo report plus the entrance photo.
        assertEquals(6, sent.getAsJsonArray("photo_ids").size());
        synchronized (server.state()) {
            // The single report sent belongs to questionary 3, the default Photo report.
            assertEquals(3, server.state().reports.get(sent.getAsJsonArray("reports").get(0).getAsLong()).get("questionary_id").getAsLong());
        }
    }

    @Test
    public void planogramsShowInTheGalleryAndFullScreen() throws Exception {
        ShadowPlayServicesLocation.at(LAT, LON);
        Bundle data = new Bundle();
        data.putParcelable("TARGET", target());
        new ActivityBridge(app).setData(data);
        TradePointActivity screen = Robolectric.buildActivity(TradePointActivity.class).setup().get();
        for (int i = 0; i < 40 && screen.getVisit() == null; i++) settle(10);
        // clickMenuItem returns true only when the screen handled the planogram item.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.show_planogram));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, next).setup().get();
        // The gallery's title is the trade point's name.
        assertEquals("Perekrestok", gallery.getSupportActionBar().getTitle().toString());
        androidx.recyclerview.widget.RecyclerView grid = gallery.findViewById(R.id.gallery_grid);
        // Robolectric lays nothing out by itself; measuring and laying out lets the grid create
        // its item views before children are counted or clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        // Two planograms for the seed point.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertNotNull(find(gallery.getWindow().getDecorView(), "Drinks fridge layout"));
        grid.getChildAt(1).performClick();
        // Runs the queued fragment transaction that opens the full-screen slideshow.
        shadowOf(Looper.getMainLooper()).idle();
        // The slideshow may be nested, so the search goes down through child fragment managers.
        assertNotNull(find(gallery.getSupportFragmentManager().getFragments(), ru.solnotor.android.fragments.GallerySlideShowFragment.class));
    }

    /** My reports from the main screen's drawer: a visit finished offline is listed unsent; "send all" sends it. */
    @Test
    @Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class})
    public void myReportsListsAnUnsentVisitAndSendsAll() throws Exception {
        // Stored on the device only, with server id 0.
        IVisit visit = finishedOffline(target());
        // The position is set and Main is started before the drawer is used.
        ReportUploadActivity reports = openMyReports();
        View row = row(reports, "Perekrestok");
        // The row for the seed point shows the unsent label.
        assertNotNull(find(row, app.getString(R.string.report_unsent)));

        // the button takes one tap in two seconds: the test's clock has to move on first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        reports.findViewById(R.id.sendAll).performClick();
        // One round starts the upload the button scheduled; the wait then polls until the visit is
        // delivered.
        settle(1);
        ShellKit.waitFor(() -> delivered(visit));
        assertEquals("finished", serverVisit(visit).get("status").getAsString());
        // The list refreshes after the upload, so the row is looked up again until it shows the
        // sent label.
        ShellKit.waitFor(() -> find(row(reports, "Perekrestok"), app.getString(R.string.report_sent)) != null);
    }

    /** A report's sheet in My reports resends that one visit alone. */
    @Test
    @Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class})
    public void myReportsResendsOneVisit() throws Exception {
        // Two unsent visits, so resending one can be told apart from sending all.
        IVisit one = finishedOffline(target());
        IVisit other = finishedOffline(target(3, "TP-003", "Pyaterochka", "Moscow, Myasnitskaya st, 5", 55.76, 37.625));
        ReportUploadActivity reports = openMyReports();

        // Tapping a row opens its sheet as a dialog.
        row(reports, "Perekrestok").performClick();
        // the sheet: the report's name and its retry
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(find(sheet.getWindow().getDecorView(), "Perekrestok"));
        sheet.findViewById(R.id.retry).performClick();
        // the job the sheet scheduled (and not the one for the rest, which the uploader schedules after it)
        settle(1);
        ShellKit.waitFor(() -> delivered(one));
        assertEquals("finished", serverVisit(one).get("status").getAsString());
        // The other visit still has server id 0, so it was not sent.
        assertEquals(0, ReportDataBase.getByDatabaseId(other.getDatabaseId()).getId());
    }

    /** The connection drops (the device has no network and the proxy the JVM goes through is a closed port) or comes back. */
    private void connection(boolean up) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        if (up) {
            // Restores the network saved by the earlier drop; without one, this sets a null
            // network.
            shadowOf(connectivity).setActiveNetworkInfo(network);
            // Points the JVM's settings back at the stub server, replacing the proxy port set on
            // the drop.
            StubServer.configureJvm(server);
        } else {
            // Keeps the current network so connection(true) can put it back.
            network = connectivity.getActiveNetworkInfo();
            shadowOf(connectivity).setActiveNetworkInfo(null);
            System.setProperty("https.proxyPort", "1");
        }
        // OkHttp reuses pooled connections; evicting them makes the next request open a new one
        // under the new settings.
        DefaultOkHttpClient.getOkClient().connectionPool().evictAll();
    }

    /** A visit to the point finished with no network: kept on the device, not sent. */
    private IVisit finishedOffline(Target point) {
        // A visit to the point for user 101, built locally and never sent.
        Visit visit = new Visit(point, 101);
        VisitTimeInfo time = visit.getVisitTimeInfo();
        // Started then finished at once, so it counts as a finished report.
        time.start();
        time.finish();
        // ReportDataBase.add returns the local database id, which is how every later lookup finds
        // this visit.
        visit.setDatabaseId(ReportDataBase.add(visit));
        return visit;
    }

    private ReportUploadActivity openMyReports() throws Exception {
        ShadowPlayServicesLocation.at(LAT, LON);
        MainActivity main = ShellKit.start(MainActivity.class, new Intent(app, MainActivity.class));
        ShellKit.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);
        ((NavigationView) main.findViewById(R.id.left_drawer)).getMenu().performIdentifierAction(R.id.nav_my_reports, 0);
        // Takes the intent Main started for My reports and builds that screen from it.
        return ShellKit.start(ReportUploadActivity.class, ShellKit.next(main, ReportUploadActivity.class));
    }

    /** The row of My reports' list that shows the trade point's name, waiting for the list to load. */
    private static View row(ReportUploadActivity reports, String name) {
        RecyclerView list = reports.findViewById(R.id.recycler_view);
        // A one-element array so the polled lambda can hand the row out.
        View[] row = new View[1];
        ShellKit.waitFor(() -> {
            // Measured and laid out on every poll, so rows bound after the list loads become
            // children.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                // With several matching children, the last one wins.
                if (find(list.getChildAt(i), name) != null) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        return row[0];
    }

    private boolean delivered(IVisit visit) {
        IVisit stored = ReportDataBase.getByDatabaseId(visit.getDatabaseId());
        // Delivered means a server id is set, the server holds that visit and the local record
        // marks all its data delivered; the id is checked first.
        return stored.getId() != 0 && serverVisit(stored) != null && stored.isDeliveredAllData();
    }

    private JsonObject serverVisit(IVisit visit) {
        // The server id is read from the local database, since the caller's object may still hold
        // 0.
        long id = ReportDataBase.getByDatabaseId(visit.getDatabaseId()).getId();
        synchronized (server.state()) {
            return server.state().visits.get(id);
        }
    }

    /**
     * Depth-first over each fragment and its child fragments; returns the first instance of type,
     * or null.
     */
    static androidx.fragment.app.Fragment find(List<androidx.fragment.app.Fragment> fragments, Class<?> type) {
        for (androidx.fragment.app.Fragment f : fragments) {
            if (type.isInstance(f)) return f;
            androidx.fragment.app.Fragment inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void cameraFailsWhenItsPictureCannotBeWritten() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        settle(1);
        // Removes the photos directory's files and then the directory, so the capture has nowhere
        // to write.
        File photos = new File(app.getExternalFilesDir(null), "photos");
        for (File f : photos.listFiles()) f.delete();
        assertTrue(photos.delete());
        camera.findViewById(R.id.image_capture_btn).performClick();
        // Waits until either the camera closes or it starts the preview.
        ShellKit.waitFor(() -> camera.isFinishing() || shadowOf(camera).peekNextStartedActivity() != null);
        assertNull(shadowOf(camera).peekNextStartedActivity());
        // A failed write ends with no preview and RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
    }

    /** Taps the entrance photo and takes it with the built-in camera (its stand-in's picture), accepting the preview. */
    File takeEntrancePhoto(TradePointActivity screen) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        screen.findViewById(R.id.entrance_photo).performClick();
        // The entrance photo opens the camera for a result; this request's intent is reused to
        // deliver that result.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), request.intent.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, request.intent).setup().get();
        // One round lets the camera finish starting before the capture tap.
        settle(1);
        camera.findViewById(R.id.image_capture_btn).performClick();
        Intent[] preview = new Intent[1];
        // Polls for the preview the capture starts and keeps its intent in the array.
        ShellKit.waitFor(() -> (preview[0] = shadowOf(camera).getNextStartedActivity()) != null);
        CameraPreviewActivity previewScreen = Robolectric.buildActivity(CameraPreviewActivity.class, preview[0]).setup().get();
        // Saving in the preview returns its result and closes it.
        previewScreen.findViewById(R.id.save_photo).performClick();
        ShellKit.waitFor(previewScreen::isFinishing);
        // Feeds the preview's result to the camera, which then closes with its own result.
        shadowOf(camera).receiveResult(preview[0], shadowOf(previewScreen).getResultCode(), shadowOf(previewScreen).getResultIntent());
        ShellKit.waitFor(camera::isFinishing);
        Intent result = shadowOf(camera).getResultIntent();
        // Hands the camera's result to the visit screen, as the system would.
        shadowOf(screen).receiveResult(request.intent, shadowOf(camera).getResultCode(), result);
        // Up to 20 polls of ten rounds until the visit has its server id.
        for (int i = 0; i < 20 && screen.getVisit().getId() == 0; i++) settle(10);

        // The photo path is read from the camera result's MediaStore.EXTRA_OUTPUT extra.
        return new File(result.getStringExtra(MediaStore.EXTRA_OUTPUT));
    }

    private LocationActionsActivity openCard() throws Exception {
        return openCard(target());
    }

    private LocationActionsActivity openCard(Target point) throws Exception {
        Intent intent = new Intent(app, LocationActionsActivity.class).putExtra("TARGET", point);
        LocationActionsActivity card = Robolectric.buildActivity(LocationActionsActivity.class, intent).setup().get();
        // Twenty rounds let the card settle its location and start-up work.
        settle(20);
        return card;
    }

    static void click(Activity activity, String text) {
        // The text may sit in a child of the clickable view, so the search goes up the parents
        // until one has a click listener.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // the card takes one click in half a second: the test's clock has to move on first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        // Runs what the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View v, String text) {
        // Depth-first; only a TextView whose whole text equals text matches, and the first one
        // found is returned.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String snackbarText(Activity activity) {
        // Gathers the text of each snackbar in the window; with none it returns the empty string,
        // so contains checks fail.
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return String.join("\n", texts);
    }

    private static void collect(View v, List<String> texts) {
        // A snackbar's own children are not searched further once its text is taken.
        if (v instanceof Snackbar.SnackbarLayout) {
            TextView t = v.findViewById(com.google.android.material.R.id.snackbar_text);
            texts.add(t.getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /** Runs the main looper and the services started meanwhile for a while. */
    @SuppressWarnings("unchecked")
    static void settle(int rounds) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Each round idles the main looper, starts at most one started service, runs all pending
        // jobs, then sleeps 20 ms. For example, settle(10) sleeps about 200 ms and starts up to
        // ten services.
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                // The service is created and given one start command, with round number i + 1 as
                // its start id.
                Robolectric.buildService(type, service).create().startCommand(0, i + 1);
            }
            // the job scheduler runs the jobs the app schedules at once
            JobScheduler jobs = app.getSystemService(JobScheduler.class);
            for (JobInfo job : jobs.getAllPendingJobs()) {
                // Cancelled before running, so the same job is not run again in the next round.
                jobs.cancel(job.getId());
                Class<? extends JobService> type = (Class<? extends JobService>) Class.forName(job.getService().getClassName());
                // JobParameters has no public constructor here; an instance is made through the
                // shadow API and its job id and extras are set by reflection.
                JobParameters params = Shadow.newInstanceOf(JobParameters.class);
                ReflectionHelpers.setField(params, "jobId", job.getId());
                ReflectionHelpers.setField(params, "extras", job.getExtras());
                // Each job runs on a fresh service instance; the value onStartJob returns is
                // ignored.
                Robolectric.buildService(type).create().get().onStartJob(params);
            }
            // Gives background threads, such as uploads and the stub server, time to make progress
            // between rounds.
            Thread.sleep(20);
        }
    }
}
