/*
 * Wires EventsFragment's three @BindView fields to the views with the matching ids in the given
 * root view. Each lookup throws if the view is missing or has the wrong type, and unbind clears
 * the fields again.
 */
package ru.solnotor.android.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class EventsFragment_ViewBinding implements Unbinder {
	private EventsFragment target;

	@UiThread
	public EventsFragment_ViewBinding(EventsFragment target, View source) {
		this.target = target;

		// The quoted text names the field in the exception raised when the id is absent or the
		// view is not a RecyclerView.
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
		target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		EventsFragment target = this.target;
		// The target is cleared on the first call, so any second call throws.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.swipeRefreshLayout = null;
		target.emptyView = null;
	}
}
