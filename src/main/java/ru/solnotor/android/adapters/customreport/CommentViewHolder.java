/*
 * Handles a free-text comment question and shows a counter of remaining characters. bind runs the
 * shared card binding, then takes the maximum length from the question, caps input with a
 * LengthFilter and resets the counter. Each text change refreshes the counter. validateUi turns
 * the validator's symbol-count exception into a minimum or maximum error and sets the card color.
 */
package ru.solnotor.android.adapters.customreport;

import android.content.res.Resources;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnLongClick;
import butterknife.OnTextChanged;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.customreport.QuestionaryScreenFragment;
import ru.solnotor.android.helpers.textwatchers.CommentSymbolCountException;
import ru.solnotor.android.helpers.textwatchers.QuestionaryValidator;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.json.visit.PlanValue;

class CommentViewHolder extends EditableViewHolder {

    @BindView(R.id.counter) TextView labelCounter;

    /**
     * Default used only until bind replaces it with the question's maximum comment length.
     */
    private int maxLength = 300;

    private final QuestionaryValidator validator = new QuestionaryValidator();

    CommentViewHolder(View inflate,
                      QuestionaryScreenFragment questionaryFragment,
                      boolean isReadOnly) {
        super(inflate, questionaryFragment, isReadOnly);
    }

    @Override
    @OnTextChanged(R.id.edit_answer)
    void onAnswerChanged() {
        super.onAnswerChanged();
        // Shows characters left: with maxLength 300 and 120 characters typed, the counter reads
        // 180.
        labelCounter.setText(Integer.toString(maxLength - editAnswer.length()));
    }

    @Override
    @OnLongClick(R.id.edit_answer)
    boolean onAnswerLongClick() {
        // Returning false leaves the long click unconsumed, so the field's default long-press
        // handling still runs.
        return false;
    }

    @Override
    void bind(final CustomQuestion question, String reportType) {
        super.bind(question, reportType);
        maxLength = question.getMaxCommentLength();
        // The filter rejects characters beyond maxLength as the user types.
        editAnswer.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        labelCounter.setText(Integer.toString(maxLength));
    }

    @Override
    protected TextWatcher createTextWatcher(String type, int pointSize, PlanValue planValue, EditText editText) {
        return null;
    }

    @Override
    void bindValue(String value, TextView valueView, CustomQuestion question, TextView dimView) {
        // The plan or previous-answer value is shown as plain text, and the answer field's hint is
        // set to the comment prompt.
        answerWrapper.setHint(valueView.getContext().getString(R.string.answer_comment));
        valueView.setText(value);
        bindDimenView(dimView, View.VISIBLE, View.GONE);
    }

    @Override
    void validateUi(CustomQuestion question) {
        // Passing validation, or validation ending in IllegalArgumentException, clears the error
        // and colors the card as answered; a CommentSymbolCountException sets an error and the
        // default color instead.
        try {
            try {
                validator.validateQuestion(question);
            } catch (IllegalArgumentException exc) {
            }
            answerWrapper.setErrorEnabled(false);
            setBackgroundColor(R.color.answered_ok_question_color);
        } catch (CommentSymbolCountException exc) {
            final Resources resources = itemView.getContext().getResources();
            // Type 1 is reported with the maximum length and any other type with the minimum; the
            // length also picks the plural form, so 300 selects the form for 300.
            if (exc.type == 1) {
                String error = resources.getQuantityString(R.plurals.plural_required_max_symbols,
                        question.getMaxCommentLength(), question.getMaxCommentLength());
                answerWrapper.setError(error);
            } else {
                String error = resources.getQuantityString(R.plurals.plural_required_min_symbols,
                        question.getMinCommentLength(), question.getMinCommentLength());
                answerWrapper.setError(error);
            }
            setBackgroundColor(R.color.answered_default_question_color);
        }
    }
}
