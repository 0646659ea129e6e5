/*
 * Lists trade points under the hierarchy adapter's optional header. Each point appears as a
 * collapsed KPI row or, for positions the swipe adapter reports as in detail mode, as a detailed
 * plan/fact row. Tapping a collapsed row resets the swipe mode and hands the trade point to the
 * registered OnTradePointClickListener.
 */
package ru.solnotor.android.adapters.kpi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.solnotor.android.R;
import ru.solnotor.android.providers.kpi.KpiTradePointsListAnswer;

public class KpiTradePointListAdapter extends KpiHierarchyListAdapter<KpiTradePointsListAnswer.TradePoint> {

	private OnTradePointClickListener listener;

	@Override
	protected RecyclerView.ViewHolder createRegularItemViewHolder(ViewGroup parent, int viewType) {

		switch (viewType) {
			case TYPE_ITEM: {
				final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_kpi, parent, false);
				return new ItemViewHolder(itemView);
			}
			case TYPE_ITEM_DETAILED: {
				final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_kpi_detailed_view, parent, false);
				return new KpiDetailListItemViewHolder(itemView, this);
			}
			default:
				throw new IllegalStateException("unknown view type: " + getItemViewType(viewType));
		}
	}

	@Override
	protected void bindRegularItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		final KpiTradePointsListAnswer.TradePoint point = getItem(position);
		switch (getItemViewType(position)) {
			case TYPE_ITEM:
				((ItemViewHolder) holder).bind(point.getPercent(), point.getName(), point.getAddress());
				break;
			case TYPE_ITEM_DETAILED:
				((KpiDetailListItemViewHolder) holder).bind(point.progress, point.fact, point.plan, point.unit);
				break;
			default:
				throw new IllegalStateException("unknown view type: " + getItemViewType(position));
		}
	}

	@Override
	protected int getRegularItemViewType(int position) {
		// Trade points have no disabled state, so detail mode alone decides between the two
		// layouts.
		return isInDetailMode(position) ? TYPE_ITEM_DETAILED : TYPE_ITEM;
	}

	public void setOnClickListener(OnTradePointClickListener listener) {
		this.listener = listener;
	}

	public interface OnTradePointClickListener {
		void onClick(KpiTradePointsListAnswer.TradePoint tradePoint);
	}

	public class ItemViewHolder extends KpiListItemViewHolder {

		public ItemViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		void onItemClick(View v) {
			// The mode is reset before the position check, so it happens even when the row is no
			// longer in the adapter.
			resetMode(true);
			int position = getAdapterPosition();
			// NO_POSITION means the row was removed or the data changed before the next layout, so
			// there is no item to report.
			if (position == RecyclerView.NO_POSITION) {
				return;
			}
			final KpiTradePointsListAnswer.TradePoint point = getItem(position);
			listener.onClick(point);
		}
	}
}
