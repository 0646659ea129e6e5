/*
 * Base for question rows whose answer is not typed. It binds a stubEdit field and sends focus
 * there, and it leaves bindAnswerValue and bindValue abstract so each subclass must supply them.
 */
package ru.solnotor.android.adapters.customreport;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.customreport.QuestionaryScreenFragment;
import ru.solnotor.android.models.customreport.CustomQuestion;

abstract class NonEditableViewHolder extends BaseQuestionViewHolder {

    @BindView(R.id.stub_edit) EditText stubEdit;

    NonEditableViewHolder(View view, QuestionaryScreenFragment questionaryFragment, boolean
            hasOnlinePlansService) {
        super(view, questionaryFragment, hasOnlinePlansService);
    }

    @Override
    public void requestFocus() {
        // This is the focus target used when YesNoViewHolder calls requestFocus after saving a Yes
        // answer.
        stubEdit.requestFocus();
    }

    @Override
    abstract void bindAnswerValue(CustomQuestion question);
    @Override
    abstract void bindValue(String value, TextView valueView, CustomQuestion question,
                            TextView planDimenView);
}
