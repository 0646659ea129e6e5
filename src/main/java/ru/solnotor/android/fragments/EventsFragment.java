/*
 * Shows a paged list of events for one trade point and external id, fetched through a Loader in
 * pages of EVENTS_DOWNLOAD_COUNT items. Pull-to-refresh and the first start request offset 0,
 * which replaces the list. Endless scrolling requests later offsets, and those results are
 * appended. The `events` list is shared by the loader callback, the broadcast receiver, the saved
 * instance state and the adapter. While the fragment is started, local broadcasts about created,
 * updated and executed events patch that list in place without a reload.
 */
package ru.solnotor.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import butterknife.BindView;

import java.util.ArrayList;

import ru.solnotor.android.R;
import ru.solnotor.android.adapters.EventsAdapter;
import ru.solnotor.android.helpers.EndlessRecycleListScrollListener;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.interfaces.ICoordiantorUi;
import ru.solnotor.android.interfaces.ISnackBar;
import ru.solnotor.android.models.EventLoaderResult;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.models.json.events.EventContent;
import ru.solnotor.android.service.NetworkService;
import ru.solnotor.android.tasks.EventsLoader;

public class EventsFragment extends MstFragment implements LoaderManager.LoaderCallbacks<EventLoaderResult> {
	/**
	 * Page size sent to the loader as the count, and used by the scroll listener to turn a page
	 * number into an offset (page 3 gives offset 60).
	 */
	private static final int EVENTS_DOWNLOAD_COUNT = 30;
	/**
	 * Bundle key under which the loaded list is saved and restored across recreation.
	 */
	private static final String EVENTS = "dataset";

