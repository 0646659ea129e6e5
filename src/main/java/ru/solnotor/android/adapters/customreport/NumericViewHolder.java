/*
 * Row holder for numeric answers that picks a text watcher for each answer type, sets the hint and
 * the unit label, and colours the row from validation. bindValue stores a float format matching
 * the question's decimal places in floatUtils, and createTextWatcher hands it to
 * FloatTypeTextWatcher; until then the shared HUNDREDTH_FORMAT utils is used. validateUi turns
 * validator exceptions into an error on the answer field and a background colour.
 */
package ru.solnotor.android.adapters.customreport;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormatSymbols;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.customreport.QuestionaryScreenFragment;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.textwatchers.FloatTypeTextWatcher;
import ru.solnotor.android.helpers.textwatchers.NumberTextWatcher;
import ru.solnotor.android.helpers.textwatchers.PriceTextWatcher;
import ru.solnotor.android.helpers.textwatchers.QuestionaryValidator;
import ru.solnotor.android.helpers.textwatchers.TextWatcherUtils;
import ru.solnotor.android.models.baseReport.IllegalPhotoCountException;
import ru.solnotor.android.models.baseReport.TaskRequiredException;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.json.visit.PlanValue;

class NumericViewHolder extends EditableViewHolder {


    /**
     * Field initializers run after the superclass constructor returns, so the validator gets
     * whatever editAnswer that constructor left.
     */
    private final QuestionaryValidator validator = new QuestionaryValidator(editAnswer);
    /**
     * Null until bindValue handles a float question. After that it keeps that question's format,
     * even when the holder is later rebound to another type.
     */
    private TextWatcherUtils floatUtils;
    private final TextWatcherUtils utils = new TextWatcherUtils(new DecimalFormatSymbols(), TextWatcherUtils.HUNDREDTH_FORMAT);

    NumericViewHolder(View view, QuestionaryScreenFragment questionaryFragment, boolean hasOnlinePlansService) {
       super(view, questionaryFragment, hasOnlinePlansService);
    }

    @Override
    void validateUi(CustomQuestion question) {
        try {
            try {
                // Photo-count and task-required failures are swallowed, so such a question still
                // counts as well formed and gets the OK colour.
                validator.validateQuestion(question);
            } catch (IllegalPhotoCountException | TaskRequiredException ignored) {
            }
            answerWrapper.setErrorEnabled(false);
            setBackgroundColor(R.color.answered_ok_question_color);
        } catch (NumberFormatException e) {
            answerWrapper.setError(itemView.getContext().getString(R.string.message_answer_invalid_format));
            setBackgroundColor(R.color.answered_default_question_color);
        } catch (IllegalArgumentException e) {
            // Any other IllegalArgumentException from the validator is reported as out of range,
            // with the question's minimum and maximum filled into the message.
            answerWrapper.setError(itemView.getContext().getString(R.string.message_answer_not_in_range,
                    question.getMinimum(), question.getMaximum()));
            setBackgroundColor(R.color.answered_default_question_color);
        }
    }

    @Override
    protected TextWatcher createTextWatcher(String type, int pointCount, PlanValue planValue, EditText editText) {
        TextWatcher textWatcher;
        if (CustomQuestion.TYPE_PRICE.equals(type)) {
            // Price input is watched on editAnswer, not on the editText argument that the number
            // branch uses.
            textWatcher = new PriceTextWatcher(editAnswer, planValue);
        } else if (CustomQuestion.TYPE_FLOAT.equals(type) || CustomQuestion.TYPE_FLOAT_NEGATIVE.equals(type)) {
            // Only the negative float type sets onlyTwoDigits.
            boolean onlyTwoDigits = type.equals(CustomQuestion.TYPE_FLOAT_NEGATIVE);
            // Falls back to the shared utils when bindValue has not yet built a float-specific
            // one.
            TextWatcherUtils utilsToUse = floatUtils == null ? utils : floatUtils;
            textWatcher = new FloatTypeTextWatcher(utilsToUse, editAnswer, pointCount,
                    onlyTwoDigits, planValue);
        } else {
            boolean onlyTwoDigits = type.equals(CustomQuestion.TYPE_NUMBER_NEGATIVE);
            // Any type not matched above ends here, percent included.
            textWatcher = new NumberTextWatcher(onlyTwoDigits, planValue, editText);
        }
        return textWatcher;
    }


    @Override
    void bindValue(String value, TextView valueView, CustomQuestion question, TextView planDimenView) {
        switch (question.getAnswerType()) {
            case CustomQuestion.TYPE_PRICE:
                // The hint reads as the answer label, a comma and the price unit, and the unit
                // view next to the plan is shown.
                answerWrapper.setHint(valueView.getContext().getString(R.string.answer) +
                        ", " + valueView.getContext().getString(R.string.price_dim));
                bindDimenView(planDimenView, R.string.price_dim, View.VISIBLE);

                // A null or empty value is shown as empty text.
                if (Strings.isNullOrEmpty(value)) {
                    valueView.setText("");
                } else
                    valueView.setText(value);
                break;
            case CustomQuestion.TYPE_PERCENT:
                answerWrapper.setHint(valueView.getContext().getString(R.string.answer) +
                        ", " + valueView.getContext().getString(R.string.percent_dim));
                valueView.setText(value);
                bindDimenView(planDimenView, R.string.percent_dim, View.VISIBLE);
                break;
            case CustomQuestion.TYPE_FLOAT:
            case CustomQuestion.TYPE_FLOAT_NEGATIVE:
                answerWrapper.setHint(answerWrapper.getContext().getString(R.string.answer));
                // Uses 2 decimal places when the question has no type params. For example, a
                // getPointSize of 3 gives getFloatFormat(3).
                int pointCount = question.getTypeParams() == null ? 2
                        : question.getTypeParams().getPointSize();
                // Rebuilt on every float bind, so a recycled holder uses the current question's
                // precision.
                floatUtils = new TextWatcherUtils(new DecimalFormatSymbols(),
                        TextWatcherUtils.getFloatFormat(pointCount));
                if (Strings.isNullOrEmpty(value)) {
                    valueView.setText("");
                } else
                    valueView.setText(value);
                bindDimenView(planDimenView, 0, View.GONE);
                break;
            default:
                answerWrapper.setHint(answerWrapper.getContext().getString(R.string.answer));
                valueView.setText(value);
                bindDimenView(planDimenView, 0, View.GONE);
                break;
        }
    }
}
