/*
 * Lists users below the optional header in one of three forms: a collapsed KPI row, a detailed
 * plan/fact row when the swipe adapter puts that position in detail mode, or a plain disabled row.
 * Whether a user is enabled decides both the view type and whether the row can be swiped. When a
 * listener is set, tapping a collapsed row resets the mode and reports the user's content type
 * together with a User built from the JSON record.
 */
package ru.solnotor.android.adapters.kpi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.solnotor.android.R;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.models.User;
import ru.solnotor.android.providers.kpi.KpiContentType;
import ru.solnotor.android.providers.kpi.KpiUsersAnswer;

public class KpiUsersListAdapter extends KpiHierarchyListAdapter<KpiUsersAnswer.UserJson> {

	private OnHierarchyItemClickListener listener;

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
			case TYPE_DISABLED: {
				final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_kpi_disabled, parent, false);
				return new DisabledItemViewHolder(itemView);
			}
			default:
				throw new IllegalStateException("unknown view type: " + getItemViewType(viewType));
		}
	}

	@Override
	protected void bindRegularItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		final KpiUsersAnswer.UserJson user = getItem(position);
		// The type is recomputed from the item here, so it has to agree with the type that created
		// this holder, or the cast below fails.
		final int itemViewType = getItemViewType(position);
		switch (itemViewType) {
			case TYPE_ITEM:
				((ItemViewHolder) holder).bind(user.getProgress(), user.getName(), user.getRouteId());
				break;
			case TYPE_ITEM_DETAILED:
				((KpiDetailListItemViewHolder) holder).bind(user.getProgress(), user.getFact(), user.getPlan(), user.getUnit());
				break;
			case TYPE_DISABLED:
				((DisabledItemViewHolder) holder).bind(user);
				break;
			default:
				throw new IllegalStateException("unknown view type: " + getItemViewType(position));
		}
	}

	@Override
	protected int getRegularItemViewType(int position) {
		final KpiUsersAnswer.UserJson user = getItem(position);
		// Disabled users get TYPE_DISABLED even in detail mode, so they never show the detailed
		// layout.
		if (user.isEnabled()) {
			return isInDetailMode(position) ? TYPE_ITEM_DETAILED : TYPE_ITEM;
		} else {
			return TYPE_DISABLED;
		}
	}

	@Override
	protected boolean isSwibebleNotHeaderView(int position) {
		final KpiUsersAnswer.UserJson user = getItem(position);
		// Disabled rows cannot be swiped, so they cannot enter the detailed view through a swipe
		// either.
		return user.isEnabled();
	}

	public void setOnItemClickListener(OnHierarchyItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows only the name and the route id, with no chart, no percent and no click handler.
	 */
	class DisabledItemViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.list_item_title)
		TextView title;

		@BindView(R.id.list_item_subtitle)
		TextView subtitle;

		DisabledItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		void bind(KpiUsersAnswer.
		UserJson user) {
			title.setText(user.getName());
			// Visibility is set on both branches because a recycled view may still show the
			// previous user's route id.
			if (!Strings.isNullOrEmpty(user.getRouteId())) {
				subtitle.setText(user.getRouteId());
				subtitle.setVisibility(View.VISIBLE);
			} else {
				subtitle.setVisibility(View.GONE);
			}

		}
	}

	public class ItemViewHolder extends KpiListItemViewHolder {

		public ItemViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		void onItemClick(View v) {
			// Without a listener the tap is ignored entirely, and the mode is not reset either.
			if (listener != null) {
				resetMode(true);
				int position = getAdapterPosition();
				if (position == RecyclerView.NO_POSITION) {
					return;
				}
				final KpiUsersAnswer.UserJson user = getItem(position);
				// Each tap creates a new User from the JSON record.
				listener.onHierarchyItemClick(user.getContentType(), new User(user));
			}
		}
	}

	public interface OnHierarchyItemClickListener {
		void onHierarchyItemClick(KpiContentType contentType, User user);
	}
}