	@BindView(R.id.recycler_view) RecyclerView mRecyclerView;
	@BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.empty) TextView emptyView;

	private LinearLayoutManager mLayoutManager;
	private EventsAdapter mAdapter;
	private EndlessScrollListener scrollListener;
	private ArrayList<EventContent> events;
	private LocalBroadcastManager localBroadcastManager;
	/**
	 * True when the EVENTS_TASK feature is enabled. It is read once in onCreate and handed to the
	 * adapter.
	 */
	private boolean isManagerMode;
	private long tradePointId;
	private String externalId;
	/**
	 * Anchor id taken from a successful first-page result, or from the last updated event. It is
	 * passed with every next-page request from the scroll listener.
	 */
	private long anchorIdx;

	/**
	 * Keys used only inside the bundle that load() builds and onCreateLoader reads. They are
	 * separate from the MstConstants keys used for arguments and saved state.
	 */
	private final String EXTRA_TRADE_POINT_ID = "trade_point_id";
	private final String EXTRA_EXTERNAL_ID = "external_id";
	private final String EXTRA_OFFSET = "offset";
	private final String EXTRA_ANCHOR_IDX = "anchor_id";

	/**
	 * The two values are read back in onCreate, from these arguments or from saved state written
	 * under the same keys.
	 */
	public static EventsFragment newInstance(long tradePointId, String externalId) {
		Bundle args = new Bundle();
		args.putLong(MstConstants.TRADE_POINT_ID, tradePointId);
		args.putString(MstConstants.EXTERNAL_ID, externalId);
		EventsFragment fragment = new EventsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved state is preferred because onSaveInstanceState writes the same two keys. On first
		// creation the factory arguments are used instead.
		Bundle arguments = savedInstanceState != null ? savedInstanceState : this.getArguments();
		this.isManagerMode = FeatureManager.getInstance().isFeatureEnabled(Feature.EVENTS_TASK);
		this.tradePointId = arguments.getLong(MstConstants.TRADE_POINT_ID);
		this.externalId = arguments.getString(MstConstants.EXTERNAL_ID);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_message_hotline, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// A restored list is shown directly, and no network load is started for it.
		if (savedInstanceState != null)
			events = savedInstanceState.getParcelableArrayList(EVENTS);

//		Events List
		mRecyclerView.setHasFixedSize(true);
		mLayoutManager = new LinearLayoutManager(getContext());
		mRecyclerView.setLayoutManager(mLayoutManager);
		mAdapter = new EventsAdapter(getActivity(), isManagerMode);
		mRecyclerView.setAdapter(mAdapter);

		// The listener needs the layout manager to see how far the list has been scrolled.
		scrollListener = new EndlessScrollListener(mLayoutManager);
		mRecyclerView.addOnScrollListener(scrollListener);

		swipeRefreshLayout.setColorSchemeResources(R.color.accent_color);
		// Refresh reloads from offset 0 with anchor 0. Through load(), this also resets the
		// endless-scroll page counter.
		swipeRefreshLayout.setOnRefreshListener(() -> load(0, 0));

//		Load data
		if (events != null)
			updateView(events);
		else
			load(0, 0);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The same receiver is registered under three filters in onStart and removed in onStop, so
		// list patches happen only while the fragment is started.
		this.localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		this.localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter(NetworkService.BROADCAST_HOTLINE_EVENT_CREATED));
		this.localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter(NetworkService.BROADCAST_HOTLINE_EVENT_UPDATED));
		this.localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter(NetworkService.BROADCAST_HOTLINE_EVENT_EXECUTED));
	}

	@Override
	public void onStop() {
		// One unregister call removes the receiver from all three filters it was registered with.
		localBroadcastManager.unregisterReceiver(broadcastReceiver);
		super.onStop();
	}

	/**
	 * An offset of 0 starts a fresh list, and any other offset asks for a further page after the
	 * given anchor.
	 */
	void load(int offset, long anchorId) {
		// The indicator is switched on from a posted runnable, so it is set on a later pass of the
		// view's message queue. The null re-check guards the field at the time the runnable
		// actually runs.
		swipeRefreshLayout.post(() -> {
			if (swipeRefreshLayout != null) {
				swipeRefreshLayout.setRefreshing(true);
			}
		});

		emptyView.setVisibility(View.GONE);

		// After a refresh, the page counter must restart; otherwise the next scroll would request
		// an offset counted from the old list.
		if (offset == 0) {
			scrollListener.reset();
		}

		Bundle bundle = new Bundle();
		bundle.putLong(EXTRA_TRADE_POINT_ID, tradePointId);
		bundle.putString(EXTRA_EXTERNAL_ID, externalId);
		bundle.putInt(EXTRA_OFFSET, offset);
		bundle.putLong(EXTRA_ANCHOR_IDX, anchorId);

		// Restarting loader id 0 drops any load still running and builds a new one from this
		// bundle via onCreateLoader. forceLoad starts fetching at once.
		getLoaderManager()
				.restartLoader(0, bundle, this)
				.forceLoad();
	}

	/**
	 * A null list shows the error text, an empty list shows the no-events text, and anything else
	 * hides the empty view. The adapter is handed the list in every case, including null.
	 */
	private void updateView(ArrayList<EventContent> events) {
		if (events == null) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(R.string.error_try_later);
		} else {
			if (events.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setText(R.string.no_events_for_trade_point);
			} else {
				emptyView.setVisibility(View.INVISIBLE);
			}
		}

		mAdapter.updateDataSet(events);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public Loader<EventLoaderResult> onCreateLoader(int id, Bundle bundle) {
		return new EventsLoader(
				getContext(),
				bundle.getLong(EXTRA_TRADE_POINT_ID, 0),
				bundle.getString(EXTRA_EXTERNAL_ID),
				bundle.getInt(EXTRA_OFFSET),
				EVENTS_DOWNLOAD_COUNT,
				bundle.getLong(EXTRA_ANCHOR_IDX)
		);
	}

	@Override
	public void onLoadFinished(Loader<EventLoaderResult> loader, EventLoaderResult result) {
		swipeRefreshLayout.setRefreshing(false);
		if (result.isSuccess) {
			if (result.offset == 0) {
				events = result.events;
				anchorIdx = result.anchorId;
			} else {
				events.addAll(result.events);
			}
		} else {
			if (result.offset == 0) {
				// A non-empty list from a failed first-page load is still shown.
				events = result.events.isEmpty() ? null : result.events; //Filter empty list to show "ERROR TRY LATER"
			}

			// The host activity must implement ICoordiantorUi. The retry snackbar appears only
			// while its fab is visible, and retry repeats the same offset and anchor.
			ICoordiantorUi activity = (ICoordiantorUi) getActivity();
			if (activity.getFab().getVisibility() == View.VISIBLE) {
				activity.showSnackBarMessage(R.string.error_try_later, R.string.retry, v -> load(result.offset, result.anchorId), Snackbar.LENGTH_LONG);
			}
		}

		updateView(events);
	}

	@Override
	public void onLoaderReset(Loader<EventLoaderResult> loader) {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The ids go under the argument keys so onCreate can read either bundle the same way.
		outState.putParcelableArrayList(EVENTS, events);
		outState.putLong(MstConstants.TRADE_POINT_ID, tradePointId);
		outState.putString(MstConstants.EXTERNAL_ID, externalId);
	}

	/**
	 * Created with the fragment, so the same instance is the one registered in onStart and
	 * unregistered in onStop.
	 */
	private EventBroadcastReceiver broadcastReceiver = new EventBroadcastReceiver();

	class EventBroadcastReceiver extends BroadcastReceiver {
		@Override public void onReceive(Context context, Intent intent) {
			// Each case reads the affected event from the MstConstants.DATA extra.
			switch (intent.getAction()) {
				case NetworkService.BROADCAST_HOTLINE_EVENT_UPDATED: {
					// Get updated event
					EventContent eventContent = intent.getParcelableExtra(MstConstants.DATA);

					// Update event in list
					for (int i = 0; events != null && i < events.size(); i++) {
						// Matching is by database id, and only the first match is replaced and
						// redrawn.
						if (events.get(i).getDatabaseId() == eventContent.getDatabaseId()) {
							events.set(i, eventContent);
							anchorIdx = eventContent.getEventId(); // Remember for infinity scrolling
							mAdapter.notifyItemChanged(i);
							break;
						}
					}
					break;
				}

				case NetworkService.BROADCAST_HOTLINE_EVENT_CREATED: {
					// Get created event
					EventContent event = intent.getParcelableExtra(MstConstants.DATA);

					// Insert event to list
					if (events == null || events.isEmpty()) {
						events = new ArrayList<>();
						events.add(0, event);
						updateView(events);
					} else {
						events.add(0, event);
						mAdapter.notifyItemInserted(0);
						mLayoutManager.scrollToPosition(0);
					}
					break;
				}

				case NetworkService.BROADCAST_HOTLINE_EVENT_EXECUTED: {
					// Get executed event
					EventContent eventContent = intent.getParcelableExtra(MstConstants.DATA);
					// When the flag is absent it defaults to false, so the event is replaced
					// rather than removed.
					boolean isHidden = intent.getBooleanExtra(NetworkService.EXTRA_BOOLEAN, false);

					// Update / delete event in list
					for (int i = 0; events != null && i < events.size(); i++) {
						// Unlike updates, executed events are matched by subject id. Only the
						// first match is removed or replaced.
						if (events.get(i).getSubjectId() == eventContent.getSubjectId()) {
							if (isHidden) {
								events.remove(i);
								mAdapter.notifyItemRemoved(i);
								((ISnackBar) getActivity()).showSnackBarMessage(R.string.message_task_already_done);
							} else {
								events.set(i, eventContent);
								mAdapter.notifyItemChanged(i);
							}
							break;
						}
					}
					break;
				}
			}
		}
	}

	class EndlessScrollListener extends EndlessRecycleListScrollListener {
		EndlessScrollListener(LinearLayoutManager layoutManager) {
			super(layoutManager);
		}

		@Override
		public void onLoadMore(int page) {
			// For example, page 2 requests offset 30 with the current anchorIdx. With fewer than
			// 30 items, no request is made.
			if (mAdapter.getItemCount() > EVENTS_DOWNLOAD_COUNT - 1) { // Load more only if at least one full page is loaded
				load((page - 1) * EVENTS_DOWNLOAD_COUNT, anchorIdx);
			}
		}
	}
}
