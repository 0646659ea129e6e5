/*
 * Base class for question rows answered by typing into edit_answer. The bound question is kept in
 * a field, and every text change saves the text into it; non-empty text is then validated and
 * coloured by the subclass. While the field has focus, a TextWatcher built by the subclass from
 * the question's type, decimal point size and plan value is attached. That watcher is removed on
 * every focus change. Subclasses supply createTextWatcher, bindValue and validateUi.
 */
package ru.solnotor.android.adapters.customreport;

import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnLongClick;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.customreport.QuestionaryScreenFragment;
import ru.solnotor.android.helpers.KeyboardHelper;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.json.visit.PlanValue;

/**
 * Вьюхолдер типа вопроса для отчета которые можно ввести вручную (Числовой, текстовый)
 */
abstract class EditableViewHolder extends BaseQuestionViewHolder {

    @BindView(R.id.edit_answer)
    AppCompatEditText editAnswer;
    @BindView(R.id.layout_answer_wrapper)
    TextInputLayout answerWrapper;

    /**
     * Null until the first bind, so text changes seen before then are not saved.
     */
    private CustomQuestion question; //todo избавиться от хранения самого вопроса
    /**
     * The watcher currently attached to editAnswer, kept so the next focus change can detach
     * exactly this instance.
     */
    private TextWatcher textChangeListener;

    EditableViewHolder(View itemView, QuestionaryScreenFragment fragment, boolean readOnly) {
        super(itemView, fragment, readOnly);
        // Making the field unfocusable stops the keyboard from opening on read-only rows. Clicks
        // still arrive and are handled in onEditClick.
        if (readOnly) {
            editAnswer.setFocusable(false);
            editAnswer.setFocusableInTouchMode(false);

            if (isDemoMode()) {
                editAnswer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

        }
    }

    @OnEditorAction(R.id.edit_answer)
    boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            editAnswer.clearFocus();
            KeyboardHelper.hideKeyboard(itemView.getContext(), view);
        }
        // Returning false lets the default editor action handling run after focus has been cleared
        // and the keyboard hidden.
        return false;
    }

    @OnClick(R.id.edit_answer)
    void onEditClick() {
        if(isDemoMode()) {
            showDemoDialog();
        }else if (isReadOnly()) {
            showEntrancePhotoMessage();
        }
    }

    @OnLongClick(R.id.edit_answer)
    boolean onAnswerLongClick() {
        // поглощаем долгое нажатие, чтобы отключить копирование текста
        return true;
    }

    @OnTextChanged(R.id.edit_answer)
    void onAnswerChanged() {
        // bindAnswerValue sets question before bindValue writes the text, so text set during
        // binding also passes through saveAnswer on editable reports.
        if(question != null) {
            if (!isReadOnly()) {
                saveAnswer(question);
            }
        }
    }

    private void saveAnswer(CustomQuestion question) {
        // The text is stored as is, so clearing the field stores an empty string rather than null.
        // Empty text resets the colour and error state without calling validateUi.
        updateQuestionCount();
        String value = editAnswer.getText().toString();

        question.setValue(value);
        if (Strings.isNullOrEmpty(value)) {
            setBackgroundColor(R.color.answered_default_question_color);
            answerWrapper.setErrorEnabled(false);
        } else {
            validateUi(question);
        }
    }

    @OnFocusChange(R.id.edit_answer)
    void onFocus(boolean hasFocus) {
        if(isReadOnly()) return;
        // Removing the old watcher first keeps at most one formatting watcher attached; losing
        // focus leaves none attached.
        editAnswer.removeTextChangedListener(textChangeListener);
        if (hasFocus) {
            // Point size falls back to 2 when the question has no type parameters.
            // createTextWatcher may return null, in which case nothing is attached.
            int pointSize = question.getTypeParams() != null ? question.getTypeParams().getPointSize() : 2;
            textChangeListener = createTextWatcher(question.getAnswerType(), pointSize,
                    question.getPlanValue(), editAnswer);
            if (textChangeListener != null) {
                editAnswer.addTextChangedListener(textChangeListener);
            }
        }
        updateQuestionCount();
    }

    /**
     * dimenValue goes to setText(int), so it is a string resource id. Text is set only when the
     * view is made visible, and a null view is skipped.
     */
    void bindDimenView(TextView tvDimen, int dimenValue, int visibility) {
        if (tvDimen != null) {
            tvDimen.setVisibility(visibility);
            if (visibility == View.VISIBLE)
                tvDimen.setText(dimenValue);
        }
    }

    abstract TextWatcher createTextWatcher(String type, int pointSize, PlanValue planValue, EditText editText);

    /**
     * Moves the user to this row's input by taking focus first and then showing the keyboard.
     */
    @Override
    public void requestFocus() {
        editAnswer.requestFocus();
        KeyboardHelper.showKeyboard(itemView.getContext(), editAnswer);
    }

    @Override
    void bindAnswerValue(CustomQuestion question) {
        this.question = question;
        // The question's own editable flag can disable the field even when the report is not
        // read-only.
        editAnswer.setEnabled(question.isEditable());
        // No dimension view is passed here, so subclass bindValue implementations receive null for
        // it on this path.
        bindValue(question.getValue(), editAnswer, question, null);
    }

    abstract void bindValue(String value, TextView valueView, CustomQuestion question, TextView dimenView);

    abstract void validateUi(CustomQuestion question);
}
