/*
 * Shows a date answer as a clickable label and edits it through a date picker dialog.
 * bindAnswerValue parses the stored string into the dateTime field. A tap opens the picker seeded
 * with that value, and the picked date is written back as a formatted string, shown on the label
 * and counted. updateUi keeps the label text and the answered/default background in step with the
 * value.
 */
package ru.solnotor.android.adapters.customreport;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import org.joda.time.DateTime;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.customreport.QuestionaryScreenFragment;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.SingleClickListener;
import ru.solnotor.android.helpers.dialogs.DatePickerDialogFragment;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.customreport.CustomQuestion;

/**
 * ViewHolder типа вопроса "дата"
 */
class DateViewHolder extends NonEditableViewHolder {

    @BindView(R.id.label_date)
    TextView labelDate;

    /**
     * Last parsed or picked date, null when unanswered; it is reused as the picker's starting
     * value.
     */
    private DateTime dateTime;

    DateViewHolder(View itemView, QuestionaryScreenFragment questionaryFragment, boolean readOnly) {
        super(itemView, questionaryFragment, readOnly);
        labelDate.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clickOnDate();
            }
        });
    }

    @Override
    void bindValue(String value, TextView valueView, CustomQuestion question, TextView dimenView) {
        valueView.setText(value);
        dimenView.setVisibility(View.GONE);
    }

    @Override
    void bindAnswerValue(CustomQuestion question) {
        // An unparsable stored answer is logged and treated as no answer, so the row shows an
        // empty label instead of failing the bind.
        try {
            dateTime = question.getValue() == null ? null : DateHelper.parseDateTypeQuestionAnswer(question.getValue());
        } catch (Exception e) {
            Logger.warn(getClass(), "невозможно преобразовать ответ в дату: " + question.getValue());
            dateTime = null;
        }

        updateUi(dateTime);
    }

    private void clickOnDate() {
        // Demo mode is checked before read-only, so the demo dialog wins even on a read-only
        // report.
        if(isDemoMode()) {
            showDemoDialog();
        } else if (isReadOnly()) {
            showEntrancePhotoMessage();
        } else {
            DatePickerDialogFragment dialog = new DatePickerDialogFragment();
            Bundle bundle = new Bundle();
            // The current date, possibly null, goes to the dialog as its initial selection.
            bundle.putSerializable(MstConstants.DATA, dateTime);
            dialog.setArguments(bundle);
            dialog.setListener(dateTime -> {
                // The lambda parameter shadows the field, hence the qualified assignment. Updating
                // the field means a later tap reopens the picker on the new date. A null result
                // clears the saved answer.
                DateViewHolder.this.dateTime = dateTime;
                saveAnswer(dateTime == null ? null : DateHelper.formatDateTypeQuestionAnswer(dateTime));
                updateUi(dateTime);
                updateQuestionCount();
            });
            dialog.show(getFragmentManager(), "dlg_date_picker");
        }
    }

    /**
     * The parameter shadows the field; callers pass the value they have just stored.
     */
    private void updateUi(DateTime dateTime) {
        if (dateTime != null) {
            labelDate.setText(DateHelper.toQuestionAnswer(dateTime));
            setBackgroundColor(R.color.answered_ok_question_color);
        } else {
            labelDate.setText(null);
            setBackgroundColor(R.color.answered_default_question_color);
        }
    }
}
