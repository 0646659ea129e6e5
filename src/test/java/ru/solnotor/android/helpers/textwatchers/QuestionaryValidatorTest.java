/*
 * Exercises QuestionaryValidator on single CustomQuestions and on whole screens, and Questionary's
 * readiness for a default photo report. An answer is refused when validateQuestion or
 * validateScreenOrThrow throws IllegalArgumentException; an accepted one returns normally, so
 * those plain calls are themselves the assertions.
 */
package ru.solnotor.android.helpers.textwatchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.solnotor.android.models.AnswerData;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;
import ru.solnotor.android.models.json.visit.PlanValue;
import ru.solnotor.android.models.json.visit.Value;

/** The answer rules a questionnaire is checked by before it may be sent. */
@RunWith(RobolectricTestRunner.class)
public class QuestionaryValidatorTest {

    private final QuestionaryValidator validator = new QuestionaryValidator();

    /**
     * Every question shares id 1 and step0; only its type and value vary between cases.
     */
    private static CustomQuestion question(String type, String value) {
        CustomQuestion q = new CustomQuestion(1, "step0", type, "task_status_forbidden");
        q.setValue(value);
        return q;
    }

    /**
     * Fails with the question's type and value if the validator accepts it; any exception other
     * than IllegalArgumentException escapes and fails the test too.
     */
    private void refused(CustomQuestion q) {
        try {
            validator.validateQuestion(q);
            fail(q.getAnswerType() + " " + q.getValue() + " accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void answersOutsideTheirBoundsOrChoicesAreRefused() {
        CustomQuestion number = question("number", "101");
        number.setMaximum(100);
        // 101 against a maximum of 100 is refused, while 100 itself is accepted below, so the
        // bound is inclusive.
        refused(number);
        number.setValue("100");
        validator.validateQuestion(number);

        CustomQuestion comment = question("comment", "ok");
        comment.setMinCommentLength(3);
        comment.setMaxCommentLength(200);
        // "ok" has two characters, one fewer than the minimum comment length of 3.
        refused(comment);

        // Over 100 is refused for a percent question even with no maximum set.
        refused(question("percent", "101"));
        // The literal "yes" is not an accepted yesno value.
        refused(question("yesno", "yes"));
        CustomQuestion quality = question("enum", "Excellent");
        quality.setAnswers(new ArrayList<>(Arrays.asList(new AnswerData("Good", false), new AnswerData("Bad", true))));
        // "Excellent" matches neither listed answer, so the enum answer is refused.
        refused(quality);
    }

    @Test
    public void aFloatAnswerKeepsItsFractionAgainstTheBounds() {
        CustomQuestion weight = question("float", "10.5");
        weight.setMaximum(10);
        // 10.5 against a maximum of 10 is refused, so the fraction is not dropped before the
        // comparison; 10 is then accepted.
        refused(weight);
        weight.setValue("10");
        validator.validateQuestion(weight);
    }

    @Test
    public void aPlanBoundWrittenWithACommaLeavesTheAnswerChecked() {
        CustomQuestion weight = question("float", "7.5");
        weight.setMaximum(100);
        weight.setPlanValue(new PlanValue(1, new Value("5,5", "10", null)));
        // Built with an EditText, unlike the shared validator; the plan bound written with a
        // decimal comma must not stop 7.5 from being accepted.
        new QuestionaryValidator(new EditText(RuntimeEnvironment.getApplication())).validateQuestion(weight);
    }

    @Test
    public void anEmptyAnswerIsRefusedOnlyWhenRequired() {
        // A null answer is refused while the question is not optional.
        refused(question("number", null));
        CustomQuestion optional = question("number", "");
        optional.setOptional(true);
        // An empty answer passes once the question is optional.
        validator.validateQuestion(optional);
    }

    @Test
    public void aPhotoQuestionNeedsItsPhotoCountOnceStarted() {
        CustomQuestion shelf = question("photo", null);
        shelf.setOptional(true);
        shelf.setRequiredPhotoCount(2);
        CustomScreen screen = new CustomScreen("");
        screen.setQuestions(Collections.singletonList(shelf));
        // The optional photo question with no photos passes the screen check even though it asks
        // for two photos.
        validator.validateScreenOrThrow(screen);

        // One photo means the question has been started, so now both required photos are needed.
        shelf.setPhotoListNew(new ArrayList<>(Collections.singletonList(new MultiPhotoItem("/photos/1.jpg", new DateTime()))));
        try {
            validator.validateScreenOrThrow(screen);
            fail("one photo of two accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void aPhotoReportNeedsFivePhotos() {
        Questionary photoReport = Questionary.FACTORY.createDefault("Photo report", false);
        CustomQuestion photos = photoReport.getScreen(0).getQuestion(0);
        ArrayList<MultiPhotoItem> taken = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            taken.add(new MultiPhotoItem("/photos/" + i + ".jpg", new DateTime()));
        }
        photos.setPhotoListNew(taken);
        // With four photos the report is still a draft and not ready.
        assertTrue(photoReport.isDraft());
        assertFalse(photoReport.isReady());
        taken.add(new MultiPhotoItem("/photos/4.jpg", new DateTime()));
        // The fifth photo makes the report ready, with a count of 5.
        assertTrue(photoReport.isReady());
        assertEquals(5, photoReport.getPhotoCount());
    }
}
