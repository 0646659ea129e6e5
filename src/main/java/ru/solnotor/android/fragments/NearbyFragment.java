/*
 * Shows targets near the device's last known location as a list and as a map. A location arrives
 * through onNewLocation, a pull-to-refresh or the first view creation, and goes to
 * handleLocationChange. That method re-centres the map, starts a local NearbyLocationsAsyncLoader
 * and, when the network is up, asks NetworkService for a nearby download. Results come back as
 * local broadcasts, which the receiver forwards to updateTargets only between onStart and onStop.
 * updateTargets filters the list by distance and feeds both the adapter and the map markers. The
 * adapter's list is saved in the instance state so that a restored view can redraw without waiting
 * for a new location.
 */
package ru.solnotor.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.location_actions.LocationActionsActivity;
import ru.solnotor.android.adapters.NearbyAdapter;
import ru.solnotor.android.database.Repository;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.location.DeviceLocationSettings;
import ru.solnotor.android.helpers.location.LocationUtils;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.providers.NetworkProvider;
import ru.solnotor.android.service.NetworkService;
import ru.solnotor.android.tasks.NearbyLocationsAsyncLoader;
import ru.solnotor.android.view.RecyclerDividerItemDecoration;

public class NearbyFragment extends LocationAwareFragment {

    public static final int DIALOG_FRAGMENT_REQUEST_CODE = 777;
    public static final String TARGET_EXTRA = "target_extra";
    private static final Class TAG = NearbyFragment.class;
    /**
     * Tag under which the map child is added, and by which getMapFragment finds it again in the
     * activity's support fragment manager.
     */
    private static final String MAP_FRAGMENT_TAG = "map_fragment";
    @BindView(R.id.targets_list_empty)
    TextView empty;
    @BindView(R.id.ic_looking_for_location)
    ImageView lookingLocationIcon;
    @BindView(R.id.offline_label)
    TextView offlineLabel;
    @BindView(R.id.location_settings_disabled)
    View locationDisabledLayout;
    @BindView(R.id.gps_wifi_label)
    ImageView gpsMobileLabel;
    @BindView(R.id.map)
    View mapView;
    @BindView(R.id.targets_recycler)
    protected RecyclerView recyclerList;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private NearbyAdapter nearbyAdapter;
    private LocalBroadcastManager localBroadcastManager;
    private NearbyMapFragment mapFragment;
    private AnimationDrawable searchAnimation;
    /**
     * elapsedRealtime of the last item click that was accepted, used for the one-second click
     * debounce.
     */
    private long mLastItemClickTime;

