/*
 * Lists nearby targets in a bottom sheet and switches among loading, location-search, list and
 * empty states by toggling three views. A host calls updateTargets with a fresh list. That list is
 * also saved in instance state and restored on recreation. While the fragment is started, a local
 * broadcast receiver listens for report uploads and refreshes the adapter when the status is zero.
 * Tapping an item opens LocationActionsActivity, and clicks less than a second apart are ignored.
 */
package ru.solnotor.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.location_actions.LocationActionsActivity;
import ru.solnotor.android.adapters.NearbyAdapter;
import ru.solnotor.android.adapters.TargetAdapter;
import ru.solnotor.android.database.Repository;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.service.NetworkService;
import ru.solnotor.android.view.RecyclerDividerItemDecoration;

public class NearbyBottomSheetFragment extends MstFragment {

  private BroadcastReceiver nearbyBroadcastReceiver = new NearbyBroadcastReceiver();
  private LocalBroadcastManager localBroadcastManager;

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @BindView(R.id.progress_layout)
  View progressLayout;

  @BindView(R.id.empty)
  TextView emptyTv;

  @BindView(R.id.progress_tv)
  TextView progressTv;

  private NearbyAdapter nearbyAdapter;

  /**
   * Kept as an ArrayList because onSaveInstanceState stores it as a parcelable list.
   */
  private ArrayList<ITarget> mTargets = new ArrayList<>();
  // Time in milliseconds of the last item click
  private long mLastItemClickTime;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.nearby_trade_points_bottom_dialog, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    nearbyAdapter = new NearbyAdapter(getActivity(),new Repository());
    nearbyAdapter.setOnItemClickListener(new TargetAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(ITarget target) {
        // Preventing multiple clicks, using threshold of 1 second
        if (SystemClock.elapsedRealtime() - mLastItemClickTime < 1000) {
          return;
        }
        // The time is stamped only for accepted clicks, so a burst of taps never extends the
        // one-second window.
        mLastItemClickTime = SystemClock.elapsedRealtime();
        LocationActionsActivity.startThisActivity(getContext(), target);
      }
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new RecyclerDividerItemDecoration(getContext()));
    recyclerView.setAdapter(nearbyAdapter);

    // Starts in the loading state, which lasts until updateTargets or another show method changes
    // it.
    showLoading();

    // check for available data in bundle
    if (savedInstanceState != null) {
      // Restores the list saved by onSaveInstanceState, so a recreated sheet shows it at once
      // without a new search.
      mTargets = savedInstanceState.getParcelableArrayList(MstConstants.LIST);
      updateTargets(mTargets);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registering in onStart and unregistering in onStop means refreshes happen only while the
    // fragment is started.
    registerReceivers();
  }

  @Override
  public void onStop() {
    localBroadcastManager.unregisterReceiver(nearbyBroadcastReceiver);
    super.onStop();
  }

  private void registerReceivers() {
    IntentFilter filter = new IntentFilter(NetworkService.BROADCAST_REPORT_UPLOADING);
    localBroadcastManager.registerReceiver(nearbyBroadcastReceiver, filter);
  }

  /**
   * Needs the view to exist, since it touches the bound views and the adapter. An empty list shows
   * the not-found message, and the adapter receives the list in both cases.
   */
  public void updateTargets(List<ITarget> targets) {
    mTargets = new ArrayList<>(targets);
    if (targets.isEmpty()) {
      showEmpty();
    } else {
      showTargets();
    }
    nearbyAdapter.update(targets);
  }

  public void showLoading() {
    // INVISIBLE rather than GONE keeps the list's space in the layout while another state is
    // shown.
    recyclerView.setVisibility(View.INVISIBLE);
    emptyTv.setVisibility(View.GONE);
    progressLayout.setVisibility(View.VISIBLE);
    progressTv.setText(R.string.loading_data);
  }

  public void showSearchLocation() {
    recyclerView.setVisibility(View.INVISIBLE);
    emptyTv.setVisibility(View.GONE);
    progressLayout.setVisibility(View.VISIBLE);
    progressTv.setText(R.string.looking_for_location);
  }

  private void showTargets() {
    recyclerView.setVisibility(View.VISIBLE);
    progressLayout.setVisibility(View.GONE);
    emptyTv.setVisibility(View.GONE);
  }

  private void showEmpty() {
    recyclerView.setVisibility(View.INVISIBLE);
    progressLayout.setVisibility(View.GONE);
    emptyTv.setVisibility(View.VISIBLE);
    emptyTv.setText(R.string.nearby_not_found);
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelableArrayList(MstConstants.LIST, mTargets);
  }

  private class NearbyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Only the upload action is registered, so the switch has one case, and a null action is
      // ignored.
      if (intent.getAction() != null) {
        switch (intent.getAction()) {
          case NetworkService.BROADCAST_REPORT_UPLOADING:
            doUploaded(intent.getExtras());
            break;
        }
      }
    }

    private void doUploaded(Bundle extras) {
      int status = extras.getInt(NetworkService.EXTRA_REPORT_UPLOAD_STATUS);
      // A status of zero refreshes the adapter, and any other value leaves the list as it is.
      if (status == 0) {
        nearbyAdapter.refresh();
      }
    }

  }

}
