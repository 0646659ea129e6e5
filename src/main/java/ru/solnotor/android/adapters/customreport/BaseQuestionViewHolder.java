/*
 * Binds one custom-report question to a RecyclerView card and sends its clicks to the owning
 * QuestionaryScreenFragment. The constructor binds views through ButterKnife and reads the demo
 * and planned-value feature flags once. bind() then fills the label, the plan and previous-answer
 * rows, the photo hint and the task block, and hands the answer itself to the subclass through
 * bindAnswerValue last. Subclasses supply bindValue to format plan and previous values. Saving,
 * task actions and photo launches go to the fragment, with the adapter position minus one as the
 * question index. When the holder is read-only, photo and task actions show a snackbar instead,
 * and in demo mode the photo button shows a demo dialog.
 */
package ru.solnotor.android.adapters.customreport;

import android.graphics.Color;
import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.customreport.QuestionaryScreenFragment;
import ru.solnotor.android.helpers.ArraysHelper;
import ru.solnotor.android.helpers.DemoDialogHelper;
import ru.solnotor.android.helpers.KeyboardHelper;
import ru.solnotor.android.helpers.SingleClickListener;
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.interfaces.ISnackBar;
import ru.solnotor.android.models.AnswerData;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.models.json.Session;

public abstract class BaseQuestionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Prepended to the label of non-optional questions; bind colors exactly
     * REQUIRED_PREFIX.length() characters red, so the span follows any change to this text.
     */
    private static final String REQUIRED_PREFIX = "• ";
    @BindView(R.id.lbl_question) TextView label;
    @BindView(R.id.text_plan_value) TextView textPlanValue;
    @BindView(R.id.text_merch_value) TextView textMerchValue;
    @BindView(R.id.btn_add_photo) ImageButton btnAddPhoto;
    @BindView(R.id.text_photo_hint) TextView txtPhotoHint;
    @BindView(R.id.layout_photo) View layoutPhoto;
    @BindView(R.id.plan_value_dim) TextView planValueDim;
    @BindView(R.id.merch_answer_dim) TextView merchAnswerDim;
    @BindView(R.id.layout_plan_value) View layoutPlanValue;
    @BindView(R.id.layout_merch_answer) View layoutMerchAnswer;
    @BindView(R.id.card_view) CardView cardView;

    @BindView(R.id.task_main_container) LinearLayoutCompat taskMainContainer;
    @BindView(R.id.create_task_container) LinearLayoutCompat createTaskContainer;
    @BindView(R.id.task_info_container) LinearLayoutCompat taskInfoContainer;
    @BindView(R.id.btn_create_task) Button createTaskBtn;
    @BindView(R.id.remove_task_btn) AppCompatImageButton removeTaskBtn;
    @BindView(R.id.task_description) AppCompatTextView taskDescription;
    @BindView(R.id.create_task_red_dot) ImageView taskRedDot;

    @BindString(R.string.photos) String photosLabel;

    private final boolean readOnly;
    boolean isReadOnly() {
        return readOnly;
    }

    private final boolean demoMode;
    boolean isDemoMode() {
        return demoMode;
    }

    /**
     * Read once at construction; when false, setProvidedValue hides the plan row whatever value
     * the question carries.
     */
    private final boolean seePlannedValues;

    private final QuestionaryScreenFragment questionaryFragment;

    /**
     * Views must be bound before the listeners are attached, because btnAddPhoto is one of the
     * bound fields; a binding failure is only logged and construction goes on.
     */
    BaseQuestionViewHolder(final View itemView,
                           QuestionaryScreenFragment questionaryFragment,
                           boolean isReadOnly) {
        super(itemView);
        try {
            ButterKnife.bind(this, itemView);
        } catch (Exception exc) {
            Logger.exception(getClass(), exc);
        }
        this.readOnly = isReadOnly;
        // Both flags are read only here, so a feature toggled later does not reach holders that
        // already exist.
        demoMode = FeatureManager.getInstance().isFeatureEnabled(Feature.DEMO_MODE);
        seePlannedValues = FeatureManager.getInstance().isFeatureEnabled(Feature.SEE_PLANNED_VALUES);
        this.questionaryFragment = questionaryFragment;

        // One listener instance serves both the whole card and the photo button, and it tells them
        // apart by view id.
        QuestionClickListener questionClickListener = new QuestionClickListener();

        itemView.setOnClickListener(questionClickListener);
        btnAddPhoto.setOnClickListener(questionClickListener);
    }

    /**
     * Fills the shared parts of the card in a fixed order. Branches set visibility explicitly to
     * VISIBLE or GONE because a recycled holder keeps whatever the previous question left.
     */
    void bind(final CustomQuestion question, String reportType) {
        final String labelText = question.getQuestionText();

        // For a label "Shelf count" the text becomes "• Shelf count" with characters 0..2 in red.
        if (!question.isOptional()) {
            String mandatoryLabelText = REQUIRED_PREFIX + labelText;
            Spannable wordToSpan = new SpannableString(mandatoryLabelText);
            wordToSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, REQUIRED_PREFIX.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            label.setText(wordToSpan);
        } else {
            label.setText(labelText);
        }

        // Audit and photo reports show neither the plan value nor the previous answer; other
        // report types decide per value in setProvidedValue and setPreviousAnswerValue.
        if (reportType.equals(Session.AUDIT_REPORT_TYPE) || reportType.equals(Session.PHOTO_REPORT_TYPE)) {
            layoutPlanValue.setVisibility(View.GONE);
            layoutMerchAnswer.setVisibility(View.GONE);
        } else {
            setProvidedValue(question.getPlanogramValue(), textPlanValue, question, planValueDim);
            setPreviousAnswerValue(question.getMerchAnswerValue(), textMerchValue, question, merchAnswerDim);
        }
        if (question.isPhotoRequired()) {
            layoutPhoto.setVisibility(View.VISIBLE);
            txtPhotoHint.setText(
                    createPhotoLabelSpannableBuilder(question),
                    TextView.BufferType.SPANNABLE
            );
        } else {
            layoutPhoto.setVisibility(View.GONE);
        }
        // Runs after the photo block, so for QR-code questions it overrides the photo visibility
        // just set, along with both value rows.
        if (question.getAnswerType().equals(CustomQuestion.TYPE_QR_CODE)) {
            layoutMerchAnswer.setVisibility(View.GONE);
            layoutPlanValue.setVisibility(View.GONE);
            layoutPhoto.setVisibility(View.GONE);
        }
        // Without the create-task ability the task block is hidden and no task listeners are
        // attached during this bind.
        if (questionaryFragment.hasCreateTaskAbility()) {
            String option = question.getTaskStatus();
            // For answer types other than enum and yes/no the task status alone decides; a null
            // status for such a type skips to the type checks below and ends in the last else,
            // which hides the block.
            if (option != null && !(question.getAnswerType().equals(CustomQuestion.TYPE_ENUM) ||
                    question.getAnswerType().equals(CustomQuestion.TYPE_YESNO))) {
                // A status that matches none of these cases leaves taskMainContainer as the
                // previous bind left it.
                switch (option) {
                    case CustomQuestion.TASK_STATUS_REQUIRED:
                        // The red dot marks the task as required; ALLOWED shows the same block
                        // without it.
                        taskMainContainer.setVisibility(View.VISIBLE);
                        taskRedDot.setVisibility(View.VISIBLE);
                        updateTaskVisibility(question);
                        break;
                    case CustomQuestion.TASK_STATUS_ALLOWED:
                        taskMainContainer.setVisibility(View.VISIBLE);
                        taskRedDot.setVisibility(View.GONE);
                        updateTaskVisibility(question);
                        break;
                    case CustomQuestion.TASK_STATUS_FORBIDDEN:
                        taskMainContainer.setVisibility(View.GONE);
                        break;
                }
            } else if (question.getAnswerType().equals(CustomQuestion.TYPE_ENUM)) {
                AnswerData answerData = ArraysHelper.INSTANCE.findAnswer(question.getAnswers(), question.getValue());
                if ((answerData != null
                        && answerData.getTaskRequired()
                        && option != null
                        && !option.equals(CustomQuestion.TASK_STATUS_ALLOWED)) || (question.getValue() == null
                                && option != null
                                && option.equals(CustomQuestion.TASK_STATUS_REQUIRED)
                                && !ArraysHelper.INSTANCE.hasRequiredTasksInAnswers(question.getAnswers()))) {
                    taskMainContainer.setVisibility(View.VISIBLE);
                    taskRedDot.setVisibility(View.VISIBLE);
                    updateTaskVisibility(question);
                } else if (option != null && option.equals(CustomQuestion.TASK_STATUS_ALLOWED) && question.getValue() != null) {
                    taskMainContainer.setVisibility(View.VISIBLE);
                    taskRedDot.setVisibility(View.GONE);
                    updateTaskVisibility(question);
                } else {
                    taskMainContainer.setVisibility(View.GONE);
                }
            } else if (question.getAnswerType().equals(CustomQuestion.TYPE_YESNO)) {
                if ((question.getValue() != null
                        && option != null
                        && option.equals(CustomQuestion.TASK_STATUS_REQUIRED_YES)
                        && question.getValue().equals(CustomQuestion.ANSWER_YES)) || (question.getValue() != null
                        && option != null
                        && option.equals(CustomQuestion.TASK_STATUS_REQUIRED_NO)
                        && question.getValue().equals(CustomQuestion.ANSWER_NO)) || (option != null && option.equals(CustomQuestion.TASK_STATUS_REQUIRED))) {
                    taskMainContainer.setVisibility(View.VISIBLE);
                    taskRedDot.setVisibility(View.VISIBLE);
                    updateTaskVisibility(question);
                } else if (option != null && option.equals(CustomQuestion.TASK_STATUS_ALLOWED)) {
                    taskMainContainer.setVisibility(View.VISIBLE);
                    taskRedDot.setVisibility(View.GONE);
                    updateTaskVisibility(question);
                } else {
                    taskMainContainer.setVisibility(View.GONE);
                }
            } else {
                taskMainContainer.setVisibility(View.GONE);
            }
            // Listeners are replaced on every bind because they capture this question's id; in
            // read-only mode each task action shows the entrance-photo snackbar instead.
            createTaskBtn.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (isReadOnly()) {
                        showEntrancePhotoMessage();
                    } else {
                        createTask(question.getId());
                    }
                }
            });
            taskInfoContainer.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (isReadOnly()) {
                        showEntrancePhotoMessage();
                    } else {
                        editTask(question.getId());
                    }
                }
            });
            removeTaskBtn.setOnClickListener(v -> {
                if (isReadOnly()) {
                    showEntrancePhotoMessage();
                } else {
                    questionaryFragment.deleteTask(question.getId());
                }
            });
        } else {
            taskMainContainer.setVisibility(View.GONE);
        }
        // Called last so the subclass binds the answer after the shared rows and the task block
        // are in place.
        bindAnswerValue(question);
    }

    private void editTask(int id) {
        questionaryFragment.openCreateTaskFragment(id);
    }

    /**
     * Shows either the existing task's description or the create button, never both;
     * getTaskEntity() is only read when hasTask() is true.
     */
    private void updateTaskVisibility(CustomQuestion question) {
        if (question.hasTask()) {
            taskInfoContainer.setVisibility(View.VISIBLE);
            createTaskContainer.setVisibility(View.GONE);
            taskDescription.setText(question.getTaskEntity().getDescription());
        } else {
            taskInfoContainer.setVisibility(View.GONE);
            createTaskContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the path of each photo item in list order; the caller uses only the size of the
     * result.
     */
    private List<String> getOnlyPaths(ArrayList<MultiPhotoItem> questionListNew) {
        List<String> question_photo_paths = new ArrayList<>();
        for (MultiPhotoItem multiPhotoItem : questionListNew) {
            question_photo_paths.add(multiPhotoItem.getPath());
        }
        return question_photo_paths;
    }

    /**
     * Builds the photo hint. With 2 required photos and 1 added, the hint is the red bullet, then
     * required_added_photos formatted with 1, a space, and plural_required_photos_left for 2. With
     * no required photos it is the plain photos label. A light-gray " (3)" follows when three
     * photos exist, and nothing follows when there are none.
     */
    private SpannableStringBuilder createPhotoLabelSpannableBuilder(CustomQuestion question) {
        List<String> question_photo_paths = getOnlyPaths(question.getPhotoListNew());
        int numbers_need_photo = question.getRequiredPhotoCount();
        int numbers_get_photo = question_photo_paths.size();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        String reduced_required_photo_label;
        String all_photo_label;
        if (numbers_need_photo != 0) {
            String photo_required_prefix = "• ";
            SpannableString mandatoryLabelText = new SpannableString(photo_required_prefix);
            mandatoryLabelText.setSpan(new ForegroundColorSpan(Color.RED), 0, photo_required_prefix.length(), 0);
            spannableStringBuilder.append(mandatoryLabelText);
            // Resources come from the fragment's activity; when the fragment has none, the hint is
            // just the red bullet.
            if (questionaryFragment.getActivity() != null) {
                String result = questionaryFragment.getActivity().getResources().getString(R.string.required_added_photos, numbers_get_photo);
                result += " " + questionaryFragment.getActivity().getResources().getQuantityString(R.plurals.plural_required_photos_left, numbers_need_photo, numbers_need_photo);
                reduced_required_photo_label = result;
            } else {
                reduced_required_photo_label = "";
            }
            all_photo_label = "";
        } else {
            reduced_required_photo_label = photosLabel;
            all_photo_label = "";
            if (numbers_get_photo != 0){
                all_photo_label = String.valueOf(numbers_get_photo);
            }
        }

        spannableStringBuilder.append(reduced_required_photo_label);
        if (!all_photo_label.isEmpty()) {
            String the = " (" + all_photo_label + ")";
            SpannableString spannableString = new SpannableString(the);
            spannableString.setSpan(new ForegroundColorSpan(Color.LTGRAY), 0, the.length(), 0);
            spannableStringBuilder.append(spannableString);
        }
        return spannableStringBuilder;
    }

    abstract void bindAnswerValue(CustomQuestion question);

    /**
     * The empty-value message is written to textPlanValue itself rather than whereToSet, and the
     * caller passes textPlanValue for both; non-empty values go through the subclass's bindValue.
     */
    private void setProvidedValue(String providedValue, TextView whereToSet, CustomQuestion customQuestion, TextView dimView) {
        if (seePlannedValues) {
            layoutPlanValue.setVisibility(View.VISIBLE);
            if (Strings.isNullOrEmpty(providedValue)) {
                textPlanValue.setText(R.string.question_no_answer);
                dimView.setVisibility(View.GONE);
                return;
            }
            bindValue(providedValue, whereToSet, customQuestion, dimView);
        } else {
            layoutPlanValue.setVisibility(View.GONE);
            dimView.setVisibility(View.GONE);
        }
    }

    abstract void bindValue(String value, TextView valueView, CustomQuestion question, TextView dimView);

    /**
     * An empty or null previous answer hides its row and unit view; otherwise the unit view is
     * made visible before bindValue, which may change it again.
     */
    private void setPreviousAnswerValue(String previousAnswerValue, TextView merchValue, CustomQuestion question, TextView dimView) {
        if (Strings.isNullOrEmpty(previousAnswerValue)) {
            layoutMerchAnswer.setVisibility(View.GONE);
            dimView.setVisibility(View.GONE);
        } else {
            layoutMerchAnswer.setVisibility(View.VISIBLE);
            dimView.setVisibility(View.VISIBLE);
            bindValue(previousAnswerValue, merchValue, question, dimView);
        }
    }

    public abstract void requestFocus();

    /**
     * Adapter positions run one ahead of the fragment's question indexes, so position 4 saves
     * question 3; the click listener uses the same offset.
     */
    void saveAnswer(String value) {
        int questionNumber = getAdapterPosition() - 1;
        questionaryFragment.saveAnswer(questionNumber, value);
    }

    /**
     * A resource id of 0 means no color was chosen and falls back to basic_white; the id is
     * resolved against the card's own context.
     */
    void setBackgroundColor(int colorResId) {
        if (colorResId == 0) {
            colorResId = R.color.basic_white;
        }
        cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), colorResId));
    }

    /**
     * For the photo button, demo mode is checked first, then read-only; only when neither holds
     * does the fragment open the photo screen for this question. Any other click, except one on
     * the answer field, hides the keyboard for whichever view in the fragment has focus.
     */
    private class QuestionClickListener extends SingleClickListener {

        @Override
        public void onSingleClick(View v) {
            int questionNumber = getAdapterPosition() - 1;
            if (v.getId() == R.id.btn_add_photo) {
                if (demoMode) {
                    showDemoDialog();
                } else {
                    if (isReadOnly()) {
                        showEntrancePhotoMessage();
                    } else {
                        questionaryFragment.launchPhotoActivity(questionNumber);
                    }
                }
            } else if (v.getId() != R.id.edit_answer) {
                KeyboardHelper.hideKeyboard(questionaryFragment.getActivity(), questionaryFragment.getView().findFocus());
            }
        }
    }

    /**
     * The dialog is shown through the fragment's FragmentManager, the same one getFragmentManager
     * returns.
     */
    void showDemoDialog() {
        DemoDialogHelper.showDialog(R.string.demo_restriction_message_base_question, questionaryFragment.getFragmentManager());
    }

    /**
     * The fragment's activity is cast to ISnackBar, so the host activity must implement it; the
     * snackbar's add action calls onBackPressed on that same activity.
     */
    void showEntrancePhotoMessage() {
        ISnackBar snackBar = (ISnackBar) questionaryFragment.getActivity();
        snackBar.showSnackBarMessage(CustomResourcesHelper.Companion.entrancePhotoRequired(),
                R.string.message_add,
                view -> questionaryFragment.getActivity().onBackPressed(),
                Snackbar.LENGTH_LONG);
    }

    FragmentManager getFragmentManager() {
        return questionaryFragment.getFragmentManager();
    }

    void updateQuestionCount() { questionaryFragment.updateQuestionCount();}

    void createTask(int id) {
        questionaryFragment.openCreateTaskFragment(id);
    }
}