    /**
     * Created once per fragment instance and reused across start/stop cycles; only its listener is
     * swapped.
     */
    private NearbyBroadcastReceiver nearbyBroadcastReceiver = new NearbyBroadcastReceiver();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the whole fragment lifetime, because both registerReceivers and onStop need the
        // same manager instance.
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_target_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a fresh start, an already-added map fragment found by tag is reused before a new one
        // is instantiated; either way it is put into R.id.target_map under MAP_FRAGMENT_TAG.
        if (savedInstanceState == null) {
            if (mapFragment == null) {
                mapFragment = getMapFragment();
                if (mapFragment == null) {
                    mapFragment = (NearbyMapFragment)
                            Fragment.instantiate(getActivity(), NearbyMapFragment.class.getName());
                }
            }
            getFragmentManager().beginTransaction().replace(
                    R.id.target_map, mapFragment, MAP_FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            // On restore, the map fragment is expected to still exist under its tag, since
            // NearbyMapFragment retains its instance, so it is only shown.
            mapFragment = getMapFragment();
            getFragmentManager().beginTransaction().show(mapFragment).commit();
        }

        nearbyAdapter = new NearbyAdapter(getActivity(), new Repository());
        nearbyAdapter.setOnItemClickListener(target -> {
            // Only accepted clicks update the timestamp. Example: a click at 5000 ms is accepted,
            // one at 5600 ms is dropped (600 < 1000), and one at 6100 ms is accepted (1100).
            if (SystemClock.elapsedRealtime() - mLastItemClickTime < 1000) {
                return;
            }
            mLastItemClickTime = SystemClock.elapsedRealtime();
            LocationActionsActivity.startThisActivity(getContext(), target);
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerList.setLayoutManager(linearLayoutManager);
        recyclerList.addItemDecoration(new RecyclerDividerItemDecoration(getContext()));
        recyclerList.setAdapter(nearbyAdapter);

        // The icon's drawable must be an AnimationDrawable, or this cast throws.
        searchAnimation = (AnimationDrawable) lookingLocationIcon.getDrawable();
        swipeRefreshLayout.setColorSchemeResources(R.color.accent_color);
        swipeRefreshLayout.setOnRefreshListener(this::callLocationChanged);
        // A fresh view asks for a location. A restored view reuses the saved list, which
        // updateTargets still filters against a new last location.
        if (savedInstanceState == null) {
            callLocationChanged();
        } else {
            updateTargets(savedInstanceState.getParcelableArrayList(MstConstants.LIST));
        }
        // Sets the layout from the current settings once; later changes arrive through
        // onLocationSettingsChanged.
        updateLayout(App.getLocationApi().getLocationSettings(getContext()));
    }

    @Override
    public void onStart() {
        super.onStart();
        registerReceivers();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapFragment == null) {
            mapFragment = getMapFragment();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under MstConstants.LIST and read back under the same key in onViewCreated.
        outState.putParcelableArrayList(MstConstants.LIST, nearbyAdapter.getTargets());
    }

    @Override
    public void onStop() {
        // The listener is cleared before unregistering, so the static receiver holds no reference
        // to the fragment between stop and the next start.
        nearbyBroadcastReceiver.detachListener();
        localBroadcastManager.unregisterReceiver(nearbyBroadcastReceiver);
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Looks the map fragment up again by tag if this instance lost its reference.
        if (mapFragment == null) {
            mapFragment = getMapFragment();
        }
    }

    @Override
    public void onNewLocation(Location location) {
        handleLocationChange(location);
    }

    @Override
    public void onLocationSettingsChanged(DeviceLocationSettings settings) {
        updateLayout(settings);
    }

    private void callLocationChanged() {
        // The last known location may be null, and handleLocationChange treats null as "still
        // searching". Also used as the swipe-to-refresh listener.
        App.getLocationApi().requestLastLocation(getLocationClient(), this::handleLocationChange);
    }

    //SUPPORT
    private void clearTargets() {
        // Empties the list and, through updateMap(null), removes the map's circle and markers.
        nearbyAdapter.clear();
        nearbyAdapter.notifyDataSetChanged();
        if (mapFragment != null) {
            mapFragment.updateMap(null);
        }
    }

    private NearbyMapFragment getMapFragment() {
        // Returns null while no fragment with this tag has been added to the activity.
        return (NearbyMapFragment)
                getActivity().getSupportFragmentManager().findFragmentByTag(MAP_FRAGMENT_TAG);
    }

    //HANDLERS
    private void handleLocationChange(Location location) {
        // Without a location, the list is hidden, the searching animation and text are shown, and
        // the refresh spinner is stopped, because no loader result will arrive to stop it.
        if (location == null) { //if location wasn't obtained from api
            clearTargets();
            swipeRefreshLayout.setRefreshing(false);
            if (!searchAnimation.isRunning()) {
                searchAnimation.start();
            }
            lookingLocationIcon.setVisibility(View.VISIBLE);
            empty.setText(R.string.looking_for_location);
            empty.setVisibility(View.VISIBLE);
            recyclerList.setVisibility(View.INVISIBLE);
        } else { //if location was obtained
            // The local loader runs whether or not the network is up, so cached targets can show
            // offline; the server download is added only when online.
            if (searchAnimation.isRunning()) {
                searchAnimation.stop();
            }
            lookingLocationIcon.setVisibility(View.GONE);
            if (mapFragment != null) {
                mapFragment.updateMap(location);
            }
            boolean networkAvailable = NetworkProvider.isNetworkAvailable(getActivity());
            offlineLabel.setVisibility(networkAvailable ? View.INVISIBLE : View.VISIBLE);
            new NearbyLocationsAsyncLoader(new Repository(), location)
                    .executeAsyncTask(new Void[0]);
            if (networkAvailable) {
                startNearbyDownloading(location);
            }
        }
    }

    private void handleNearbyBroadcast(Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored, as are actions other than the two registered
        // ones.
        if (action == null) {
            return;
        }
        switch (action) {
            case NetworkService.BROADCAST_REPORT_UPLOADING:
                handleUploadingBroadcast(intent.getExtras());
                break;
            case NearbyLocationsAsyncLoader.BROADCAST_LOCATIONS_EXTRACTED:
                handleLocationsExtractedBroadcast(intent.getExtras());
                break;
            default:
                break;
        }
    }

    private void handleLocationsExtractedBroadcast(Bundle extrasFromIntent) {
        // Stops the refresh spinner even when the broadcast carries no extras.
        swipeRefreshLayout.setRefreshing(false);
        if (extrasFromIntent != null) {
            List<ITarget> list = extrasFromIntent.getParcelableArrayList(MstConstants.LIST);
            updateTargets(list);
        }
    }

    private void handleUploadingBroadcast(Bundle extrasFromIntent) {
        // Bundle.getInt returns 0 for a missing key, so a broadcast without a status also triggers
        // the refresh; any non-zero status is ignored.
        int status = extrasFromIntent.getInt(NetworkService.EXTRA_REPORT_UPLOAD_STATUS);
        if (status == 0) {
            nearbyAdapter.refresh(); // Refresh nearbyAdapter list
        }
    }

    // RECEIVERS
    private static class NearbyBroadcastReceiver extends BroadcastReceiver {

        /**
         * Null while the fragment is stopped; onReceive then drops the intent.
         */
        private Listener listener;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener != null) {
                listener.onReceive(intent);
            }
        }

        void attachListener(Listener listener) {
            this.listener = listener;
        }

        void detachListener() {
            listener = null;
        }

        interface Listener {
            void onReceive(Intent intent);
        }
    }

