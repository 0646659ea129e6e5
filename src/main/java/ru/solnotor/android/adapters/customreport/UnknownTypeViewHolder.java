/*
 * Shows a question's stored value as plain text with the unit view hidden, binds nothing from the
 * answer, and sends focus to its stubEdit field.
 */
package ru.solnotor.android.adapters.customreport;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.customreport.QuestionaryScreenFragment;
import ru.solnotor.android.models.customreport.CustomQuestion;

class UnknownTypeViewHolder extends BaseQuestionViewHolder {

    @BindView(R.id.stub_edit) EditText stubEdit;

    UnknownTypeViewHolder(View view, QuestionaryScreenFragment questionaryFragment, boolean
            hasOnlinePlansService) {
        super(view, questionaryFragment, hasOnlinePlansService);
    }

    @Override
    public void requestFocus() {
        stubEdit.requestFocus();
    }

    @Override
    void bindValue(String value, TextView valueView, CustomQuestion question, TextView
            planDimenView) {
        // No unit label is shown here, whatever the question's answer type.
        planDimenView.setVisibility(View.GONE);
        valueView.setText(value);
    }

    /**
     * Left empty, so nothing from the question's answer is put into this row.
     */
    @Override
    void bindAnswerValue(CustomQuestion question) {
    }
}
