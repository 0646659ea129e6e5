/*
 * Base for KPI list screens that load data for the selected template and user and show it in a
 * swipe-to-refresh list with search filtering and swipe actions on rows. onStart registers for
 * template-change broadcasts and compares the stored template id with currentTemplateId. A change,
 * a broadcast or a pull-to-refresh goes through loadContent, which restarts the subclass's loader.
 * The subclass's loader callbacks pass results to doDataLoaded, which keeps an unfiltered copy,
 * runs the inherited filter and may show a one-time swipe tutorial. currentTemplateId, the
 * unfiltered list and currentUser are saved and restored when the fragment is recreated.
 */
package ru.solnotor.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.adapters.kpi.KpiHierarchyListAdapter;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.tutorial.TutorialHelper;
import ru.solnotor.android.models.User;
import ru.solnotor.android.view.RecyclerDividerItemDecoration;

/**
 * @param <T> Dataset model
 */
public abstract class KpiHierarchyFragment<T extends Parcelable> extends SearchListFragment<T> {

    /**
     * Key for the User in the creation arguments and in saved state; onCreate and onViewCreated
     * read it back.
     */
    public static final String SELECTED_USER_EXTRA = "selected_user";
    /**
     * Key for the template id in loader args, in saved state and in the change broadcast's extra.
     */
    public static final String TEMPLATE_ID_EXTRA = "template_id";
    /**
     * Local broadcast action; only a receiver registered between onStart and onStop reacts to it.
     */
    public static final String BROADCAST_TEMPLATE_CHANGED = "ru.solnotor.android.service.broadcast.template_changed";

    /**
     * Static, so once the tutorial is dismissed it stays suppressed for every instance of this
     * class for the rest of the process, on top of the stored preference flag.
     */
    private static boolean hasKpiInstructionShown;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Null means no user was passed; loadContent then sends -1 as the user id.
     */
    @Nullable
    protected User currentUser;
    private LocalBroadcastManager localBroadcastManager;

    @BindView(R.id.empty)
    TextView emptyView;

    private BroadcastReceiver templateChangedBroadcast = new TemplateChangedBroadcast();
    /**
     * Starts at -1, the same default used when the preference holds no value, so with nothing
     * stored onStart triggers no load.
     */
    private long currentTemplateId = -1L;
    /**
     * Latest loaded data before search filtering, which filter always starts from; it is cleared
     * and refilled in place, except on state restore, where it is replaced.
     */
    private ArrayList<T> unfilteredDataSet = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        // After recreation the saved state carries the user, otherwise the arguments set by
        // newInstance do; with no saved state, arguments must be present.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        currentUser = bundle.getParcelable(SELECTED_USER_EXTRA);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Final, so every subclass uses this layout, which holds the recycler, refresh and empty
        // views that the generated binding looks up.
        return inflater.inflate(R.layout.layout_refreshable_recyclelist, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so template broadcasts are only handled while the
        // fragment is started.
        localBroadcastManager.registerReceiver(templateChangedBroadcast
                , new IntentFilter(BROADCAST_TEMPLATE_CHANGED));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        // Catches a template picked while this fragment was stopped: for example, a stored id of 7
        // against a current id of -1 reloads with 7, while equal ids skip the reload.
        long newTemplateId = preferences.getLong("last_choose_kpi_id", -1L);
        if (currentTemplateId != newTemplateId) {
            templateChanged(newTemplateId);
        }
    }

    @Override
    public void onStop() {
        localBroadcastManager.unregisterReceiver(templateChangedBroadcast);
        super.onStop();
    }

    /**
     * Calls the adapter's resetMode before recording the new id and reloading, so mode changes
     * made by swiping under the old template are reset first.
     */
    private void templateChanged(long templateId) {
        getAdapter().resetMode(false);
        currentTemplateId = templateId;
        loadContent(templateId);
    }

