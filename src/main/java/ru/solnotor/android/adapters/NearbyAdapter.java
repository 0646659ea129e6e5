/*
 * Shows the targets held by the TargetAdapter base as merch target rows. Each holder inflates its
 * row binding once, and binding fills in the title, subtitle and icon of the target at that
 * position and installs a click handler. The report lookup is overridden to search recent reports
 * by trade point id, and PlanAdapter limits that lookup to today.
 */
package ru.solnotor.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.solnotor.android.database.IRepository;
import ru.solnotor.android.databinding.ListItemMerchTargetItemBinding;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.IVisit;

/**
 * Rows of nearby trade points: name, address and the pin or report icon. A tap hands the target to
 * the click listener.
 */
public class NearbyAdapter extends TargetAdapter<NearbyAdapter.ViewHolder> {

    /**
     * The repository is only passed on to the base adapter.
     */
    public NearbyAdapter(Context context, IRepository repository) {
        super(context, repository);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ListItemMerchTargetItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ITarget target = getItem(position);
        holder.binding.listItemTitle.setText(target.getName());
        holder.binding.listItemSubtitle.setText(target.getAddress());
        holder.binding.listItemTargetIcon.setImageResource(getIconId(position));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured when the row was bound,
            // because the row may have moved or been removed since; NO_POSITION then means there
            // is no item to hand over.
            int adapterPosition = holder.getAdapterPosition();
            if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(getItem(adapterPosition));
            }
        });
    }

    /**
     * Nearby targets are dated today, so a recent report of the point is its report.
     */
    @Override
    protected IVisit getReportForPointByDate(ITarget target) {
        // Keyed by trade point id alone, so any recent report of the same point matches, whatever
        // the target's date.
        return recentReports.get(target.getTradePointId());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ListItemMerchTargetItemBinding binding;

        ViewHolder(ListItemMerchTargetItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
