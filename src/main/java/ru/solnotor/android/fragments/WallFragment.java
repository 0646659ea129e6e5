/*
 * Shows a paged feed of wall items in a RecyclerView, either the common wall or the wall of one
 * trade point, chosen by whether a trade point id arrived in the arguments. Loading is
 * asynchronous: refresh starts NetworkService, or WallDataBaseLoader when offline, and results
 * return as local broadcasts that WallBroadcastReceiver routes into fillWall, which replaces or
 * appends adapter items and toggles the empty view. EndlessScrollListener requests further pages
 * of ten by offset. Filter screens are pushed onto the child back stack and report back through
 * the IWallCallback methods, which store the feedFilterData sent with the next request. In demo
 * mode the initial load and swipe refresh use bundled demo JSON instead.
 */
package ru.solnotor.android.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Arrays;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.EventsActivity;
import ru.solnotor.android.activities.detailwallitem.item.DetailWallItemActivity;
import ru.solnotor.android.adapters.WallAdapter;
import ru.solnotor.android.fragments.feed_filter.FeedFilterFragment;
import ru.solnotor.android.fragments.feed_filter.IFeedFilterCallback;
import ru.solnotor.android.fragments.feed_filter.sub_item_filter.SubItemFilterFragment;
import ru.solnotor.android.helpers.EndlessRecycleListScrollListener;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.interfaces.ISnackBar;
import ru.solnotor.android.interfaces.ITapTargetInfoView;
import ru.solnotor.android.interfaces.IWallCallback;
import ru.solnotor.android.models.DemoData;
import ru.solnotor.android.models.Location;
import ru.solnotor.android.models.feed_filter.FeedFilterData;
import ru.solnotor.android.models.feed_filter.FeedFilterItem;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.models.json.WallAnswer;
import ru.solnotor.android.models.json.WallItem;
import ru.solnotor.android.models.json.WallItemLocation;
import ru.solnotor.android.models.json.wallitem.RateReport;
import ru.solnotor.android.providers.NetworkProvider;
import ru.solnotor.android.service.NetworkService;
import ru.solnotor.android.tasks.WallDataBaseLoader;

public class WallFragment extends MstFragment implements IWallCallback {

    /**
     * Used as the log tag for Logger calls.
     */
    private static final Class<WallFragment> TAG = WallFragment.class;

    private static final String EXTRA_DELEGATE_TASK_CREATION = "delegate_task_creation";

    /**
     * Sentinel meaning no trade point, so the fragment shows the common wall; isWallByLocation and
     * onCreateOptionsMenu compare against it.
     */
    private static final int EMPTY_LOCATION_ID = -1;

    @BindView(R.id.refresh_button)
    View btnRefresh;

    @BindView(R.id.empty)
    View emptyView;

    @BindView(R.id.empty_text)
    TextView emptyTextView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private WallAdapter adapter;
    private EndlessScrollListener scrollListener;
    /**
     * One receiver instance is registered for one or two actions in onViewCreated; the same
     * instance is unregistered in onDestroyView.
     */
    private final BroadcastReceiver wallBroadcastReceiver = new WallBroadcastReceiver();

    private Menu wallMenu;
    /**
     * Overwritten in onCreateView only when arguments exist, so newInstance() without arguments
     * stays on the common wall.
     */
    private long tradePointId = EMPTY_LOCATION_ID;
    private boolean delegateTaskCreation;
    /**
     * Holds the last opened FeedFilterFragment so updateFilterData can push changed items to it;
     * stays null until the filter menu item is first used.
     */
    private IFeedFilterCallback feedFilterCallback;
    /**
     * Created anew in each onViewCreated, replaced by updateFilterData, and sent with every
     * network request from refresh.
     */
    private FeedFilterData feedFilterData;

    private OnTaskListener taskListener;

    /**
     * Footer progress bar inflated in onViewCreated; onLoadMore shows it while a further page
     * loads and fillWall hides it when items arrive.
     */
    private ProgressBar progressBar;

