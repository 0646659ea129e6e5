/*
 * RecyclerView adapter that lists the problems selected for one SkuProblem, one row per flattened
 * hierarchy item, with text produced by the injected formatter. setData builds a
 * ProblemFlatHierarchy filtered by the SKU's isSelected check, and resetData clears it. Neither
 * method notifies the RecyclerView, so callers must do that themselves after either call.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.common;

import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.skuproblems.ProblemFlatHierarchy;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SelectedProblemListAdapter extends RecyclerView.Adapter<SelectedProblemListAdapter.ViewHolder> {

    private final IProblemFormatter problemFormatter;
    private ProblemFlatHierarchy problems;
    /**
     * Guards getItemCount so the list reports zero rows while problems is null, before setData or
     * after resetData.
     */
    private boolean initialized;

    public SelectedProblemListAdapter(IProblemFormatter problemFormatter) {
        this.problemFormatter = problemFormatter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selected_sku_problem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reached only for positions below problems.size(), since getItemCount reports zero
        // whenever problems is unset.
        ProblemFlatHierarchy.Item item = problems.get(position);
        String text = problemFormatter.format(item);
        holder.problemName.setText(text);
    }

    @Override
    public int getItemCount() {
        return initialized ? problems.size() : 0;
    }

    public void setData(SkuProblem skuProblem) {
        problems = new ProblemFlatHierarchy(
                skuProblem.getProblems(),
                skuProblem::isSelected
        );
        initialized = true;
    }

    public void resetData() {
        problems = null;
        initialized = false;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView problemName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            problemName = itemView.findViewById(R.id.problem_name);
            // The text itself is not clickable, so it does not consume touches meant for the
            // surrounding row.
            problemName.setClickable(false);
        }
    }
}
