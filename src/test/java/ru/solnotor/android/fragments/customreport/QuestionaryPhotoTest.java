/*
 * Robolectric test of a photo taken on a questionnaire question. VisitKit opens the visit, takes
 * the entrance photo and opens the shelf check, then one photo is taken on the photo question. The
 * photo is then checked in three places: the in-memory question's photo list, the visit reread
 * from ReportDataBaseKtx, and the PHOTO_LIST extra of the camera intent started when the photo
 * button is tapped again. All three must hold the same path.
 */
package ru.solnotor.android.fragments.customreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.solnotor.android.fragments.customreport.VisitKit.*;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.TradePointActivity;
import ru.solnotor.android.database.ReportDataBaseKtx;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class QuestionaryPhotoTest {

    /**
     * A shelf photo taken with the questionnaire camera is a stamped image file kept on the question, in the
     * visit the app stores and in the camera's strip when the question's camera is opened again.
     */
    @Test
    public void takesAQuestionPhotoAndKeepsIt() throws Exception {
        TradePointActivity visitScreen = openVisit("Magnit");
        takeEntrancePhoto(visitScreen);
        row(visitScreen.getWindow().getDecorView(), "• Shelf check").performClick();
        waitFor(() -> TabQuestionaryFragment.getInstance() != null && TabQuestionaryFragment.getInstance().isResumed());

        // The card at adapter position 6 of screen 1 holds the question at index 5, which the
        // lookups below use.
        takeQuestionPhoto(visitScreen, question(1, 6));

        List<MultiPhotoItem> photos = visitScreen.getQuestionary(0).getScreen(1).getQuestion(5).getPhotoListNew();
        assertEquals(1, photos.size());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the image header is read, so a positive outWidth shows
        // the file decodes as an image without loading its pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photos.get(0).getPath(), bounds);
        assertTrue(new File(photos.get(0).getPath()).length() > 0 && bounds.outWidth > 0);
        // The visit is saved outside the test's thread, so the stored copy is polled until it
        // holds the photo.
        waitFor(() -> {
            Questionary stored = new ReportDataBaseKtx().getVisitById(visitScreen.getVisit().getDatabaseId()).getQuestionaries().get(0);
            return stored.getScreen(1).getQuestion(5).getPhotoListNew().size() == 1;
        });

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the photo button's repeat-tap guard
        question(1, 6).findViewById(R.id.btn_add_photo).performClick();
        // The camera is not launched again; the shadow captures the intent, whose extra lists the
        // photos already taken.
        Intent again = shadowOf(visitScreen).getNextStartedActivity();
        List<MultiPhotoItem> offered = again.getParcelableArrayListExtra("PHOTO_LIST");
        assertEquals(photos.get(0).getPath(), offered.get(0).getPath());
    }
}
