/*
 * Robolectric test that answers every question type of the shelf check through its card views. The
 * answers go through the yes button, numeric fields, a spinner, date and time pickers, a QR scan
 * and a question photo, all via the VisitKit helpers. They are then read back from the Questionary
 * model, screen by screen in question order, and compared as one list. The required-question
 * counter and the sending button show the effect of the one required comment left empty. Filling
 * that comment makes the questionnaire ready.
 */
package ru.solnotor.android.fragments.customreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.solnotor.android.fragments.customreport.VisitKit.*;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.mysalesteam.ru.ordermodule.ShadowBarcodeScanning;
import android.view.MotionEvent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.TradePointActivity;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;
import ru.solnotor.android.testing.ShadowPlayServicesLocation;
import ru.solnotor.android.view.MSTSpinner;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class, ShadowBarcodeScanning.class, ShadowBarcodeScanning.ShadowBarcode.class,
        ShadowBarcodeScanning.ShadowInputImage.class},
        instrumentedPackages = {"com.google.mlkit.vision.barcode", "com.google.mlkit.vision.common"})
public class QuestionaryTest {

    /**
     * The shelf check filled across its two screens, each question type answered through its card; sending stays
     * refused while the required comment is empty and opens once it is given.
     */
    @Test
    public void fillsEveryQuestionTypeAndRefusesARequiredOneLeftEmpty() throws Exception {
        TradePointActivity visitScreen = openVisit("Magnit");
        takeEntrancePhoto(visitScreen);
        row(visitScreen.getWindow().getDecorView(), "• Shelf check").performClick();
        waitFor(() -> TabQuestionaryFragment.getInstance() != null && TabQuestionaryFragment.getInstance().isResumed());
        Questionary shelfCheck = visitScreen.getQuestionary(0);

        question(0, 1).findViewById(R.id.btn_yes).performClick();
        String[] numbers = {"25", "-2", "30", "2.5", "-18", "89.90"};
        // Positions 2 to 7 on screen 0 are numeric cards; numbers[i] goes to position i + 2, and
        // the signed and decimal texts must come back unchanged.
        for (int i = 0; i < numbers.length; i++) {
            ((EditText) question(0, i + 2).findViewById(R.id.edit_answer)).setText(numbers[i]);
        }
        MSTSpinner displayQuality = question(1, 1).findViewById(R.id.spinner_answers);
        displayQuality.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The spinner's answer at index 1 reads back as Average below.
        displayQuality.setUserSelection(1);
        question(1, 3).findViewById(R.id.label_date).performClick();
        // The date card's dialog is added by a fragment transaction, which idle runs before the
        // lookup.
        idle();
        DialogFragment datePicker = (DialogFragment) TabQuestionaryFragment.getInstance().getChildFragmentManager().findFragmentByTag("dlg_date_picker");
        ((DatePicker) datePicker.requireDialog().findViewById(R.id.date_picker)).updateDate(2026, 11, 20);
        datePicker.requireDialog().findViewById(R.id.btn_ok).performClick();
        question(1, 4).findViewById(R.id.label_date).performClick();
        // The time card shows a platform TimePickerDialog, which ShadowDialog reports as the
        // latest dialog.
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time 9:05 is stored zero-padded as 09:05.
        timePicker.updateTime(9, 5);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        scanQrCode(question(1, 5).findViewById(R.id.qr_code_scanner_btn), "SHELF-17");
        takeQuestionPhoto(visitScreen, question(1, 6));

        List<String> values = new ArrayList<>();
        for (CustomScreen screen : shelfCheck.getScreens()) {
            for (CustomQuestion q : screen.getQuestions()) {
                // a text card shown but left empty holds "": unanswered, as the app reads it (null or empty)
                values.add(q.getValue() == null || q.getValue().isEmpty() ? null : q.getValue());
            }
        }
        // Thirteen values are expected: seven from screen 0 and six from screen 1. The two nulls
        // are the empty comment at index 1 of screen 1 and the photo question at index 5, whose
        // photos are kept apart from its value.
        assertEquals(Arrays.asList("true", "25", "-2", "30", "2.5", "-18", "89.90",
                "Average", null, "2026-12-20", "09:05", "SHELF-17", null), values);
        assertEquals(1, shelfCheck.getScreen(1).getQuestion(5).getPhotoListNew().size());
        // Quantity 1 with format argument 1 gives the singular text; endsWith allows for any text
        // the button puts before it.
        String oneRequiredLeft = visitScreen.getResources().getQuantityString(R.plurals.plural_required_questions_left, 1, 1);
        TextView questionsLeft = visitScreen.findViewById(R.id.button_questions_left);
        waitFor(() -> questionsLeft.getText().toString().endsWith(oneRequiredLeft));
        // With one required question open, sending stays disabled.
        assertFalse(visitScreen.findViewById(R.id.go_to_sending).isEnabled());

        ((EditText) question(1, 2).findViewById(R.id.edit_answer)).setText("All in place");
        // Once the comment is filled, the button enables and the questionnaire reports itself
        // ready.
        waitFor(() -> visitScreen.findViewById(R.id.go_to_sending).isEnabled());
        assertTrue(shelfCheck.isReady());
    }
}
