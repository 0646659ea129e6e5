/*
 * Drives a RecyclerView that lists one screen of a custom report questionnaire. Row 0 is the
 * screen header, and each later row shows the question at dataset index position minus one.
 * onCreateViewHolder maps the numeric view type to a holder class and layout. onBindViewHolder
 * attaches the matching task entity to each question, then hands the question and the report type
 * to the holder. The fragment, read-only, refresh and first-screen values are fixed for the
 * adapter's lifetime, while the task list can be replaced later through updateData.
 */
package ru.solnotor.android.adapters.customreport;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.fragments.customreport.QuestionaryScreenFragment;
import ru.solnotor.android.helpers.ArraysHelper;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.models.tasks.TaskEntity;
import ru.solnotor.android.view.HeaderRecycleViewAdapter;

/**
 * Адаптер вопросов кастомного отчета
 */
public class CustomQuestionsAdapter extends HeaderRecycleViewAdapter {

    /**
     * Fragment shared with every question holder; it also supplies the context for inflation and
     * the activity for the demo hints.
     */
    private final QuestionaryScreenFragment fragment;
    private final String reportType;
    private final boolean readOnly;
    private final CustomScreen screen;
    /**
     * Passed to the header holder, which hides the title and subtitle when it is true.
     */
    private final boolean refresh;
    /**
     * Together with demo mode, this limits the demo hint sequence to the first question of the
     * first screen.
     */
    private final boolean isFirstScreen;
    /**
     * Not final because updateData replaces it; each bind looks up the question's task in
     * whichever list is current at that moment.
     */
    private List<TaskEntity> taskEntities;

    public CustomQuestionsAdapter(QuestionaryScreenFragment fragment, CustomScreen screen, String reportType,
                                  List<CustomQuestion> dataset, List<TaskEntity> taskEntities,
                                  boolean readOnly, boolean refresh, boolean isFirstScreen) {
        super(screen.getQuestions());
        this.fragment = fragment;
        this.screen = screen;
        this.reportType = reportType;
        this.readOnly = readOnly;
        // dataset is declared outside this class, and onBindViewHolder reads questions from it by
        // position minus one.
        this.dataset = dataset;
        this.refresh = refresh;
        this.isFirstScreen = isFirstScreen;
        this.taskEntities = taskEntities;
    }

    /**
     * Replaces the task list and rebinds the rows, so each question's task entity is looked up
     * again against the new list.
     */
    public void updateData(List<TaskEntity> taskEntities) {
        this.taskEntities = taskEntities;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
        RecyclerView.ViewHolder viewHolder;
        // View types 1 and 6 both use the numeric layout. Any unlisted type is logged and gets a
        // fallback holder instead of failing.
        switch (viewType) {
            case 0: //заголовок
                viewHolder = new HeaderViewHolder(
                        inflater.inflate(R.layout.question_page_header, parent, false));
                break;
            case 1: //числовой ввод
            case 6:
                viewHolder = new NumericViewHolder(
                        inflater.inflate(R.layout.custom_question_numeric, parent, false), fragment, readOnly);
                break;
            case 2: // да-нет
                viewHolder = new YesNoViewHolder(
                        inflater.inflate(R.layout.custom_question_yesno, parent, false), fragment, readOnly);
                break;
            case 3: //комментарий
                viewHolder = new CommentViewHolder(
                        inflater.inflate(R.layout.custom_question_comment, parent, false), fragment, readOnly);
                break;
            case 4: //дата
                viewHolder = new DateViewHolder(
                        inflater.inflate(R.layout.custom_question_date, parent, false), fragment, readOnly);
                break;
            case 5: //enum
                viewHolder = new EnumViewHolder(
                        inflater.inflate(R.layout.custom_question_enum, parent, false), fragment, readOnly);
                break;
            case 7: // Фото
                viewHolder = new PhotoTypeViewHolder(
                        inflater.inflate(R.layout.custom_question_photo, parent, false), fragment, readOnly);
                break;
            case 8: // Время
                viewHolder = new TimeViewHolder(
                        inflater.inflate(R.layout.custom_question_time, parent, false), fragment, readOnly);
                break;
            case 9: // QR-код
                viewHolder = new QrCodeViewHolder(
                        inflater.inflate(R.layout.custom_question_qr_code, parent, false), fragment, readOnly);
                // QR holders are marked non-recyclable, so each QR row keeps its own holder
                // instance.
                viewHolder.setIsRecyclable(false);
                break;
            default:
                Logger.warn(getClass(), "unknown view type : " + viewType);
                viewHolder = new UnknownTypeViewHolder(
                        inflater.inflate(R.layout.custom_question_unknown, parent, false), fragment, readOnly);
        }
        return viewHolder;
    }

    /**
     * Read from FeatureManager on every call rather than cached, so a change to the demo feature
     * is picked up at the next bind or click.
     */
    private boolean isDemoMode() {
        return FeatureManager.getInstance().isFeatureEnabled(Feature.DEMO_ACCESS);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 1 is the first question below the header. In demo mode on the first screen, its
        // answer field (or Yes button) and then its photo button are highlighted in sequence.
        // Other holder types at that position get no hint.
        if (isDemoMode() && (position == 1) && isFirstScreen) {
            if (holder instanceof NumericViewHolder || holder instanceof CommentViewHolder) {
                App.getDemoData().showInfoSequence(fragment.requireActivity(), holder.itemView.findViewById(R.id.edit_answer), holder.itemView.findViewById(R.id.btn_add_photo));
            } else if (holder instanceof YesNoViewHolder) {
                App.getDemoData().showInfoSequence(fragment.requireActivity(), holder.itemView.findViewById(R.id.btn_yes), holder.itemView.findViewById(R.id.btn_add_photo));
            }
        }
        if (getItemViewType(position) == 0) {
            ((HeaderViewHolder) holder).bind(screen, refresh);
        } else {
            // Minus one skips the header row; for example, position 3 binds dataset index 2. The
            // task found by question id is stored on the question before bind so the holder can
            // read it.
            CustomQuestion question = dataset.get(position - 1);
            question.setTaskEntity(ArraysHelper.INSTANCE.findTaskById(taskEntities, question.getId()));
            ((BaseQuestionViewHolder) holder).bind(question, reportType);
        }
    }
}
