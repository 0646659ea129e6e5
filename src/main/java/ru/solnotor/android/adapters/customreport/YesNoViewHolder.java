/*
 * Row for yes/no questions built from two toggle buttons, where each normal click unchecks the
 * other button. A click checks demo mode and then read-only state; otherwise it saves ANSWER_YES,
 * ANSWER_NO or null, recolours the row and refreshes the question count. checkTasks then shows or
 * hides the create-task block for the row's question in the fragment's current screen dataset.
 * bindAnswerValue restores the toggles from the stored value.
 */
package ru.solnotor.android.adapters.customreport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.customreport.QuestionaryScreenFragment;
import ru.solnotor.android.models.customreport.CustomQuestion;

class YesNoViewHolder extends NonEditableViewHolder {

    @BindView(R.id.btn_yes) ToggleButton btnYes;
    @BindView(R.id.btn_no) ToggleButton btnNo;
    @BindView(R.id.task_main_container) LinearLayoutCompat taskContainer;
    @BindView(R.id.create_task_red_dot) ImageView taskRedDot;
    /**
     * Kept to look up this row's question and to switch its task on or off.
     */
    private QuestionaryScreenFragment questionaryFragment;

    YesNoViewHolder(View view, QuestionaryScreenFragment questionaryFragment, boolean
            hasOnlinePlansService) {
        super(view, questionaryFragment, hasOnlinePlansService);
        this.questionaryFragment = questionaryFragment;
    }

    @OnClick(R.id.btn_yes)
    void positiveClick() {
        // A ToggleButton flips its checked state before this handler runs, so isChecked is already
        // the new state. Tapping a Yes that is already checked unchecks it and saves a null
        // answer.
        if (isDemoMode()) {
            showDemoDialog();
            // Demo mode undoes the tap, so no answer appears selected.
            btnYes.setChecked(false);
        } else if (isReadOnly()) {
            showEntrancePhotoMessage();
            btnNo.setChecked(false);
            btnYes.setChecked(false);
        } else {
            btnYes.setChecked(btnYes.isChecked());
            btnNo.setChecked(false);
            saveAnswer();
            // Passes the status that matches a Yes answer, and checkTasks compares it with the
            // question's task status.
            checkTasks(CustomQuestion.TASK_STATUS_REQUIRED_YES);
            requestFocus();
        }
    }

    @OnClick(R.id.btn_no)
    void negativeClick() {
        if (isDemoMode()) {
            showDemoDialog();
            btnNo.setChecked(false);
        } else if (isReadOnly()) {
            showEntrancePhotoMessage();
            btnNo.setChecked(false);
            btnYes.setChecked(false);
            checkTasks(CustomQuestion.TASK_STATUS_REQUIRED_NO);
        } else {
            btnNo.setChecked(btnNo.isChecked());
            btnYes.setChecked(false);
            saveAnswer();
            checkTasks(CustomQuestion.TASK_STATUS_REQUIRED_NO);
        }
    }

    @Override
    void bindValue(String value, TextView valueView, CustomQuestion question, TextView planDimenView) {
        // Any question type other than yes/no raises an IllegalStateException.
        if (!CustomQuestion.TYPE_YESNO.equals(question.getAnswerType())) {
            throw new IllegalStateException("Numeric view holder expected");
        }
        planDimenView.setVisibility(View.GONE);
        if (CustomQuestion.ANSWER_YES.equals(value)) {
            valueView.setText(R.string.yes);
        } else if (CustomQuestion.ANSWER_NO.equals(value)) {
            valueView.setText(R.string.no);
        } else {
            valueView.setText(value);
        }
    }

    @Override
    void bindAnswerValue(CustomQuestion question) {
        // Also sets the row colour: the OK colour when an answer is stored, the default colour
        // when none is.
        if (CustomQuestion.ANSWER_YES.equals(question.getValue())) {
            btnYes.setChecked(true);
            btnNo.setChecked(false);
            setBackgroundColor(R.color.answered_ok_question_color);
        } else if (CustomQuestion.ANSWER_NO.equals(question.getValue())) {
            btnYes.setChecked(false);
            btnNo.setChecked(true);
            setBackgroundColor(R.color.answered_ok_question_color);
        } else {
            btnYes.setChecked(false);
            btnNo.setChecked(false);
            setBackgroundColor(R.color.answered_default_question_color);
        }
    }

    private void checkTasks(String status) {
        // Adapter positions run one ahead of the dataset, so adapter position 3 maps to dataset
        // item 2.
        CustomQuestion question = questionaryFragment.getCurrentScreenDataset()
                .get(getAdapterPosition() - 1);

        // Nothing changes unless the fragment allows task creation and the question has a task
        // status. Statuses other than the two required ones are also ignored.
        if (questionaryFragment.hasCreateTaskAbility() && question != null && question.getTaskStatus() != null) {
            if (isYesOrNoRequired(question)) {
                // Example: with status REQUIRED_NO, a No tap on a question with a non-null value
                // shows the task block and the red dot, while a Yes tap on the same question hides
                // them.
                if (question.getTaskStatus() != null && question.getTaskStatus().equals(status)
                        && question.getValue() != null) {
                    taskContainer.setVisibility(View.VISIBLE);
                    taskRedDot.setVisibility(View.VISIBLE);
                    // The fragment's task flag is changed only when the question already has a
                    // task.
                    if (currentQuestionHasTask())
                        questionaryFragment.updateTaskEnabled(getCurrentQuestionId(), true);
                } else {
                    taskContainer.setVisibility(View.GONE);
                    taskRedDot.setVisibility(View.GONE);
                    if (currentQuestionHasTask())
                        questionaryFragment.updateTaskEnabled(getCurrentQuestionId(), false);
                }
            }
        }
    }

    private boolean isYesOrNoRequired(CustomQuestion question) {
        // The caller must make sure getTaskStatus is non-null, because equals is called on it
        // directly.
        return question.getTaskStatus().equals(CustomQuestion.TASK_STATUS_REQUIRED_NO)
                || question.getTaskStatus().equals(CustomQuestion.TASK_STATUS_REQUIRED_YES);
    }

    private int getCurrentQuestionId() {
        CustomQuestion question = questionaryFragment.getCurrentScreenDataset()
                .get(getAdapterPosition() - 1);
        return question.getId();
    }

    private boolean currentQuestionHasTask() {
        CustomQuestion question = questionaryFragment.getCurrentScreenDataset()
                .get(getAdapterPosition() - 1);
        return question.hasTask();
    }


    private void saveAnswer() {
        // Yes wins if both are checked, though the click handlers keep them exclusive.
        if (btnYes.isChecked()) {
            saveAnswer(CustomQuestion.ANSWER_YES);
            setBackgroundColor(R.color.answered_ok_question_color);
        } else if (btnNo.isChecked()) {
            saveAnswer(CustomQuestion.ANSWER_NO);
            setBackgroundColor(R.color.answered_ok_question_color);
        } else {
            saveAnswer(null);
            setBackgroundColor(R.color.answered_default_question_color);
        }
        // Runs after every save, including a cleared answer, so the count follows each change.
        updateQuestionCount();
    }
}
