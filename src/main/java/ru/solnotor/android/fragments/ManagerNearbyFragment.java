/*
 * Shows trade points for one subordinate on a map and switches between a map mode and an audit
 * mode that follows the device location. An inner background task downloads the hierarchy and then
 * each teamleader's trade points into MapDatabase. TradePointsDbExtractor and
 * NearbyLocationsAsyncLoader then read the points back. Every stage reports through local
 * broadcasts, and one inner receiver routes them back into the fragment to update layouts, markers
 * and the action bar. The receiver is registered in onViewCreated and unregistered in
 * onDestroyView, so broadcasts sent while the view is gone are not handled. The current mode,
 * cached markers, database flags and task references are fields shared by all these handlers.
 */
package ru.solnotor.android.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.SearchActivity;
import ru.solnotor.android.database.MapDatabase;
import ru.solnotor.android.database.Repository;
import ru.solnotor.android.helpers.HierarchyBuilder;
import ru.solnotor.android.helpers.HierarchyPerson;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.dialogs.SimpleConfirmationDialog;
import ru.solnotor.android.helpers.dialogs.TradePointBottomSheetDialog;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.location.DeviceLocationSettings;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.map.MapMarker;
import ru.solnotor.android.helpers.map.TeamleaderTradePoint;
import ru.solnotor.android.interfaces.ISnackBar;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.providers.NetworkProvider;
import ru.solnotor.android.providers.TradePointsNotReadyException;
import ru.solnotor.android.providers.auth.errors.SessionCreateException;
import ru.solnotor.android.service.NetworkService;
import ru.solnotor.android.tasks.BaseTask;
import ru.solnotor.android.tasks.FetchHierarchyVersionsTask;
import ru.solnotor.android.tasks.NearbyLocationsAsyncLoader;
import ru.solnotor.android.tasks.TradePointsDbExtractor;
import ru.solnotor.android.view.MarkedFloatingActionButton;

/**
 * Implements OnMarkersUpdatedListener so the map child can re-enable the mode menu item once it
 * has drawn markers after a reload from the database.
 */
public class ManagerNearbyFragment extends LocationAwareFragment implements ManagerNearbyMapFragment.OnMarkersUpdatedListener
{

    /**
     * A Class object, not a string, is passed to Logger as the log tag.
     */
    private static final Class TAG = ManagerNearbyFragment.class;

    /**
     * The map fragment's class name does two jobs: Fragment.instantiate uses it to create the
     * child, and the fragment manager uses it as the tag. This lets getMapFragment find the same
     * instance after recreation.
     */
    private final String MAP_TAG = ManagerNearbyMapFragment.class.getName();
    /**
     * Key under which currentMode survives recreation; onViewCreated reads it back only when saved
     * state exists.
     */
    private final String CURRENT_MODE_EXTRA = "current_mode";

    /**
     * The two values currentMode takes; the mode item in onOptionsItemSelected toggles between
     * them.
     */
    private final int MAP_MODE = 0;
    private final int AUDIT_MODE = 1;

    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * True only between onResume and onPause; finishFetching shows its snackbars only while it is
     * true.
     */
    private boolean activeActivity;
    /**
     * A single receiver instance is registered for all seven actions, so the one unregister call
     * in onDestroyView removes every registration.
     */
    private NearbyBroadcastReceiver nearbyBroadcastReceiver = new NearbyBroadcastReceiver();

    /**
     * Stays -1 until onViewCreated reads it from saved state or arguments. It is passed to
     * SearchActivity and TradePointsDbExtractor to choose whose points are shown.
     */
    private int currentSubordinateId = -1;
    private int currentMode = MAP_MODE;
    private LocalBroadcastManager localBroadcastManager;
    private DeviceLocationSettings locationSettings;

    @BindView(R.id.fab_download_trade_points)
    MarkedFloatingActionButton downloadTradePointsButton;

    @BindView(R.id.gps_wifi_label)
    ImageView gpsMobileLabel;

    @BindView(R.id.location_settings_disabled)
    View locationDisabledLayout;

    @BindDrawable(R.drawable.audit_mode_selector)
    Drawable auditModeIcon;

    @BindDrawable(R.drawable.map_mode_selector)
    Drawable mapModeIcon;

    @BindString(R.string.map)
    String mapTitle;

    @BindString(R.string.audit)
    String auditTile;

    @BindView(R.id.offline_label)
    TextView offlineLabel;


    /*download_layout*/
    @BindView(R.id.download_layout)
    View downloadLayout;
    @BindView(R.id.btn_download_trade_points)
    Button btnDownload;
    /**
     * Both flags are set from MapDatabase in updateMapLayout. isEmptyDatabase blocks search in
     * onOptionsItemSelected, and isActualDatabase drives the marked state of the floating download
     * button.
     */
    private boolean isEmptyDatabase;
    private boolean isActualDatabase;

    /*loading_layout*/
    @BindView(R.id.loading_layout)
    View loadingLayout;
    @BindView(R.id.btn_cancel_download)
    Button btnCancel;
    @BindView(R.id.progress_download)
    ProgressBar progressBar;