    void loadContent(long templateId) {
        // The spinner is switched on through a posted runnable rather than directly; the null
        // check covers views cleared by unbinding before it runs.
        swipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
        });
        // The list stays hidden until doDataLoaded makes it visible again.
        mRecyclerView.setVisibility(View.GONE);
        long currentUserId = currentUser == null ? -1 : currentUser.id;
        getLoader(templateId, currentUserId).forceLoad();
    }

    Loader getLoader(long templateId, long currentUserId) {
        Bundle args = new Bundle();
        args.putLong(TEMPLATE_ID_EXTRA, templateId);
        args.putLong(MstConstants.USER_ID, currentUserId);
        // restartLoader discards any loader with this id and builds a new one through the
        // subclass's onCreateLoader with these args; loadContent then calls forceLoad on it.
        return getLoaderManager().restartLoader(getLoaderId(), args, getLoaderCallbacks());
    }

    /**
     * Called from the subclass's onLoadFinished. A null list is treated as an error and an empty
     * list as no data; both end with an empty unfiltered list and an empty display, and differ
     * only in the empty-view text.
     */
    void doDataLoaded(List<T> data) {
        swipeRefreshLayout.setRefreshing(false);
        if (data != null) {
            if(data.isEmpty()) {
                emptyView.setText(R.string.no_data_to_display);
            }
            setUnfilteredDataset(data);
            filter(data);

            // Runs after filter so the adapter already holds the rows the tutorial inspects.
            showFirstUserExperience();

        } else {
            emptyView.setText(getString(R.string.error_try_later));
            setUnfilteredDataset(new ArrayList<T>());
            filter(new ArrayList<T>());
        }

        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the swipe tutorial only when data exists and neither the static flag nor the stored
     * preference marks it as seen.
     */
    private void showFirstUserExperience() {
        if (!hasKpiInstructionShown && !getUnfilteredDataset().isEmpty()) {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            if (!prefs.getBoolean("instruction_kpi_swipe", false)) {
                // skip the header row, if present
                int unblurredItemIdx = getAdapter().getItemViewType(0) == 0 ?
                        1 : 0;

                // With a header at position 0 the tutorial targets row 1, otherwise row 0; it is
                // skipped entirely when that row has view type 3.
                if (getAdapter().getItemViewType(unblurredItemIdx) == 3) {
                    return;
                }
                // The scrollbar stays hidden while the tutorial is shown; only the tutorial's
                // click listener turns it back on.
                mRecyclerView.setVerticalScrollBarEnabled(false);
                // The 150 ms delay gives the recycler time to lay out the new rows before
                // getChildAt is used; the null checks cover the fragment being unbound or detached
                // in the meantime.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override public void run() {
                        if (mRecyclerView == null || getActivity() == null) {
                            return;
                        }
                        TutorialHelper.showKpiSwipeTutorial(getActivity(), mRecyclerView.getChildAt(unblurredItemIdx)
                                , new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        // Dismissing sets both the static flag and the preference,
                                        // so the tutorial is not shown again in this process or in
                                        // later runs.
                                        hasKpiInstructionShown = true;
                                        prefs.edit().putBoolean("instruction_kpi_swipe", hasKpiInstructionShown).apply();
                                        mRecyclerView.setVerticalScrollBarEnabled(true);
                                    }
                                });
                    }
                }, 150);
            }
        }
    }

    @Override
    public TextView getEmptyView() {
        return emptyView;
    }

    @Override
    public void updateDataset(List<T> data) {
        // Shows the empty text for null or zero-length data and hides it otherwise, then hands the
        // list to the adapter as given.
        if (data != null && data.size() != 0) {
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        getAdapter().setData(data);
    }

    @Override
    public List<T> getUnfilteredDataset() {
        return unfilteredDataSet;
    }

    /**
     * Copies into the existing list, so the reference returned by getUnfilteredDataset stays the
     * same.
     */
    private void setUnfilteredDataset(List<T> freshData) {
        unfilteredDataSet.clear();
        unfilteredDataSet.addAll(freshData);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaches the adapter before any restored data is filtered into it.
        setupRecycleView();
        // On recreation the saved list is shown again without a reload; onStart later reloads only
        // if the stored template id differs from the restored one.
        if (savedInstanceState != null) {
            currentTemplateId = savedInstanceState.getLong(TEMPLATE_ID_EXTRA);
            unfilteredDataSet = savedInstanceState.getParcelableArrayList(MstConstants.LIST);
            currentUser = savedInstanceState.getParcelable(SELECTED_USER_EXTRA);
            filter(unfilteredDataSet);
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.accent_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Pull-to-refresh reloads the current template without calling resetMode, unlike
                // templateChanged.
                loadContent(getCurrentTemplateId());
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.tab_kpi);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These three keys are what onCreate and onViewCreated read back.
        bundle.putLong(TEMPLATE_ID_EXTRA, currentTemplateId);
        bundle.putParcelableArrayList(MstConstants.LIST, unfilteredDataSet);
        bundle.putParcelable(SELECTED_USER_EXTRA, currentUser);
    }

    private void setupRecycleView() {
        // A fixed size lets the recycler skip re-measuring itself when the adapter contents
        // change.
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerDividerItemDecoration(getContext()));

        mRecyclerView.setAdapter(getAdapter());
        setUpItemTouchHelper();
    }

    private long getCurrentTemplateId() {
        return currentTemplateId;
    }

    private void setUpItemTouchHelper() {
        // Dragging is off, with ACTION_STATE_IDLE as the drag flags and onMove returning false. A
        // left or right swipe never removes the row; it asks the adapter to change that row's view
        // mode.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

            @Override public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder vh, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int dir) {
                int position = viewHolder.getAdapterPosition();
                getAdapter().changeViewMode(position);
            }

            @Override public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int pos = viewHolder.getAdapterPosition();
                // Per-row swipe flags: rows the adapter reports as not swipable get 0, so
                // ItemTouchHelper ignores swipes on them.
                return getAdapter().isSwipebleItem(pos) ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * Subclass hook whose callbacks receive the args built in getLoader; getLoaderId and
     * getAdapter supply the loader id and the adapter used for setup, swiping and data.
     */
    abstract LoaderManager.LoaderCallbacks getLoaderCallbacks();

    abstract int getLoaderId();

    abstract KpiHierarchyListAdapter<T> getAdapter();

    private class TemplateChangedBroadcast extends BroadcastReceiver {

        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BROADCAST_TEMPLATE_CHANGED.equals(action)) {
                // A missing extra gives -1, the same value as when no template is stored.
                long templateId = intent.getLongExtra(TEMPLATE_ID_EXTRA, -1);
                templateChanged(templateId);
            }
        }
    }
}
