/*
 * Shows one row per report with the report's name, and tells the listener passed to the
 * constructor which row was tapped, by its position in the adapter. The list is replaced as a
 * whole through setData, and every row is then rebound.
 */
package ru.solnotor.android.activities.detailwallitem.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import ru.solnotor.android.R;
import ru.solnotor.android.models.json.detailwallitem.DetailWallItem;

public class ReportListAdapter extends RecyclerView.Adapter<ReportListAdapter.ViewHolder> {
    /**
     * Starts as an empty list so the adapter has zero rows before setData is called. setData keeps
     * the caller's list reference as given, and getItemCount calls size on it, so the list must
     * not be null.
     */
    private List<DetailWallItem.Report> reports = Collections.emptyList();
    private final OnItemClickListener clickListener;

    ReportListAdapter(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_detail_wall_item_report, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DetailWallItem.Report report = reports.get(position);
        holder.text.setText(report.getName());
        // The listener is attached again on every bind, so a recycled row always reports its
        // current holder rather than the row it showed before.
        holder.itemView.setOnClickListener(view -> {
            if (null == clickListener) {
                return;
            }

            // The position is read when the tap happens, not the position captured at bind time,
            // because rows may have moved since they were bound. NO_POSITION means the holder is
            // detached or waiting for layout, and the tap is ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (RecyclerView.NO_POSITION == adapterPosition) {
                return;
            }

            clickListener.onItemClick(adapterPosition);
        });
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    public void setData(List<DetailWallItem.Report> reports) {
        this.reports = reports;
        notifyDataSetChanged();
    }

    interface OnItemClickListener {
        void onItemClick(int itemPosition);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }
}