    /*map_layout*/
    @BindView(R.id.map_layout)
    View mapLayout;

    /**
     * Opens the confirmation only when no download task is running. refresh itself starts nothing
     * until the dialog's positive button is pressed.
     */
    @OnClick(R.id.btn_download_trade_points)
    void loadTradePoints()
    {
        if (downloadTask == null || !isDatabaseDownloading())
        {
            refresh();
        }
    }

    @BindView(R.id.nearby_trade_points_container)
    View nearbyTradePointsContainer;

    @BindView(R.id.progress_view_layout)
    View progressViewLayout;

    /**
     * These stay null until onCreateOptionsMenu runs, which is why setAuditMode and setMapMode
     * check each one before use.
     */
    private MenuItem modeMenuItem;
    private MenuItem refreshMenuItem;
    private MenuItem searchMenuItem;


    /**
     * Set fragment argument
     *
     * @param userId is teamleader's id
     */
    public static ManagerNearbyFragment newInstance(int userId)
    {
        // The teamleader id is stored under USER_ID, the same key onSaveInstanceState writes, so
        // onViewCreated can read either bundle the same way.
        Bundle args = new Bundle();
        args.putInt(MstConstants.USER_ID, userId);
        ManagerNearbyFragment fragment = new ManagerNearbyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Obtained here because onViewCreated registers the receiver with it, and that runs after
        // onCreate.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_manager_trade_points, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Saved state takes priority over arguments. When there is no saved state, the arguments
        // set by newInstance must be present.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        currentSubordinateId = args.getInt(MstConstants.USER_ID, -1);
        // The map child is added only when no fragment with MAP_TAG exists yet, since the fragment
        // manager restores it after recreation and another add would create a second map.
        Fragment f = getMapFragment();
        if (f == null)
        {
            f = Fragment.instantiate(getActivity(), MAP_TAG);
            // Links the map child back to this fragment with request code 1.
            f.setTargetFragment(this, 1);
            getFragmentManager().beginTransaction().add(R.id.target_map, f, MAP_TAG).commit();
        }

        bottomSheetBehavior = BottomSheetBehavior.from(nearbyTradePointsContainer);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState)
            {
                // Each time the sheet reaches the expanded state, it is forced through a new
                // layout pass and redrawn.
                if (newState == BottomSheetBehavior.STATE_EXPANDED)
                {
                    bottomSheet.requestLayout();
                    bottomSheet.invalidate();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset)
            {

            }
        });

        // Paired with the unregister call in onDestroyView.
        registerBroadcastReceivers();
        if (savedInstanceState != null)
        {
            // The restored mode is only stored here; onActivityCreated applies it to menu, title
            // and layouts.
            currentMode = savedInstanceState.getInt(CURRENT_MODE_EXTRA);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Location settings are fetched before the mode setter runs, because setAuditMode passes
        // them straight to updateAuditLayout.
        locationSettings = App.getLocationApi().getLocationSettings(getContext());
        if (currentMode == MAP_MODE)
            setMapMode();
        else
            setAuditMode();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Writes the same USER_ID key newInstance uses, so the subordinate is kept across
        // recreation together with the mode.
        outState.putInt(MstConstants.USER_ID, currentSubordinateId);
        outState.putInt(CURRENT_MODE_EXTRA, currentMode);
    }

    /**
     * Registered broadcasts for trade points downloading
     */
    private void registerBroadcastReceivers()
    {
        // These actions must match the cases in NearbyBroadcastReceiver.onReceive.
        localBroadcastManager.registerReceiver(nearbyBroadcastReceiver, new IntentFilter(FetchTradePointsTask.BROADCAST_ALL_TP_DOWNLOADED));
        localBroadcastManager.registerReceiver(nearbyBroadcastReceiver, new IntentFilter(TradePointsDbExtractor.TRADE_POINTS_EXTRACTED));
        localBroadcastManager.registerReceiver(nearbyBroadcastReceiver, new IntentFilter(TradePointsDbExtractor.TRADE_POINTS_STARTED));
        localBroadcastManager.registerReceiver(nearbyBroadcastReceiver, new IntentFilter(ManagerNearbyMapFragment.MAP_MARKER_CLICKED));
        localBroadcastManager.registerReceiver(nearbyBroadcastReceiver, new IntentFilter(NearbyLocationsAsyncLoader.BROADCAST_LOCATIONS_EXTRACTED));
        localBroadcastManager.registerReceiver(nearbyBroadcastReceiver, new IntentFilter(FetchHierarchyVersionsTask.BROADCAST_VERSION_DOWNLOADED));
        localBroadcastManager.registerReceiver(nearbyBroadcastReceiver, new IntentFilter(SearchActivity.ACTION_ITEM_CLICKED));
    }

    public void callLocationChanged()
    {
        // Also used by the refresh menu item. It asks for the last known location and passes the
        // result, which may be null, to handleLocationChange.
        App.getLocationApi().requestLastLocation(getLocationClient(), this::handleLocationChange);
    }

    /**
     * A null location means none is known yet, so the bottom sheet is switched to its searching
     * state. Otherwise, nearby points are always loaded from the local Repository first, and their
     * list comes back as BROADCAST_LOCATIONS_EXTRACTED. A server request through NetworkService is
     * added only when a network is available; when it is not, the offline label is shown instead.
     */
    private void handleLocationChange(@Nullable Location location)
    {
        if (location == null)
        {
            final NearbyBottomSheetFragment sheetFragment = getNearbyBottomSheetFragment();
            if (sheetFragment != null)
                sheetFragment.showSearchLocation();
        } else
        {
            boolean isNetworkAvailable = NetworkProvider.isNetworkAvailable(getActivity());
            offlineLabel.setVisibility(isNetworkAvailable ? View.INVISIBLE : View.VISIBLE);
            NearbyLocationsAsyncLoader nearbyLoader = new NearbyLocationsAsyncLoader(new Repository(), location);
            nearbyLoader.executeAsyncTask();
            if (isNetworkAvailable)
                startNearbyDownloading(location);
        }
    }

    /**
     * Resets the map-mode layout: location warnings are hidden, then the database state picks
     * between the download prompt and the map. makeUpdate true also starts a hierarchy version
     * check whose answer arrives as BROADCAST_VERSION_DOWNLOADED. finishFetching passes false
     * because the download has just reported the database state.
     */
    private void updateMapLayout(boolean makeUpdate)
    {
        mapLayout.setVisibility(View.VISIBLE);
        offlineLabel.setVisibility(View.GONE);
        locationDisabledLayout.setVisibility(View.INVISIBLE);
        gpsMobileLabel.setVisibility(View.GONE);
        try
        {
            // Both flags are refreshed before the layout choice. A FileNotFoundException from
            // MapDatabase leads to the same download prompt as an empty database.
            isEmptyDatabase = MapDatabase.isDatabaseEmpty();
            isActualDatabase = MapDatabase.isDatabaseActual();

            if (isEmptyDatabase)
            {
                showDownloadLayout();
            } else
            {
                showMapLayout();
                // A database that is not actual gets a marked button, telling the user a new
                // download is due.
                updateDownloadButtonIcon(isActualDatabase);
                if (makeUpdate)
                {
                    hierarchyVersionsTask = new FetchHierarchyVersionsTask();
                    hierarchyVersionsTask.execute();
                }
            }
        } catch (FileNotFoundException e)
        {
            showDownloadLayout();
        }
    }

    /**
     * Picks one of three layouts based on which location providers are on; a null settings object
     * counts as both providers off.
     */
    private void updateAuditLayout(@Nullable DeviceLocationSettings locationSettings)
    {
        if (locationSettings != null)
            Logger.info(TAG, "isGps=" + locationSettings.isGpsEnabled() + ", isWireless=" + locationSettings.isNetworkLocationEnabled());
        else
            Logger.error(TAG, "oops!... location settings was not obtained");

        // Example: GPS on and network location off gives turnOnLocationService false and turnOnAll
        // false, so the last branch runs and sets the GPS marker image.
        boolean turnOnLocationService = locationSettings == null || (!locationSettings.isGpsEnabled() && !locationSettings.isNetworkLocationEnabled());
        boolean turnOnAll = locationSettings != null && locationSettings.isGpsEnabled() && locationSettings.isNetworkLocationEnabled();

        if (turnOnLocationService)
        {
            locationDisabledLayout.setVisibility(View.VISIBLE);
            mapLayout.setVisibility(View.INVISIBLE);
        } else if (turnOnAll)
        {
            // GPS AND WIRELESS NETWORK WAS TURNED ON
            locationDisabledLayout.setVisibility(View.INVISIBLE);
            mapLayout.setVisibility(View.VISIBLE);
            gpsMobileLabel.setVisibility(View.GONE);
        } else
        {
            // GPS OR WIRELESS NETWORK WAS TURNED ON
            locationDisabledLayout.setVisibility(View.INVISIBLE);
            mapLayout.setVisibility(View.VISIBLE);
            // This branch is reached only when exactly one provider is on, so locationSettings is
            // non-null here.
            if (locationSettings.isGpsEnabled())
            {
                gpsMobileLabel.setImageResource(R.drawable.gps_settings_marker);
            } else
            {
                gpsMobileLabel.setImageResource(R.drawable.wireless_settings_marker);
            }
            gpsMobileLabel.setVisibility(View.GONE);
        }

    }

    private void setAuditMode()
    {
        // The mode is stored before the menu is updated. The map layout is shown with the audit
        // warnings applied, and the download button is hidden because downloads are offered only
        // in map mode. Then the bottom sheet is attached, and a location request fills it through
        // handleLocationChange.
        currentMode = AUDIT_MODE;
        if (modeMenuItem != null)
            modeMenuItem.setIcon(mapModeIcon);
        if (searchMenuItem != null)
            searchMenuItem.setVisible(false);
        if (refreshMenuItem != null)
            refreshMenuItem.setVisible(true);

        showMapLayout();
        updateAuditLayout(locationSettings);

        downloadTradePointsButton.hide();
        updateTitle();
        showNearbyBottomSheet();
        App.getLocationApi().requestLastLocation(getLocationClient(), this::handleLocationChange);
    }

    private void setMapMode()
    {
        // When mapMarkers holds a list from an earlier extraction, it is drawn again at once and a
        // version check is started. Otherwise the points are reloaded from the database, which
        // disables the mode item until the map reports that markers were updated.
        currentMode = MAP_MODE;
        if (modeMenuItem != null)
            modeMenuItem.setIcon(auditModeIcon);
        if (searchMenuItem != null)
            searchMenuItem.setVisible(true);
        if (refreshMenuItem != null)
            refreshMenuItem.setVisible(false);

        updateTitle();
        hideNearbyBottomSheet();

        updateMapLayout(true);
        if (mapMarkers != null)
        {
            updateLocations(mapMarkers);
            hierarchyVersionsTask = new FetchHierarchyVersionsTask();
            hierarchyVersionsTask.execute();
        } else
        {
            nearbyBroadcastReceiver.reloadTradePointFromDb(currentSubordinateId);
        }
    }

    // applied with a short delay
    private void setEnabledModeMenuItem(boolean enabled)
    {
        // new Handler() binds to the looper of the calling thread, and the item is checked for
        // null again when the 30 ms delayed task runs.
        Handler h = new Handler();
        h.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (modeMenuItem != null)
                    modeMenuItem.setEnabled(enabled);
            }
        }, 30);
    }

    private void showNearbyBottomSheet()
    {
        // An existing sheet is removed and then the same instance is added again in a separate
        // transaction under its class-name tag. A new instance is created only when none is found,
        // and it gets this fragment as target with request code 2.
        Fragment nearbyBottomSheetFragment = getNearbyBottomSheetFragment();

        if (nearbyBottomSheetFragment == null)
        {
            nearbyBottomSheetFragment = new NearbyBottomSheetFragment();
            nearbyBottomSheetFragment.setTargetFragment(this, 2);
        } else
        {
            getFragmentManager().beginTransaction().remove(nearbyBottomSheetFragment).commit();

        }
        getFragmentManager().beginTransaction().add(
                R.id.nearby_trade_points_container,
                nearbyBottomSheetFragment,
                NearbyBottomSheetFragment.class.getName()).commit();
    }

    private void hideNearbyBottomSheet()
    {
        // The sheet is collapsed before its content fragment is removed.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        final Fragment nearbyBottomSheetFragment = getNearbyBottomSheetFragment();
        // Removal is attempted only for a fragment that is currently added to the manager.
        if (nearbyBottomSheetFragment != null && nearbyBottomSheetFragment.isAdded())
            getFragmentManager().beginTransaction().remove(nearbyBottomSheetFragment).commit();
    }

    @Nullable
    private NearbyBottomSheetFragment getNearbyBottomSheetFragment()
    {
        return (NearbyBottomSheetFragment) getFragmentManager().findFragmentByTag(NearbyBottomSheetFragment.class.getName());
    }

    private void showDownloadLayout()
    {
        // This layout means no markers will be drawn, so no marker update will arrive; the mode
        // item is re-enabled here instead.
        setEnabledModeMenuItem(true);
        downloadLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        mapLayout.setVisibility(View.GONE);

        // The button in the empty-database layout leads to the same confirmation dialog as the
        // floating download button.
        btnDownload.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                refresh();
            }
        });
    }

    private void showLoadingLayout()
    {
        downloadLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        mapLayout.setVisibility(View.GONE);

        // Progress restarts at zero for each download; onProgressUpdate later switches the bar to
        // determinate with a maximum of 100.
        progressBar.setProgress(0);
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancelling stops both the hierarchy check and the download, then removes every
                // marker from the map.
                cancelDownloading();
                clearMap();
            }
        });
    }

    private void showMapLayout()
    {
        downloadLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        mapLayout.setVisibility(View.VISIBLE);
    }

    /**
     * References to the last started tasks, used by cancelDownloading and isDatabaseDownloading;
     * each new start overwrites them.
     */
    private FetchTradePointsTask downloadTask;
    private FetchHierarchyVersionsTask hierarchyVersionsTask;

    @Override
    public void onDestroyView()
    {
        localBroadcastManager.unregisterReceiver(nearbyBroadcastReceiver);
        super.onDestroyView();
    }

    private void downloadLocationsFromServer()
    {
        // The old tasks are cancelled through these fields before downloadTask is replaced.
        // Without this, a running download would lose its only reference and could no longer be
        // cancelled.
        showLoadingLayout();
        cancelDownloading();
        clearMap();
        downloadTask = new FetchTradePointsTask();
        downloadTask.executeAsyncTask();
    }

    private void cancelDownloading()
    {
        // Both tasks are null-checked because either may never have been started.
        if (hierarchyVersionsTask != null)
        {
            hierarchyVersionsTask.cancel(true);
        }
        if (downloadTask != null)
        {
            downloadTask.cancel(true);
        }
    }

    private void clearMap()
    {
        // The map child may be absent, for example before onViewCreated has added it.
        if (getMapFragment() != null)
            getMapFragment().removeAllMarkers();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        activeActivity = true;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        activeActivity = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // The map child is shown again on every hidden change; the title is restored only when
        // this fragment becomes visible.
        if (getMapFragment() != null)
            getFragmentManager().beginTransaction().show(getMapFragment()).commit();
        if (!hidden)
            updateTitle();
    }

    @Override
    public void onNewLocation(Location location)
    {
        // Location updates are acted on only in audit mode; in map mode they are ignored.
        if (currentMode == AUDIT_MODE)
        {
            handleLocationChange(location);
        }
    }

    @Override
    public void onLocationSettingsChanged(DeviceLocationSettings locationSettings)
    {
        // Applied whatever the current mode is, so the audit warnings can change the layout in map
        // mode too.
        updateAuditLayout(locationSettings);
    }

    private void updateTitle()
    {
        String title = currentMode == AUDIT_MODE ? auditTile : mapTitle;
        // The host activity must be an AppCompatActivity; a missing action bar just leaves the
        // title unchanged.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle(title);
    }

    private void updateDownloadButtonIcon(boolean isActualDb)
    {
        // Marked means the stored trade points are outdated. The button is shown again because
        // setAuditMode hides it.
        downloadTradePointsButton.setMarked(!isActualDb);
        downloadTradePointsButton.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Mirrors setAuditMode and setMapMode for the current mode, since those setters may have
        // run while the menu items were still null. The mode item is added in code and is visible
        // only when the AUDIT_MAP feature is enabled.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.nearby_map_menu, menu);
        inflater.inflate(R.menu.refresh_menu, menu);
        searchMenuItem = menu.findItem(R.id.menu_search);
        refreshMenuItem = menu.findItem(R.id.refresh);
        modeMenuItem = menu.add(Menu.NONE, R.id.menu_mode, Menu.NONE, R.string.audit).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setVisible(FeatureManager.getInstance().isFeatureEnabled(Feature.AUDIT_MAP));

        if (currentMode == AUDIT_MODE)
        {
            modeMenuItem.setIcon(mapModeIcon);
            searchMenuItem.setVisible(false);
            refreshMenuItem.setVisible(true);
        } else
        {
            modeMenuItem.setIcon(auditModeIcon);
            searchMenuItem.setVisible(true);
            refreshMenuItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Search shows a snackbar instead of opening while the database is empty or a download is
        // running; the host activity must implement ISnackBar.
        int itemId = item.getItemId();
        if (itemId == R.id.menu_search)
        {
            if (isEmptyDatabase)
            {
                ((ISnackBar) getActivity()).showSnackBarMessage(R.string.search_tradepoint_wasnt_downloaded_yet);
            } else
            {
                if (isDatabaseDownloading())
                {
                    ((ISnackBar) getActivity()).showSnackBarMessage(R.string.search_tradepoint_wait_until_download_ends);
                } else
                {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra(MstConstants.USER_ID, currentSubordinateId);
                    // The request code is matched in onActivityResult.
                    startActivityForResult(intent, SearchActivity.REQUEST_CODE);
                }
            }
        } else if (itemId == R.id.menu_mode)
        {
            // Toggles between the two modes; each setter updates menu icons, title and layouts
            // itself.
            if (currentMode == MAP_MODE) setAuditMode(); else setMapMode();
        } else if (itemId == R.id.refresh)
        {
            // The refresh item is visible only in audit mode, and it just asks for the last
            // location again.
            callLocationChanged();
        } else
        {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private boolean isDatabaseDownloading()
    {
        // Only the RUNNING status counts; a null reference, or a task that is pending or finished,
        // gives false.
        return downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING;
    }

    private void refresh()
    {
        // The dialog gets onRefreshClickListener, so the positive button starts the download and
        // the negative button cancels the dialog.
        SimpleConfirmationDialog dlg = (SimpleConfirmationDialog) Fragment.instantiate(getActivity(), SimpleConfirmationDialog.class.getName());
        dlg.setCancelable(true);
        dlg.setInstance(getString(R.string.message_download_all_trade_points),
                getString(R.string.dlg_title_download_trade_points), onRefreshClickListener);
        dlg.show(getFragmentManager(), "download_from_server_dlg");
    }

    DialogInterface.OnClickListener onRefreshClickListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            switch (which)
            {
                // Only the positive button starts a download; other buttons fall through the
                // switch without effect.
                case DialogInterface.BUTTON_POSITIVE:
                    downloadLocationsFromServer();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.cancel();
                    break;
            }
        }
    };

    @Nullable
    private ManagerNearbyMapFragment getMapFragment()
    {
        // Looked up by tag each time instead of being held in a field, so it always returns the
        // instance the fragment manager currently has.
        return (ManagerNearbyMapFragment) getFragmentManager().findFragmentByTag(MAP_TAG);
    }

    /**
     * Cached list from the last TRADE_POINTS_EXTRACTED broadcast. It stays null until the first
     * extraction, which makes setMapMode reload from the database.
     */
    private ArrayList<MapMarker> mapMarkers;

    private void updateLocations(List<MapMarker> markers)
    {
        // Does nothing when the list is null or the map child is absent.
        ManagerNearbyMapFragment mapFragment = getMapFragment();
        if (markers != null)
        {
            if (mapFragment != null)
                mapFragment.addTeamleadMarkers(markers);
        }
    }

    /**
     * Starts network service request to download nearby trade points
     */
    private void startNearbyDownloading(Location location)
    {
        // The location travels as EXTRA_LOCATION with ACTION_GET_NEARBY, and the service is
        // started through the App instance rather than the activity.
        final Intent service = new Intent(App.getInstance(), NetworkService.class)
                .setAction(NetworkService.ACTION_GET_NEARBY)
                .putExtra(NetworkService.EXTRA_LOCATION, location);
        App.getInstance().startService(service);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == SearchActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK)
        {
            // A missing extra yields 0, which center ignores.
            long tradePointId = data.getLongExtra(MstConstants.TRADE_POINT_ID, 0);
            center(tradePointId);
        }
    }

    private void center(long tradePointId)
    {
        // An id of 0 means no trade point was chosen, so the map is not moved.
        if (getMapFragment() != null && tradePointId != 0)
        {
            getMapFragment().center(tradePointId);
        }
    }


    @Override
    public void onMarkersUpdated()
    {
        // Re-enables the mode item that reloadTradePointFromDb disabled.
        setEnabledModeMenuItem(true);
    }

    /**
     * Downloads the hierarchy, then the trade points of each teamleader into MapDatabase. It
     * reports percent progress, then sends one BROADCAST_ALL_TP_DOWNLOADED that finishFetching
     * handles. Errors are kept in the e field inherited from BaseTask, and only the last one set
     * survives.
     */
    private class FetchTradePointsTask extends BaseTask<Void, Integer, Boolean>
    {
        /**
         * Broadcast action and extra keys read by NearbyBroadcastReceiver; EXTRA_ACTUAL_DB is also
         * read for the hierarchy version broadcast.
         */
        static final String BROADCAST_ALL_TP_DOWNLOADED = "ru.solnotor.android.service.broadcast.all_tp_downloaded";
        static final String EXTRA_ERROR_MSG = "error_message";
        static final String EXTRA_FAILED_TEAMLEADERS = "failed_teamleaders";
        static final String EXTRA_IS_FINISHED = "download_finished";
        static final String EXTRA_ACTUAL_DB = "isActualDb";

        /**
         * Counts teamleaders whose download returned false or threw.
         */
        private int failed_teamleaders;

        @Override
        protected Boolean doInBackground(Void... params)
        {
            try
            {
                // A failure while fetching the hierarchy aborts the whole task with false before
                // any teamleader is processed.
                downloadHierarchy();
            } catch (Exception e)
            {
                setError(e);
                return false;
            }
            List<Integer> teamleaders = cleanDepricatedTeamleaders();
            int teamleaderCount = teamleaders.size();
            for (int i = 0; i < teamleaderCount; i++)
            {
                // Cancellation is checked before each teamleader; points already stored for
                // earlier teamleaders stay in the database.
                if (isCancelled())
                {
                    Logger.debug(this, "fetching trade points was cancelled");
                    break;
                }
                try
                {
                    boolean isTeamleaderPointsDownloaded = downloadTradePoints(teamleaders.get(i));
                    if (!isTeamleaderPointsDownloaded)
                        failed_teamleaders++;
                } catch (Exception e)
                {
                    // An exception for one teamleader is recorded and counted, and the loop
                    // continues with the next one.
                    setError(e, teamleaders.get(i));
                }
                // Percent after each teamleader, by integer division: with 3 teamleaders the
                // values are 33, 66 and 100. With no teamleaders, neither the loop nor the
                // division runs.
                publishProgress((i + 1) * 100 / teamleaderCount);
            }
            // The result is whether the database is actual, not whether every teamleader
            // succeeded.
            return MapDatabase.isDatabaseActual();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean)
        {
            super.onPostExecute(aBoolean);
            // Counts as completed only when no error was recorded and the result is true; a null
            // result counts as not completed. EXTRA_IS_FINISHED is true because the task ran to
            // its end.
            boolean isCompleted = aBoolean != null && (e == null && aBoolean);
            sendFinishedIntent(true, isCompleted);
        }

        @Override
        protected void onProgressUpdate(Integer... values)
        {
            super.onProgressUpdate(values);
            progressBar.setIndeterminate(false);
            progressBar.setMax(100);

            // Clamped so the bar never goes past its maximum of 100.
            int progress = Math.min(100, values[0]);
            progressBar.setProgress(progress);
        }

        private List<Integer> cleanDepricatedTeamleaders()
        {
            // Deprecated trade points are cleaned first, then the list of teamleaders to fetch is
            // read from MapDatabase.
            MapDatabase.cleanDeprecatedTradePoints();
            return MapDatabase.getDeprecatedTeamleaders();
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            // A cancelled run still reports whether the database is actual, but sends
            // EXTRA_IS_FINISHED false, so finishFetching shows no success message.
            boolean isCompleted = false;
            if (MapDatabase.isDatabaseActual() && e == null)
            {
                isCompleted = true;
            }

            sendFinishedIntent(false, isCompleted);
        }

        private void setError(Exception e, int teamleaderId)
        {
            // Also counts the teamleader as failed, which is why the loop does not increment the
            // counter itself for exceptions.
            Logger.exception(FetchTradePointsTask.class, "failed to download trade points for teamlead : " + teamleaderId, e);
            failed_teamleaders++;
            this.e = e;
        }

        private void setError(Exception e)
        {
            Logger.exception(FetchTradePointsTask.class, "failed to fetch trade points", e);
            this.e = e;
        }

        private void downloadHierarchy() throws IOException, SessionCreateException
        {
            // The hierarchy is parsed into teamleaders before anything is stored. Exceptions from
            // these steps propagate to doInBackground, which ends the task.
            String hierarchyString = App.network().tradePointsVerions();
            List<HierarchyPerson> teamleaders = HierarchyBuilder.init(hierarchyString).getTeamleaders();
            MapDatabase.updateHierarchy(hierarchyString);
            MapDatabase.updateServerTeamleaders(teamleaders);
        }

        private boolean downloadTradePoints(int teamleaderId) throws IOException, SessionCreateException
        {
            // A TradePointsNotReadyException counts as success, so it is not added to
            // failed_teamleaders. False comes from a null response, a cancellation seen after the
            // response arrives, or MapDatabase refusing the JSON.
            String jsonList = null;
            try
            {
                jsonList = App.network().downloadTradePoints(teamleaderId);
            } catch (TradePointsNotReadyException e)
            {
                Logger.info(FetchTradePointsTask.class, "teamleader not ready yet: " + teamleaderId);
                return true;
            }
            // Cancellation is checked again after the network call, so a late response is not
            // written to the database.
            if (jsonList != null && !isCancelled() && MapDatabase.addServerLocations(jsonList))
            {
                return true;
            } else
            {
                if (isCancelled())
                    Logger.debug(this, "download cancelled for teamlead: " + teamleaderId);
                return false;
            }
        }

        private void sendFinishedIntent(boolean isTaskComplete, boolean isDbActual)
        {
            Intent intent = new Intent(BROADCAST_ALL_TP_DOWNLOADED);
            // The error text and failed count are added only when an error was recorded;
            // finishFetching chooses between error and success messages by whether the text is
            // present.
            if (e != null)
            {
                intent.putExtra(EXTRA_ERROR_MSG, e.getMessage());
                intent.putExtra(EXTRA_FAILED_TEAMLEADERS, failed_teamleaders);
            }
            intent.putExtra(EXTRA_IS_FINISHED, isTaskComplete);
            intent.putExtra(EXTRA_ACTUAL_DB, isDbActual);

            localBroadcastManager.sendBroadcast(intent);

        }
    }

    private class NearbyBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Broadcasts without an action are ignored; each action matches one of the filters
            // registered in registerBroadcastReceivers.
            if (intent.getAction() != null)
            {
                switch (intent.getAction())
                {
                    case FetchTradePointsTask.BROADCAST_ALL_TP_DOWNLOADED:
                        finishFetching(intent.getExtras());
                        break;
                    case TradePointsDbExtractor.TRADE_POINTS_EXTRACTED:
                        updateWithLocalTradePoints(intent.getExtras());
                        break;
                    case TradePointsDbExtractor.TRADE_POINTS_STARTED:
                        // The progress view appears only when both the download and loading
                        // layouts are GONE, the state that showMapLayout leaves.
                        // updateWithLocalTradePoints hides it again.
                        if (loadingLayout.getVisibility() == downloadLayout.getVisibility()
                                && downloadLayout.getVisibility() == View.GONE)
                            progressViewLayout.setVisibility(View.VISIBLE);
                        break;
                    case ManagerNearbyMapFragment.MAP_MARKER_CLICKED:
                        showListView(intent.getExtras());
                        break;
                    case FetchHierarchyVersionsTask.BROADCAST_VERSION_DOWNLOADED:
                        hierarchVersionLoaded(intent.getExtras());
                        break;
                    case NearbyLocationsAsyncLoader.BROADCAST_LOCATIONS_EXTRACTED:
                        doExtractedFromLocalDb(intent.getExtras());
                        break;
                    case SearchActivity.ACTION_ITEM_CLICKED:
                        // Centres on the trade point picked in SearchActivity; a missing id reads
                        // as 0 and is ignored.
                        final long tradePointId = intent.getLongExtra(MstConstants.TRADE_POINT_ID, 0);
                        center(tradePointId);
                        break;
                }
            }
        }

        private void hierarchVersionLoaded(Bundle extras)
        {
            // When the key is absent, getBoolean yields false and the button is marked as
            // outdated.
            final boolean isDbActual = extras.getBoolean(FetchTradePointsTask.EXTRA_ACTUAL_DB);
            isActualDatabase = isDbActual;
            updateDownloadButtonIcon(isActualDatabase);
        }

        private void reloadTradePointFromDb(int subordinateUserId)
        {
            // Disables the mode item until onMarkersUpdated turns it back on, then clears the
            // markers. It starts an extraction for the given subordinate whose broadcasts come
            // back to this receiver.
            setEnabledModeMenuItem(false);
            if (getMapFragment() != null)
                getMapFragment().removeAllMarkers();
            TradePointsDbExtractor tradePointsDbExtractor = new TradePointsDbExtractor(subordinateUserId);
            tradePointsDbExtractor.execute();
        }

        private void doExtractedFromLocalDb(Bundle extras)
        {
            // The list comes from NearbyLocationsAsyncLoader. It always feeds an attached bottom
            // sheet, and in audit mode it is also drawn on the map around the last known location,
            // which may be null.
            if (extras != null)
            {
                ArrayList markers = extras.getParcelableArrayList(MstConstants.LIST);
                final NearbyBottomSheetFragment fragment = getNearbyBottomSheetFragment();

                if (fragment != null && fragment.isAdded())
                    fragment.updateTargets(markers);
                if (currentMode == AUDIT_MODE)
                {
                    ManagerNearbyMapFragment mapFragment = getMapFragment();
                    if (mapFragment != null)
                        App.getLocationApi().requestLastLocation(getLocationClient(),
                                location -> mapFragment.addNearbyMarkers(markers, location));
                }
            }
        }

        private void finishFetching(Bundle extras)
        {
            // Snackbars appear only while the fragment is resumed. Example: an error with a failed
            // count of 2 shows the teamleaders error formatted with 2, and an error with count 0
            // shows the generic error. With no error, EXTRA_IS_FINISHED true, also the default,
            // shows success, while a cancelled run shows nothing.
            if (activeActivity && extras != null)
            {
                String error = extras.getString(FetchTradePointsTask.EXTRA_ERROR_MSG);
                if (!Strings.isNullOrEmpty(error))
                {
                    int failedTeamleader = extras.getInt(FetchTradePointsTask.EXTRA_FAILED_TEAMLEADERS, 0);
                    String message = failedTeamleader == 0 ?
                            getString(R.string.fetching_trade_points_error)
                            : String.format(getString(R.string.fetching_trade_points_error_teamleaders), failedTeamleader);
                    ((ISnackBar) getActivity()).showSnackBarMessage(message);
                } else if (extras.getBoolean(FetchTradePointsTask.EXTRA_IS_FINISHED, true))
                {
                    ((ISnackBar) getActivity()).showSnackBarMessage(R.string.fetching_trade_points_success);
                }
            }
            // Whether or not a message was shown, the button state, the layout and the markers are
            // refreshed.
            final boolean isDbActual = extras.getBoolean(FetchTradePointsTask.EXTRA_ACTUAL_DB);
            isActualDatabase = isDbActual;
            updateDownloadButtonIcon(isActualDatabase);

            // false skips a new version check, since the download just reported whether the
            // database is actual.
            updateMapLayout(false);
            // The reload answers with TRADE_POINTS_EXTRACTED, which caches and draws the markers
            // in updateWithLocalTradePoints.
            TradePointsDbExtractor tradePointsDbExtractor = new TradePointsDbExtractor(currentSubordinateId);
            tradePointsDbExtractor.execute();
        }

        private void showListView(Bundle extras)
        {
            // Turns the addresses of a clicked marker into trade points and shows them in a bottom
            // sheet dialog targeted at this fragment with request code 1010. Nothing opens when
            // extras are missing or no point matches.
            if (extras == null)
                return;

            ArrayList<TeamleaderTradePoint> tradePoints = MapDatabase.getTradePointsByPosition(
                    extras.getParcelableArrayList(ManagerNearbyMapFragment.EXTRA_POINT_ADDRESSES));

            if (tradePoints == null || tradePoints.isEmpty())
                return;

            DialogFragment dlg = new TradePointBottomSheetDialog();
            Bundle args = new Bundle();
            args.putParcelableArrayList(MstConstants.DATA, tradePoints);
            dlg.setArguments(args);
            dlg.setTargetFragment(ManagerNearbyFragment.this, 1010);
            dlg.show(getFragmentManager(), "trade points dialog");
        }


        private void updateWithLocalTradePoints(Bundle extras)
        {
            // The progress view is hidden before the null check, so it goes away even when the
            // broadcast carries no extras.
            progressViewLayout.setVisibility(View.GONE);
            if (extras == null)
                return;
            // Cached in mapMarkers so setMapMode can redraw without another extraction.
            mapMarkers = extras.getParcelableArrayList(TradePointsDbExtractor.EXTRA_TRADE_POINTS);
            updateLocations(mapMarkers);
        }
    }

}