    private ITapTargetInfoView infoView;

    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * activity result API requires. It receives the rating produced by DetailWallItemActivity and
     * updates that single row in place instead of reloading the feed.
     */
    ActivityResultLauncher<Intent> getRate = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {
            // Results that are not OK, carry no data or lack a rate report are ignored; a missing
            // position falls back to row 0.
            if (result.getResultCode() == Activity.RESULT_OK
                && result.getData() != null && result.getData().getParcelableExtra(DetailWallItemActivity.TAG_RATE_RESULT) != null) {
                int itemPosition = result.getData().getIntExtra(DetailWallItemActivity.EXTRA_WALL_ITEM_POSITION, 0);
                RateReport rateReport = result.getData().getParcelableExtra(DetailWallItemActivity.TAG_RATE_RESULT);
                adapter.updateRateItem(rateReport, itemPosition);
            }
        }
    );

    private LocalBroadcastManager localBroadcastManager;

    public static WallFragment newInstance() {
        return new WallFragment();
    }

    public static WallFragment newInstance(long tradePointId) {
        return newInstance(tradePointId, false);
    }


    /**
     * Both values go into the arguments bundle so they survive fragment recreation; onCreateView
     * reads them back.
     */
    public static WallFragment newInstance(long tradePointId, boolean delegateTaskCreation) {
        Bundle args = new Bundle();
        args.putLong(MstConstants.TRADE_POINT_ID, tradePointId);
        args.putBoolean(EXTRA_DELEGATE_TASK_CREATION, delegateTaskCreation);

        WallFragment fragment = new WallFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement ITapTargetInfoView; the demo branch of onViewCreated
        // calls it. A failed cast is rethrown with a clearer message.
        try {
            infoView = (ITapTargetInfoView) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                + " must implement ITapTargetInfoView");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Kept in a field because registration in onViewCreated and unregistration in
        // onDestroyView must use the same manager.
        localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();

        // Read here, before onViewCreated, because the adapter mode and the broadcast actions
        // registered there depend on isWallByLocation.
        if (arguments != null) {
            tradePointId = arguments.getLong(MstConstants.TRADE_POINT_ID, EMPTY_LOCATION_ID);
            delegateTaskCreation = arguments.getBoolean(EXTRA_DELEGATE_TASK_CREATION);
        }

        return inflater.inflate(R.layout.fragment_wall, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        feedFilterData = new FeedFilterData();

        // openVisit and onRateClick both launch DetailWallItemActivity through getRate; they
        // differ only in the fourth argument, false versus true. Both read the location id and
        // checkin id from the adapter item at the clicked position, so that position must still be
        // valid when the click is handled.
        adapter = new WallAdapter(getActivity(), isWallByLocation(), new WallAdapter.ClickListener() {
            @Override
            public void onCreateTaskClick(WallItem wallItem) {
                onCreateTask(wallItem);
            }

            @Override
            public void openVisit(long wallItemId, int itemPosition) {
                getRate.launch(DetailWallItemActivity.createIntent(
                        requireActivity(), wallItemId, itemPosition, false, -1L, null, null, -1L,
                        adapter.getItem(itemPosition).getLocation().getId(),
                        adapter.getItem(itemPosition).getCheckinId()
                    )
                );
            }

            @Override
            public void onRateClick(long wallItemId, int itemPosition) {
                getRate.launch(DetailWallItemActivity.createIntent(
                        requireActivity(), wallItemId, itemPosition, true, -1L, null, null, -1L,
                        adapter.getItem(itemPosition).getLocation().getId(),
                        adapter.getItem(itemPosition).getCheckinId()
                    )
                );
            }
        });

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent; only the ProgressBar inside it is kept, for onLoadMore and
        // fillWall.
        View progressBarView = inflater.inflate(R.layout.progress_bar_footer, null);
        progressBar = progressBarView.findViewById(R.id.progressBar);

        // The location wall listens only for location downloads. The common wall also listens for
        // WALL_LOADED, which delivers cached items when refresh runs WallDataBaseLoader offline.
        if (isWallByLocation()) {
            localBroadcastManager.registerReceiver(wallBroadcastReceiver, new IntentFilter(NetworkService.BROADCAST_WALL_BY_LOCATION_DOWNLOADED));
        } else {
            localBroadcastManager.registerReceiver(wallBroadcastReceiver, new IntentFilter(NetworkService.BROADCAST_WALL_DOWNLOADED));
            localBroadcastManager.registerReceiver(wallBroadcastReceiver, new IntentFilter(WallDataBaseLoader.WALL_LOADED));
        }

        // Change SwipeRefreshLayout color scheme
        swipeRefreshLayout.setColorSchemeResources(R.color.accent_color);

        // Init listeners
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Demo data is rebuilt synchronously, so the spinner is stopped at once; no broadcast
            // will arrive to stop it.
            if (isDemoMode()) {
                refreshDemoFeed();
                swipeRefreshLayout.setRefreshing(false);
            } else {
                refresh(0);
            }
        });

        // Does nothing in demo mode.
        btnRefresh.setOnClickListener(v -> {
            if (!isDemoMode()) {
                refresh(0);
            }
        });

        mRecyclerView.setAdapter(adapter);

        // Scroll Listener
        scrollListener = new EndlessScrollListener(linearLayoutManager);
        // scrollListener must exist before the refresh(0) below, because refresh calls reset() on
        // it whenever the offset is 0.
        mRecyclerView.addOnScrollListener(scrollListener);

        // Any push or pop of a filter screen re-evaluates the filter menu item; the false argument
        // is ignored by updateMenuVisibility.
        getChildFragmentManager().addOnBackStackChangedListener(() -> updateMenuVisibility(false));

        // Fill items
        if (isDemoMode()) {
            // Demo path: parse the bundled feed, show it as a fresh list, show the wall info view,
            // then refreshDemoFeed may replace the list with completed-visit items.
            WallAnswer wallAnswer = App.gson().fromJson(App.getDemoData().wallItemJson(), WallAnswer.class);
            if (wallAnswer != null) {
                fillWall(wallAnswer.getLenta(), false);
            }
            adapter.notifyDataSetChanged();
            infoView.showInfoView(DemoData.InfoViewType.WALL);
            refreshDemoFeed();
        } else {
            refresh(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so broadcasts stop reaching a fragment
        // whose views have been destroyed.
        localBroadcastManager.unregisterReceiver(wallBroadcastReceiver);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is inflated only for the common wall; for a trade point wallMenu stays null, so
        // updateMenuVisibility and updateMenuIcon do nothing.
        if (tradePointId == EMPTY_LOCATION_ID) {
            inflater.inflate(R.menu.search_menu, menu);
            menu.findItem(R.id.search).setVisible(false);
            menu.findItem(R.id.item_send_feedback).setVisible(false);
            wallMenu = menu;
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The list is cleared before reloading, and refresh(0) runs here even in demo mode. Both
        // branches then fall through to the superclass.
        if (item.getItemId() == R.id.refresh) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            refresh(0);
        } else if (item.getItemId() == R.id.feed_filter) {
            // The filter screen starts from the current feedFilterData and is remembered as
            // feedFilterCallback so later updates can reach it.
            FeedFilterFragment feedFilterFragment = FeedFilterFragment.Companion.newInstance(FeedFilterFragment.FEED_FILTER_TYPE, feedFilterData);
            feedFilterCallback = feedFilterFragment;
            showFragment(feedFilterFragment);
        }

        return super.onOptionsItemSelected(item);
    }

    private void refreshDemoFeed() {

        // Runs only once the demo has a completed visit; otherwise the current list is kept. After
        // clearing, the second completed item, the first completed item and the base feed are
        // appended in that order, and sortAndUpdate fixes the final order.
        if (App.getDemoData().hasCompleteVisit()) {
            adapter.clear();

            WallAnswer wallAnswer = App.gson().fromJson(App.getDemoData().wallItemJson(), WallAnswer.class);
            WallAnswer completedWallAnswer = App.gson().fromJson(App.getDemoData().getCompletedWallItem(), WallAnswer.class);
            WallAnswer completedWallItemSecondAnswer = App.gson().fromJson(App.getDemoData().getCompletedWallItemSecond(), WallAnswer.class);

            if (completedWallItemSecondAnswer != null) {
                fillWall(completedWallItemSecondAnswer.getLenta(), true);
            }

            if (completedWallAnswer != null) {
                fillWall(completedWallAnswer.getLenta(), true);
            }

            if (wallAnswer != null) {
                fillWall(wallAnswer.getLenta(), true);
            }

            adapter.sortAndUpdate();
        }
    }

    private void showFragment(Fragment fragment) {
        // Adds rather than replaces, and records a back stack entry so popBackStack can remove the
        // screen; each entry also hides the filter menu item through the listener set in
        // onViewCreated.
        getChildFragmentManager()
            .beginTransaction()
            .setCustomAnimations(
                R.anim.pull_in_right,
                R.anim.pull_in_left,
                R.anim.push_out_left,
                R.anim.push_out_right)
            .add(R.id.child_fragment_container, fragment, "")
            .addToBackStack(null)
            .commit();
    }

    public void setOnTaskListener(OnTaskListener taskListener) {
        this.taskListener = taskListener;
    }

    private boolean isDemoMode() {
        return FeatureManager.getInstance().isFeatureEnabled(Feature.DEMO_ACCESS);
    }

    /**
     * Offset 0 means the first page, so the scroll listener's paging state is reset. Online, a
     * NetworkService request carries the filter, offset and trade point id, and its result arrives
     * as a broadcast. Offline, a snackbar is shown and only first-page requests fall back: the
     * location wall shows the empty view if nothing is loaded, and the common wall runs
     * WallDataBaseLoader, whose WALL_LOADED broadcast fills the list from the cache.
     */
    private void refresh(int offset) {

        if (offset == 0) {
            scrollListener.reset();
        }

        if (NetworkProvider.isNetworkAvailable(getActivity())) {
            if (swipeRefreshLayout != null) {
                // Posted to the view's message queue rather than called directly; the spinner is
                // stopped later by fillWall or a receiver handler.
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
            }

            Intent wallIntent = new Intent(
                getActivity().getApplicationContext(),
                NetworkService.class
            );

            // The action tells NetworkService which wall to fetch and matches the broadcast
            // registered for this mode.
            if (isWallByLocation()) {
                wallIntent.setAction(NetworkService.ACTION_GET_WALL_BY_LOCATION);
            } else {
                wallIntent.setAction(NetworkService.ACTION_GET_WALL);
            }

            wallIntent.putExtra(MstConstants.FEED_FILTER_DATA, feedFilterData);
            wallIntent.putExtra(MstConstants.OFFSET, offset);
            wallIntent.putExtra(MstConstants.TRADE_POINT_ID, tradePointId);

            getActivity().startService(wallIntent);
        } else {
            if (isWallByLocation()) {
                ISnackBar iSnackBar = (ISnackBar) getActivity();
                iSnackBar.showSnackBarMessage(
                    R.string.message_internet_not_available_data_cache,
                    R.string.retry,
                    v -> refresh(offset),
                    -2
                );
                if (offset == 0) {
                    fillWall(null, false);
                }
            } else {
                Logger.info(TAG, "refresh local");
                ISnackBar iSnackBar = (ISnackBar) getActivity();
                iSnackBar.showSnackBarMessage(R.string.message_internet_not_available_data_cache);

                if (offset == 0) {
                    WallDataBaseLoader.run();
                }
                // Offline the common wall sends no network request, so the spinner is stopped
                // here; the cache result is handled by doLoadedCommonWall.
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private boolean isWallByLocation() {
        return tradePointId != EMPTY_LOCATION_ID;
    }

    /**
     * Copies the item's location id, external id, address and name into a Location. In delegate
     * mode it goes to taskListener and is dropped when no listener is set; otherwise
     * EventsActivity is started with it.
     */
    private void onCreateTask(WallItem wallItem) {
        WallItemLocation wallItemLocation = wallItem.getLocation();

        Location.Builder builder = new Location.Builder(
            wallItemLocation.getId(),
            wallItemLocation.getExternalId());
        Location location = builder
            .address(wallItemLocation.getAddress())
            .name(wallItemLocation.getName())
            .build();

        if (delegateTaskCreation) {
            if (taskListener == null) {
                return;
            }
            taskListener.onCreateTaskClick(location);
        } else {
            EventsActivity.startThisActivity(getContext(), location);
        }
    }

    /**
     * Implemented by hosts that created the fragment with delegateTaskCreation set, so they can
     * handle task creation themselves.
     */
    public interface OnTaskListener {
        void onCreateTaskClick(Location location);
    }

    @Override
    public void openSubFilterFragment(
        String endpoint,
        boolean hasNoItems,
        ArrayList<FeedFilterItem> filterItems) {

        // The sub-filter screen starts from the current filter data and is pushed on the same
        // child back stack as the main filter screen.
        SubItemFilterFragment sifFragment = SubItemFilterFragment.Companion.newInstance(endpoint,
            feedFilterData, hasNoItems, filterItems, FeedFilterFragment.FEED_FILTER_TYPE, null);
        showFragment(sifFragment);
    }

    @Override
    public void popBackStack() {
        getChildFragmentManager().popBackStack();
    }

    @Override
    public int getBackStackCount() {
        return getChildFragmentManager().getBackStackEntryCount();
    }

    @Override
    public boolean isVisibleFragment() {
        return isVisible();
    }

    @Override
    public void updateFilterData(FeedFilterData filterData, boolean withFilterListUpdate, String endpoint) {
        // The stored filter takes effect on the next refresh; applyFilter triggers one.
        this.feedFilterData = filterData;
        // Changes are pushed to the open filter screen only when withFilterListUpdate is set. The
        // menu icon is updated on every call.
        if (feedFilterCallback != null && withFilterListUpdate) {
            feedFilterCallback.updateItems(filterData, endpoint);
        }
        updateMenuIcon(filterDataNotEmpty());
    }

    @Override
    public void updateMenuVisibility(boolean isVisible) {
        // The parameter is ignored: the filter item is visible exactly when the child back stack
        // is empty.
        if (wallMenu != null) {
            wallMenu.findItem(R.id.feed_filter).setVisible(getChildFragmentManager().getBackStackEntryCount() == 0);
        }
    }

    private void updateMenuIcon(boolean isFilterApplied) {
        // requireContext throws if the fragment is no longer attached; the drawable is resolved
        // even when wallMenu is null.
        Drawable drawable = isFilterApplied
            ? ContextCompat.getDrawable(requireContext(), R.drawable.ic_feed_filter_active)
            : ContextCompat.getDrawable(requireContext(), R.drawable.ic_feed_filter_default);

        if (wallMenu != null) {
            wallMenu.findItem(R.id.feed_filter).setIcon(drawable);
        }
    }

    private boolean filterDataNotEmpty() {
        // True when any text criterion (address, start, end) is non-empty or any list criterion
        // has an entry; for example, a filter with only one city selected returns true and shows
        // the active icon.
        return !feedFilterData.getAddress().equals("")
            || feedFilterData.getUserGroupIds().size() > 0
            || feedFilterData.getPerformerIds().size() > 0
            || feedFilterData.getPerformerRoles().size() > 0
            || feedFilterData.getSignboardNames().size() > 0
            || feedFilterData.getExternalIds().size() > 0
            || feedFilterData.getCities().size() > 0
            || feedFilterData.getRegions().size() > 0
            || feedFilterData.getTerritories().size() > 0
            || feedFilterData.getAdditionalFields1().size() > 0
            || feedFilterData.getAdditionalFields2().size() > 0
            || !feedFilterData.getStartAt().equals("")
            || !feedFilterData.getEndAt().equals("");
    }

    @Override
    public void applyFilter() {
        // Filters have no effect in demo mode.
        if (!isDemoMode()) {
            refresh(0);
        }
    }

    /**
     * Dispatches each broadcast by action; broadcasts with a null action are ignored.
     */
    private class WallBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                Logger.debug(TAG, "Получено оповещение: " + intent.getAction());

                switch (intent.getAction()) {
                    case NetworkService.BROADCAST_WALL_BY_LOCATION_DOWNLOADED:
                        doDownloadedByLocation(intent.getExtras());
                        break;
                    case NetworkService.BROADCAST_WALL_DOWNLOADED:
                        doDownloadedCommonWall(intent.getExtras());
                        break;
                    case WallDataBaseLoader.WALL_LOADED:
                        doLoadedCommonWall(intent.getExtras());
                        break;
                }
            }
        }

        private void doDownloadedByLocation(Bundle extras) {
            // Extras without a matching trade point id mean the response belongs to another trade
            // point, so it is not shown; a retry snackbar for the same offset appears instead. For
            // example, a fragment for trade point 42 ignores a result tagged 17, and one with no
            // id, read as 0.
            swipeRefreshLayout.setRefreshing(false);
            if (extras != null) {
                int offset = extras.getInt(MstConstants.OFFSET, 0);

                if (extras.getLong(MstConstants.TRADE_POINT_ID, 0) == tradePointId) {
                    fillWallByExtra(extras, offset);
                } else {
                    ((ISnackBar) getActivity()).showSnackBarMessage(
                        R.string.message_slow_internet_repeat,
                        R.string.retry,
                        v -> refresh(offset),
                        -2
                    );
                }
            }
        }

        private void doDownloadedCommonWall(Bundle extras) {
            swipeRefreshLayout.setRefreshing(false);
            // Without extras only the spinner is stopped and the list is kept.
            if (extras == null) {
                return;
            }

            int offset = extras.getInt(MstConstants.OFFSET, 0);
            fillWallByExtra(extras, offset);
        }

        private void doLoadedCommonWall(Bundle extras) {
            // Cached results always replace the list; null extras only show the empty view if
            // nothing is loaded. fillWall stops the spinner in both cases.
            if (extras == null) {
                fillWall(null, false);
            } else {
                WallItem[] items = (WallItem[]) extras.getParcelableArray(WallDataBaseLoader.EXTRA_ITEMS);
                fillWall(items, false);
            }
        }

        private void fillWallByExtra(Bundle extras, int offset) {
            // On success offset 0 replaces the list and any other offset appends, so offset 10
            // adds the second page. On failure the list is kept and the snackbar retries the same
            // offset.
            boolean status = extras.getBoolean(NetworkService.EXTRA_STATUS, false);
            if (status) {
                boolean isAddItems = offset != 0;
                WallItem[] items = (WallItem[]) extras.getParcelableArray(NetworkService.EXTRA_ITEMS);

                fillWall(items, isAddItems);
            } else {
                ((ISnackBar) getActivity()).showSnackBarMessage(
                    R.string.message_internet_not_available_data_cache,
                    R.string.retry,
                    v -> refresh(offset),
                    -2
                );

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Stops the spinner, then replaces or appends items. The empty view appears when the received
     * array is empty and the adapter is empty, or when items is null and the adapter is empty; a
     * null result never clears rows already shown.
     */
    private void fillWall(WallItem[] items, boolean addItems) {
        swipeRefreshLayout.setRefreshing(false);
        if (items != null) {
            if (adapter != null) {
                if (!addItems) {
                    adapter.clear();
                }
                adapter.populate(Arrays.asList(items));
                progressBar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
            if (items.length == 0 && adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyTextView.setText(CustomResourcesHelper.Companion.feedReportEmpty());
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyTextView.setText(CustomResourcesHelper.Companion.feedReportEmpty());
        }
    }

    class EndlessScrollListener extends EndlessRecycleListScrollListener {

        EndlessScrollListener(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore(int currentPage) {
            // Paging starts only once more than 9 items are loaded, that is, at least one full
            // page of ten. The offset is (currentPage - 1) * 10, so page 2 requests offset 10 and
            // page 3 requests offset 20.
            if (adapter.getItemCount() > 9) {
                progressBar.setVisibility(View.VISIBLE);
                refresh((currentPage - 1) * 10);
            }
        }
    }
}
