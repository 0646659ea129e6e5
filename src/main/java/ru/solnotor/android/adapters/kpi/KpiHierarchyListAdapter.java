/*
 * Base RecyclerView adapter for KPI hierarchy lists: an optional text header at row 0, followed by
 * a copied list of Parcelable items. It handles the header row itself and routes every other row
 * to the subclass's create, bind and view-type hooks. Those hooks receive raw adapter positions
 * and read items through getItem, which removes the header offset. Swiping from
 * SwipebleItemListAdapter is turned off for the header row.
 */
package ru.solnotor.android.adapters.kpi;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.R;
import ru.solnotor.android.adapters.SwipebleItemListAdapter;

public abstract class KpiHierarchyListAdapter<T extends Parcelable> extends SwipebleItemListAdapter<RecyclerView.ViewHolder> {

	/**
	 * View type codes shared with subclasses; only TYPE_HEADER is handled here, and
	 * getRegularItemViewType chooses the others.
	 */
	public static final int TYPE_HEADER = 0;
	public static final int TYPE_ITEM = 1;
	public static final int TYPE_ITEM_DETAILED = 2;
	public static final int TYPE_DISABLED = 3;

	private String header;
	/**
	 * Owned copy of the items; setData replaces its contents rather than keeping the caller's
	 * list.
	 */
	private List<T> dataList = new ArrayList<>();

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_HEADER) {
			final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_kpi_header, parent, false);
			return new HeaderViewHolder(itemView);
		} else {
			return createRegularItemViewHolder(parent, viewType);
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(position) == TYPE_HEADER) {
			((HeaderViewHolder) holder).bind(getHeader());
		} else {
			bindRegularItemViewHolder(holder, position);
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
		// Final so that subclasses cannot bypass the header routing; binds with payloads go
		// through the superclass.
		super.onBindViewHolder(holder, position, payloads);
	}

	public void setHeader(String header) {
		this.header = header;
		notifyDataSetChanged();
	}

	public String getHeader() {
		return header;
	}

	public void setData(List<T> data) {
		dataList.clear();
		if (data != null) {
			dataList.addAll(data);
		}
		notifyDataSetChanged();
	}

	protected T getItem(int position) {
		// Converts an adapter position to a list index; with a header, position 1 maps to index 0.
		// Passing position 0 while a header is set gives index -1 and throws.
		return dataList.get(header != null ? position - 1 : position);
	}

	protected abstract RecyclerView.ViewHolder createRegularItemViewHolder(ViewGroup parent, int viewType);

	protected abstract void bindRegularItemViewHolder(RecyclerView.ViewHolder holder, int position);

	protected abstract int getRegularItemViewType(int position);

	@Override
	public final int getItemViewType(int position) {
		if (position == 0 && getHeader() != null) {
			return TYPE_HEADER;
		} else {
			return getRegularItemViewType(position);
		}
	}

	@Override
	public int getItemCount() {
		if (header == null) {
			return dataList.size();
		} else {
			// The header row counts only when there are items, so a header with an empty list
			// shows nothing; a header with 3 items gives 4 rows.
			return dataList.size() + (dataList.size() == 0 ? 0 : 1);
		}
	}

	@Override
	public final boolean isSwipebleItem(int position) {
		if (position == 0 && header != null) {
			return false;
		} else {
			return isSwibebleNotHeaderView(position);
		}
	}

	/**
	 * Hook for subclasses to refuse swiping on some item rows; the default allows every non-header
	 * row.
	 */
	protected boolean isSwibebleNotHeaderView(int position) {
		return true;
	}

	class HeaderViewHolder extends RecyclerView.ViewHolder {

		@BindView(android.R.id.text1)
		TextView headerTv;

		HeaderViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		void bind(String headerText) {
			headerTv.setText(headerText);
		}
	}
}
