/*
 * Robolectric tests of opening a questionnaire from a QR code scanned on the visit screen.
 * ShadowBarcodeScanning and the instrumented ML Kit packages let VisitKit.scanQrCode choose the
 * text the scanner reads. The visit is opened and its entrance photo taken before each scan. One
 * test checks which questionnaire opens and the state of the question the code names. The other
 * checks that a code naming no questionnaire is refused.
 */
package ru.solnotor.android.fragments.customreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static ru.solnotor.android.fragments.customreport.VisitKit.*;

import android.mysalesteam.ru.ordermodule.ShadowBarcodeScanning;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.TradePointActivity;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class, ShadowBarcodeScanning.class, ShadowBarcodeScanning.ShadowBarcode.class,
        ShadowBarcodeScanning.ShadowInputImage.class},
        instrumentedPackages = {"com.google.mlkit.vision.barcode", "com.google.mlkit.vision.common"})
public class QuestionaryQrSearchTest {

    /** A QR code naming a questionnaire, a question and its answer opens that questionnaire with the answer set and locked. */
    @Test
    public void opensTheQuestionnaireAQrCodeNamesWithItsAnswer() throws Exception {
        TradePointActivity visitScreen = openVisit("Magnit");
        takeEntrancePhoto(visitScreen);

        // The code's parts are separated by '#': questionnaire title, question text and answer.
        scanQrCode(visitScreen.findViewById(R.id.start_barcode_scan_btn), "Shelf check#Is the shelf full?#true");

        waitFor(() -> TabQuestionaryFragment.getInstance() != null && TabQuestionaryFragment.getInstance().isResumed());
        // Screen 0's question at index 0 is the question the code names.
        CustomQuestion shelfFull = visitScreen.getQuestionary(0).getScreen(0).getQuestion(0);
        assertEquals("true", shelfFull.getValue());
        // The answer set from the code is locked, so the user cannot change it.
        assertFalse(shelfFull.isEditable());
    }

    /** A code that names no questionnaire of the visit opens none and says so. */
    @Test
    public void refusesACodeOfNoQuestionnaire() throws Exception {
        TradePointActivity visitScreen = openVisit("Magnit");
        takeEntrancePhoto(visitScreen);

        // The code has no '#' parts and names a title that no questionnaire of the visit has.
        scanQrCode(visitScreen.findViewById(R.id.start_barcode_scan_btn), "Fridge audit");

        // The refusal shows as the not-found text somewhere in the visible view tree, and no
        // fragment is added under the questionnaire tag.
        assertNotNull(withText(visitScreen.getWindow().getDecorView(), visitScreen.getString(R.string.visit_questionries_not_found)));
        assertNull(visitScreen.getSupportFragmentManager().findFragmentByTag(TradePointActivity.FRAGMENT_TAG_QUESTIONARY));
    }
}
