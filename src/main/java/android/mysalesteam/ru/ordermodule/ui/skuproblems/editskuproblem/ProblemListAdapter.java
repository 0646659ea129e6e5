/*
 * Shows a flat, indented list of the problems of one SKU problem, each row with a checkbox or a
 * validation icon. Nothing is listed until setData has run: it keeps only the problems that
 * canBeSelected accepts and flattens them into a ProblemFlatHierarchy, and adapter positions index
 * into that list. setValidationResult supplies the per-problem result that bindValidation reads on
 * each bind to choose whether the checkbox or the icon shows and whether the row is clickable.
 * Until a result is set, every row is hidden from selection. A row click toggles its checkbox and
 * reports the position and new state to the listener.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.editskuproblem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Problem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.ProblemFlatHierarchy;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Validator;
import android.mysalesteam.ru.ordermodule.models.skuproblems.selector.ProblemSelector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProblemListAdapter extends RecyclerView.Adapter<ProblemListAdapter.ViewHolder> {

    private final OnItemClickListener onItemClickListener;

    private Drawable validationOkDrawable;
    private Drawable validationErrorDrawable;

    private ProblemFlatHierarchy problems;
    private ProblemSelector selector;
    private SkuProblem skuProblem;
    private Validator.Result validationResult;

    /**
     * Lets getItemCount report zero before setData, so problems is not read while it is still
     * null.
     */
    private boolean initialized;

    ProblemListAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

        validationOkDrawable = ContextCompat.getDrawable(context, R.drawable.ic_validation_ok);
        validationErrorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_validation_error);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_edit_sku_problem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ProblemFlatHierarchy.Item item = problems.get(position);
        final Problem problem = item.getProblem();
        String problemName = problem.getName();
        // The checked state is read from skuProblem on every bind, so a recycled row shows the
        // model's state, not a toggle left over from another row.
        boolean selected = skuProblem.isSelected(problem);

        holder.problemName.setText(problemName);
        holder.problemCheckbox.setChecked(selected);

        boolean clickable = bindValidation(holder, problem);

        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) holder.problemName.getLayoutParams();
        // Indent grows with depth: level 0 keeps one base margin, and level 2 gets four times the
        // base margin.
        int margin = holder.itemView.getContext().getResources()
                .getDimensionPixelSize(R.dimen.order_activity_horizontal_margin);
        if (item.getLevel() != 0) {
            margin = margin * (item.getLevel() + 2); // Уровень 1 - 3 отступа
        }
        layoutParams.setMargins(margin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        holder.problemName.setLayoutParams(layoutParams);

        // The position is read when the click happens rather than captured at bind time, because
        // the row may have moved since. NO_POSITION means the holder is being removed, so the
        // click is dropped. Only the checkbox is toggled here; updating the model is left to the
        // listener.
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            boolean previous = holder.problemCheckbox.isChecked();
            holder.problemCheckbox.setChecked(!previous);
            boolean current = holder.problemCheckbox.isChecked();
            onItemClickListener.onItemClick(adapterPosition, current);
        });
        // This call comes after setOnClickListener because setting a listener makes the view
        // clickable, so this line is what decides whether the row responds.
        holder.itemView.setClickable(clickable);
    }

    @Override
    public int getItemCount() {
        return initialized ? problems.size() : 0;
    }

    public void setData(SkuProblem skuProblem, ProblemSelector selector) {
        this.skuProblem = skuProblem;
        this.selector = selector;

        List<Problem> list = new ArrayList<>();
        // Problems that canBeSelected rejects are dropped, so positions refer to this filtered
        // list and not to skuProblem.getProblems().
        for (Problem problem: skuProblem.getProblems()) {
            if (skuProblem.canBeSelected(problem)) {
                list.add(problem);
            }
        }

        problems = new ProblemFlatHierarchy(list);

        initialized = true;
    }

    /**
     * adapterPosition indexes the filtered, flattened list built in setData.
     */
    public Problem getProblem(int adapterPosition) {
        return problems.get(adapterPosition).getProblem();
    }

    public void setValidationResult(Validator.Result result) {
        validationResult = result;
    }

    // Возвращает, можно ли выбрать проблему (кликабельность элемента)
    private boolean bindValidation(ViewHolder holder, Problem problem) {
        boolean clickable;
        // With no validation result, both the checkbox and the icon are hidden and the row cannot
        // be clicked.
        if (validationResult == null) {
            holder.validation.setVisibility(View.INVISIBLE);
            holder.problemCheckbox.setVisibility(View.INVISIBLE);
            clickable = false;
        } else {
            Validator.Value data = validationResult.getProblemsDetailResult().get(problem);
            // A problem that is absent from the result, or is not required, has no icon. The
            // selector then decides whether the checkbox shows and whether the row is clickable.
            if (data == null || Validator.Value.NOT_REQUIRED.equals(data)) {
                holder.validation.setVisibility(View.INVISIBLE);
                clickable = selector.isSelectable(skuProblem, problem);
                int visibility = clickable ? View.VISIBLE : View.INVISIBLE;
                holder.problemCheckbox.setVisibility(visibility);
            } else {
                // A VALID or NOT_VALID result shows the matching icon and locks the row, so it
                // cannot be toggled.
                holder.validation.setVisibility(View.VISIBLE);
                holder.problemCheckbox.setVisibility(View.INVISIBLE);
                clickable = false;

                if (Validator.Value.VALID.equals(data)) {
                    holder.validation.setBackground(validationOkDrawable);
                } else if (Validator.Value.NOT_VALID.equals(data)) {
                    holder.validation.setBackground(validationErrorDrawable);
                }
            }
        }
        return clickable;
    }

    /**
     * The position is an adapter position into the filtered list, and selected is the checkbox
     * state after the toggle.
     */
    interface OnItemClickListener {
        void onItemClick(int position, boolean selected);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView problemName;
        private final CheckBox problemCheckbox;
        private final View validation;

        ViewHolder(View itemView) {
            super(itemView);
            this.problemName = itemView.findViewById(R.id.problem_name);
            this.problemCheckbox = itemView.findViewById(R.id.problem_checkbox);
            this.validation = itemView.findViewById(R.id.validation);
        }
    }
}
