/*
 * Shows a list of SkuProblemContainer entries in a RecyclerView, one item_sku_problem row each,
 * and reports row taps to the listener it was built with as adapter positions. setSkus only swaps
 * the list and does not notify the RecyclerView, so the caller has to call a notify method
 * afterwards. getItem lets the caller map a tapped position back to its entry.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.skulist;

import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblemContainer;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.ISendingChecker;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.common.SkuProblemViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SkuListAdapter extends RecyclerView.Adapter<SkuProblemViewHolder> {
    private final OnItemClickListener onItemClickListener;
    private List<SkuProblemContainer> skus;
    private final ISendingChecker sendingChecker;

    SkuListAdapter(List<SkuProblemContainer> skus, OnItemClickListener onItemClickListener, ISendingChecker sendingChecker) {
        this.skus = skus;
        this.onItemClickListener = onItemClickListener;
        this.sendingChecker = sendingChecker;
    }

    @NonNull
    @Override
    public SkuProblemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sku_problem, parent, false);
        // Every view holder this adapter creates gets the same sending checker.
        return new SkuProblemViewHolder(view, sendingChecker);
    }

    @Override
    public void onBindViewHolder(SkuProblemViewHolder holder, int position) {
        SkuProblemContainer skuProblemContainer = skus.get(position);
        Sku sku = skuProblemContainer.getSku();

        // The position is read when the tap happens rather than captured from position, because
        // rows can move after binding. NO_POSITION means the row is being removed or is not yet
        // laid out, so the tap is dropped.
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            onItemClickListener.onItemClick(adapterPosition);
        });

        holder.setTitle(sku.getName(), sku.getBrand());

        if (skuProblemContainer.hasSkuProblem()) {
            holder.bindSkuProblem(skuProblemContainer.getSkuProblem(), false);
        } else {
            holder.bindNoSkuProblem();
        }
    }

    @Override
    public int getItemCount() {
        return skus.size();
    }

    /**
     * This only replaces the reference. The fragment's showSkus calls notifyDataSetChanged right
     * after it so the rows are redrawn.
     */
    public void setSkus(List<SkuProblemContainer> skus) {
        this.skus = skus;
    }

    public SkuProblemContainer getItem(int position) {
        return skus.get(position);
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }
}