    private void registerReceivers() {
        // The same receiver is registered under two filters, one per action, and both are routed
        // to handleNearbyBroadcast.
        nearbyBroadcastReceiver.attachListener(this::handleNearbyBroadcast);
        localBroadcastManager.registerReceiver(
                nearbyBroadcastReceiver, new IntentFilter(NetworkService.BROADCAST_REPORT_UPLOADING));
        localBroadcastManager.registerReceiver(
                nearbyBroadcastReceiver, new IntentFilter(NearbyLocationsAsyncLoader.BROADCAST_LOCATIONS_EXTRACTED));
    }

    //HELPER
    private void startNearbyDownloading(Location location) {
        // Uses the application context, so the download is not tied to this fragment's lifecycle;
        // the location travels as an extra.
        Intent intent = new Intent(App.getInstance(), NetworkService.class);
        intent.setAction(NetworkService.ACTION_GET_NEARBY);
        intent.putExtra(NetworkService.EXTRA_LOCATION, location);
        App.getInstance().startService(intent);
    }

    private void updateLayout(DeviceLocationSettings settings) {
        if (settings != null) {
            Logger.info(TAG, String.format("isGps=%s, isWireless=%s", settings.isGpsEnabled(), settings.isNetworkLocationEnabled()));
        } else {
            Logger.error(TAG, "oops!... location settings was not obtained");
        }

        // Null settings or both providers off shows the disabled layout and hides the map. Both on
        // shows the map and hides the provider label. Exactly one on shows the map with a GPS or
        // wireless icon.
        boolean shouldLocationSettingsBeRequested =
                settings == null || !(settings.isGpsEnabled() || settings.isNetworkLocationEnabled());
        boolean shouldOnlyOneLabelBeShown =
                settings != null && (settings.isGpsEnabled() && settings.isNetworkLocationEnabled());
        if (shouldLocationSettingsBeRequested) {
            locationDisabledLayout.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.INVISIBLE);
        } else {
            if (shouldOnlyOneLabelBeShown) {
                locationDisabledLayout.setVisibility(View.INVISIBLE);
                mapView.setVisibility(View.VISIBLE);
                gpsMobileLabel.setVisibility(View.INVISIBLE);
            } else {
                locationDisabledLayout.setVisibility(View.INVISIBLE);
                mapView.setVisibility(View.VISIBLE);
                // Reached only when exactly one provider is enabled; settings is non-null here
                // because the first branch covers null.
                if (settings.isGpsEnabled()) {
                    gpsMobileLabel.setImageResource(R.drawable.gps_settings_marker);
                } else {
                    gpsMobileLabel.setImageResource(R.drawable.wireless_settings_marker);
                }
                gpsMobileLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateTargets(List<ITarget> list) {
        // Filters against a newly requested location rather than the one that started the load.
        // The callback may arrive after the views are unbound, hence the check that follows.
        App.getLocationApi().requestLastLocation(getLocationClient(), locationInner -> {
            if (isViewDestroyed()) {
                return;
            }
            // A list filtered down to nothing shows the "not found" text instead of an empty list.
            List<ITarget> filteredTargets = LocationUtils.filterByDistance(
                    list, locationInner, LocationUtils.FilterOptions.FILTER_ALL);
            if (filteredTargets.isEmpty()) {
                empty.setText(R.string.nearby_not_found);
                empty.setVisibility(View.VISIBLE);
                recyclerList.setVisibility(View.INVISIBLE);
            } else {
                empty.setVisibility(View.INVISIBLE);
                recyclerList.setVisibility(View.VISIBLE);
            }
            nearbyAdapter.update(filteredTargets);
            if (mapFragment != null) {
                // The map gets the unfiltered list, so it can show markers for targets the list
                // dropped.
                mapFragment.updateMarkers(list);
            }
        });
    }

    private boolean isViewDestroyed() {
        // Relies on the binding's unbind setting empty to null along with the other view fields.
        return empty == null;
    }
}
