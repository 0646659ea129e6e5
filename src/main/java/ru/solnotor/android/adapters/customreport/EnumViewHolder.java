/*
 * Shows a choose-from-list question as a spinner filled with the question's answers, saving the
 * chosen label and toggling a task block under the row. Each bind builds a fresh adapter and
 * listeners; the answer is then restored by selecting its position, or the hint when there is
 * none. Every selection, including the hint, goes through handleSelect, which in demo mode reverts
 * to the hint and otherwise saves through updateAnswer. Task rules read the question from the
 * fragment's current screen dataset at this row's adapter position minus one, because row 0 is the
 * header.
 */
package ru.solnotor.android.adapters.customreport;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.fragments.customreport.QuestionaryScreenFragment;
import ru.solnotor.android.helpers.ArraysHelper;
import ru.solnotor.android.models.AnswerData;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.view.MSTSpinner;

/**
 * ViewHolder типа вопроса "выбор из списка"
 */
class EnumViewHolder extends NonEditableViewHolder implements MSTSpinner.OnItemSelectedListener {

    @BindView(R.id.spinner_answers)
    MSTSpinner answersSpinner;
    @BindView(R.id.task_main_container)
    LinearLayoutCompat taskContainer;
    @BindView(R.id.create_task_red_dot)
    ImageView taskRedDot;
    /**
     * Rebuilt on every bind, so it holds the answers of the question currently shown.
     */
    private ArrayAdapter<AnswerData> adapter;
    private QuestionaryScreenFragment questionaryFragment;

    EnumViewHolder(View itemView, QuestionaryScreenFragment questionaryFragment, boolean readOnly) {
        super(itemView, questionaryFragment, readOnly);
        this.questionaryFragment = questionaryFragment;
    }

    @Override
    public void onHintSelected() {
        // Choosing the hint clears the answer: it is handled the same as selecting null.
        handleSelect(null);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        handleSelect(adapter.getItem(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    void bind(CustomQuestion question, String reportType) {
        adapter = new ArrayAdapter<>(App.getInstance(), R.layout.list_item_enum_answer);
        adapter.setDropDownViewResource(R.layout.list_item_enum_answer);
        adapter.addAll(question.getAnswers());
        answersSpinner.setAdapter(adapter);
        answersSpinner.setOnItemOrHintSelectedListener(this);
        // On read-only rows every touch is swallowed so the spinner never opens, and the message
        // shows only on ACTION_UP, giving one message per tap. In demo mode the touch passes
        // through, so the demo dialog appears after a selection.
        answersSpinner.setOnTouchListener((v, event) -> {
            if(isDemoMode()) {
                return false;
            }
            if (isReadOnly()) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showEntrancePhotoMessage();
                }
                return true;
            }
            return false;
        });

        // Runs after the adapter is assigned because bindAnswerValue reads positions from it.
        super.bind(question, reportType);
    }

    @Override
    void bindValue(String value, TextView textView, CustomQuestion question, TextView dimenView) {
        // Binding a question whose answer type is not enum throws IllegalStateException.
        if (!CustomQuestion.TYPE_ENUM.equals(question.getAnswerType())) {
            throw new IllegalStateException("Enum view holder expected");
        }
        dimenView.setVisibility(View.GONE);
        textView.setText(value);
    }

    @Override
    void bindAnswerValue(CustomQuestion question) {
        if (question.getValue() != null) {
            AnswerData data = ArraysHelper.INSTANCE.findAnswer(question.getAnswers(), question.getValue());
            // getPosition looks the answer up among the adapter items; an answer that is not in
            // the list gives -1.
            int position = adapter.getPosition(data);
            answersSpinner.setUserSelection(position);
        } else {
            answersSpinner.selectHint();
        }
    }

    private void handleSelect(AnswerData item) {
        // In demo mode nothing is saved: the spinner goes back to the hint and the demo dialog is
        // shown.
        if (isDemoMode()) {
            answersSpinner.selectHint();
            showDemoDialog();
        } else {
            updateAnswer(item);
        }
    }

    private boolean hasRequiredTasksInAnswerData() {
        // Minus one skips the header row. The question is re-read from the fragment on each call
        // rather than kept in the holder.
        CustomQuestion customQuestion = questionaryFragment.getCurrentScreenDataset().get(getAdapterPosition() - 1);
        if (customQuestion.getAnswers() != null) {
            return ArraysHelper.INSTANCE.hasRequiredTasksInAnswers(customQuestion.getAnswers());
        }
        return false;
    }

    private boolean hasAllowedTaskStatus() {
        CustomQuestion customQuestion = questionaryFragment.getCurrentScreenDataset().get(getAdapterPosition() - 1);
        if (customQuestion.getTaskStatus() != null) {
            return customQuestion.getTaskStatus().equals(CustomQuestion.TASK_STATUS_ALLOWED);
        }
        return false;
    }

    private boolean hasRequiredTaskStatus() {
        CustomQuestion customQuestion = questionaryFragment.getCurrentScreenDataset().get(getAdapterPosition() - 1);
        if (customQuestion.getTaskStatus() != null) {
            return customQuestion.getTaskStatus().equals(CustomQuestion.TASK_STATUS_REQUIRED);
        }
        return false;
    }


    private int getCurrentQuestionId() {
        return questionaryFragment.getCurrentScreenDataset().get(getAdapterPosition() - 1).getId();
    }

    private boolean currentQuestionHasTask(){
        return questionaryFragment.getCurrentScreenDataset().get(getAdapterPosition() - 1).hasTask();
    }

    private void updateAnswer(AnswerData item) {
        // The hint saves null; otherwise the visible label is stored as the answer.
        saveAnswer(item != null ? item.getLabel() : null);
        updateQuestionCount();
        // These rules apply only when the fragment allows creating tasks. For example, with status
        // required and no answer in the list requiring a task, the block shows with the red dot
        // even while the hint is selected. With status allowed, the block shows without the dot,
        // and only once an answer is picked.
        if (questionaryFragment.hasCreateTaskAbility()) {
            if ((item != null && item.getTaskRequired() && hasRequiredTaskStatus()) || (hasRequiredTaskStatus() && !hasRequiredTasksInAnswerData())) {
                taskContainer.setVisibility(View.VISIBLE);
                taskRedDot.setVisibility(View.VISIBLE);
                // An existing task is switched on or off to match the block's visibility; a
                // question with no task only has its views changed.
                if (currentQuestionHasTask()) {
                    questionaryFragment.updateTaskEnabled(getCurrentQuestionId(), true);
                }
            } else if ((item != null) && (hasAllowedTaskStatus())) {
                taskContainer.setVisibility(View.VISIBLE);
                taskRedDot.setVisibility(View.GONE);
                if (currentQuestionHasTask()) {
                    questionaryFragment.updateTaskEnabled(getCurrentQuestionId(), true);
                }
            } else {
                taskContainer.setVisibility(View.GONE);
                taskRedDot.setVisibility(View.GONE);
                if (currentQuestionHasTask()) {
                    questionaryFragment.updateTaskEnabled(getCurrentQuestionId(), false);
                }
            }
        }
    }
}
