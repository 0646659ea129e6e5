/*
 * Renders SKU problems as RecyclerView rows and forwards taps on a row or its send button to a
 * listener, using the adapter position at the moment of the tap. Each row's title and subtitle
 * come from the problem's owner type. Every view holder gets the same sending checker.
 * setSkuProblems only swaps the list, so the caller must notify the adapter afterwards.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.problemlist;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.Analytics;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.ISendingChecker;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.common.SkuProblemViewHolder;
import android.mysalesteam.ru.ordermodule.utils.GuavaSubstitute;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SkuProblemsListAdapter extends RecyclerView.Adapter<SkuProblemViewHolder> {

    private List<SkuProblem> skuProblems;
    private final OnItemClickListener onItemClickListener;
    private final Context context;
    /**
     * Handed to every view holder created in onCreateViewHolder.
     */
    private final ISendingChecker sendingChecker;

    SkuProblemsListAdapter(List<SkuProblem> skuProblems, OnItemClickListener onItemClickListener, Context context, ISendingChecker sendingChecker) {
        this.skuProblems = skuProblems;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.sendingChecker = sendingChecker;
    }

    @Override
    public SkuProblemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sku_problem, parent, false);
        return new SkuProblemViewHolder(view, sendingChecker);
    }

    @Override
    public void onBindViewHolder(SkuProblemViewHolder holder, int position) {
        SkuProblem skuProblem = skuProblems.get(position);
        bindTitle(holder, skuProblem);
        // The position is read at click time rather than captured at bind time. Items can be
        // removed with notifyItemRemoved without rebinding the rows below, which shifts their
        // positions. NO_POSITION means the row is being removed or laid out, so the tap is
        // dropped.
        holder.itemView.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            onItemClickListener.onItemClick(pos);
        });
        holder.send.setOnClickListener(
                v -> {
                    // The analytics event is logged before the position check, so it is recorded
                    // even when the tap is then dropped.
                    OrderKit.getInstance().getAnalytics()
                            .logAnalyticsEvent(Analytics.SKU_PROBLEMS_SEND_FROM_TABLE);

                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClickListener.onSendClick(pos);
                }
        );
        holder.bindSkuProblem(skuProblem, true);
    }

    @Override
    public int getItemCount() {
        return skuProblems.size();
    }

    /**
     * Only swaps the reference. The caller must call a notify method, as the fragment does with
     * notifyDataSetChanged.
     */
    public void setSkuProblems(List<SkuProblem> skuProblems) {
        this.skuProblems = skuProblems;
    }

    public SkuProblem getSkuProblem(int position) {
        return skuProblems.get(position);
    }

    interface OnItemClickListener {
        void onItemClick(int position);

        void onSendClick(int position);
    }

    private void bindTitle(SkuProblemViewHolder holder, SkuProblem skuProblem) {
        // Both values default to empty strings. An owner type outside the three cases, or a
        // brand/category problem with neither value set, gets an empty title and description.
        String title = "";
        String description = "";
        // Owner types: 0 - store, 1 - SKU, 2 - brand/category request
        switch (skuProblem.getOwnerType()) {
            case SkuProblem.OwnerType.SKU:
                title = skuProblem.getSku().getName();
                description = skuProblem.getSku().getBrand();
                break;
            case SkuProblem.OwnerType.STORE:
                title = context.getString(R.string.order_sku_problem_by_store);
                break;
            case SkuProblem.OwnerType.CATEGORY_BRAND:
                String brand = skuProblem.getBrand();
                String category = skuProblem.getCategory();
                boolean hasBrand = !GuavaSubstitute.isNullOrEmpty(brand);
                boolean hasCategory = !GuavaSubstitute.isNullOrEmpty(category);
                // With both values, the category becomes the title and the brand the subtitle.
                // With one value, that value becomes the title; for example, category "Drinks" and
                // brand null give the title "Drinks" and an empty description.
                if (hasBrand && hasCategory) {
                    title = category;
                    description = brand;
                } else if (hasCategory) {
                    title = category;
                } else if (hasBrand) {
                    title = brand;
                }
        }
        holder.setTitle(title, description);
    }

}
