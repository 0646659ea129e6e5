/*
 * Shows plan targets in two tabs, for today and upcoming, through TabPlanFragmentPagerAdapter. The
 * data comes first from the local database through PlanDbAsyncTask and then from NetworkService,
 * whose local broadcasts feed back into the same adapter. On a fresh creation the database read is
 * followed by a network request, and swipe-to-refresh and the error Snackbar's retry start the
 * same request. A loader decides which download icon the planogram menu item shows, and its result
 * also decides whether tapping the item opens the download dialog. A search bar placed in the
 * action bar filters the targets, and the query is reapplied whenever new data arrives.
 */
package ru.solnotor.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Map;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.FeedActivity;
import ru.solnotor.android.adapters.TabPlanFragmentPagerAdapter;
import ru.solnotor.android.database.PlanDbManager;
import ru.solnotor.android.database.Repository;
import ru.solnotor.android.helpers.KeyboardHelper;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper;
import ru.solnotor.android.helpers.dialogs.DownloadPlanogramsDialogFragment;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.interfaces.OnCompleteListener;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.TargetDate;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.service.NetworkService;
import ru.solnotor.android.tasks.UpdateDownloadIconTaskLoader;
import ru.solnotor.android.view.NonSwipeableViewPager;

public class PlanFragment extends MstFragment implements DayPlanFragment.OnTargetClickListener {

    private static final Class TAG = PlanFragment.class;
    /**
     * Tag under which the download dialog is added to the fragment manager, so onAttach and
     * onDestroy can find an existing dialog again and attach or clear its listener.
     */
    private static final String DLG_TAG = "download planograms tag";
    /**
     * Loader id; onLoadFinished checks it before touching the menu icon.
     */
    private static final int UPDATE_DOWNLOAD_ICON_LOADER = 1123;

    /**
     * View and resource fields are filled by PlanFragment_ViewBinding from the inflated layout and
     * its resources.
     */
    @BindView(R.id.tab_bar)
    TabLayout tabs;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.view_pager)
    NonSwipeableViewPager viewPager;

    @BindString(R.string.dlg_title_download_planograms)
    String downloadPlanogramsTitle;
    @BindString(R.string.cancel)
    String cancelString;
    @BindString(R.string.completed)
    String readyString;
    @BindString(R.string.close)
    String closeString;

    @BindDimen(R.dimen.app_bar_elevation)
    float appBarElevation;

    /**
     * Kept so onDestroyView can cancel a read that is still running.
     */
    private PlanDbAsyncTask planDbAsyncTask;
    /**
     * A single instance is registered for three actions in onViewCreated, so the one
     * unregisterReceiver call in onDestroyView removes all three registrations.
     */
    private PlanBroadcastReceiver planBroadcastReceiver = new PlanBroadcastReceiver();
    private LocalBroadcastManager localBroadcastManager;

    private EditText searchEditText;
    private MenuItem searchAction;
    private MenuItem refreshPlanogramsItem;
    /**
     * Decides whether the search menu action opens or closes the bar.
     */
    private boolean isSearchOpened;
    /**
     * Last text typed in the search bar; updateContent reapplies it to fresh data, and closing the
     * bar resets it to an empty string through SearchWatcher.
     */
    private String searchQuery;
    private FeatureManager featureManager;

    protected TabPlanFragmentPagerAdapter pagerAdapter;


    /**
     * Runs UpdateDownloadIconTaskLoader on a new Repository, and its Boolean result sets both the
     * menu icon and hasUncachedPlanograms.
     */
    private LoaderManager.LoaderCallbacks<Boolean> downloadIconCallBack = new LoaderManager.LoaderCallbacks<Boolean>() {
        @Override
        public Loader<Boolean> onCreateLoader(int id, Bundle args) {
            return new UpdateDownloadIconTaskLoader(getContext(), new Repository());
        }

        @Override
        public void onLoadFinished(Loader<Boolean> loader, Boolean isDownloadRequired) {
            if (loader.getId() == UPDATE_DOWNLOAD_ICON_LOADER) {
                if (refreshPlanogramsItem != null) {
                    // The flag is the negation of the loader result: false gives true, the badge
                    // icon, and a tap on the item opens the download dialog instead of the
                    // empty-planograms Snackbar. If the menu has not been prepared yet, the result
                    // is dropped and the flag keeps its old value.
                    hasUncachedPlanograms = !isDownloadRequired;
                    refreshPlanogramsItem.setIcon(hasUncachedPlanograms ? R.drawable.ic_download_tp_badge : R.drawable.ic_download_tp);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Boolean> loader) {
            Logger.debug(TAG, getClass().getName() + " reset: " + loader.hashCode());
        }
    };

    /**
     * Given to the download dialog; whatever the error flag, it reruns the icon loader so the icon
     * is recomputed once the dialog completes.
     */
    private OnCompleteListener<Boolean> onCompleteListener = hasError -> refreshPlanogramIcon();
    private boolean hasUncachedPlanograms;
    private View appBarLayout;

    /**
     * Bridges broadcasts to the fragment; the receiver holds it only between attachListener in
     * onViewCreated and detachListener in onDestroyView.
     */
    private PlanBroadcastReceiver.PlanBroadcastListener planBroadcastListener = new PlanBroadcastReceiver.PlanBroadcastListener() {
        @Override
        public void onPlanLoaded(ArrayList<ITarget> today, ArrayList<ITarget> tomorrow) {
            doLoaded(today, tomorrow);
        }

        @Override
        public void onPlanLoadingError() {
            showErrorNotification();
        }

        @Override
        public void onVisitUploaded(IVisit visit) {
            pagerAdapter.updatePlanItem(visit);
        }
    };

    /**
     * Uses the bound app_bar_elevation dimension when visible and 0 otherwise; requires
     * appBarLayout, which is set in onActivityCreated.
     */
    private void setAppBarElevationVisibility(boolean visible) {
        ViewCompat.setElevation(appBarLayout, visible ? appBarElevation : 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaches onCompleteListener to any dialog already in the fragment manager under DLG_TAG,
        // such as one restored after the activity was recreated.
        DownloadPlanogramsDialogFragment downloadPlanogramsDialogFragment = (DownloadPlanogramsDialogFragment) getFragmentManager().findFragmentByTag(DLG_TAG);
        if (downloadPlanogramsDialogFragment != null) {
            downloadPlanogramsDialogFragment.setOnCompleteListener(onCompleteListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Needs a non-null activity, which is available here because onCreate runs after onAttach.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        featureManager = FeatureManager.getInstance();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The app bar belongs to the activity layout, so it is looked up only once the activity
        // exists. Elevation is removed while this fragment is shown and restored by
        // onHiddenChanged when it is hidden.
        appBarLayout = getActivity().findViewById(R.id.app_bar);
        setAppBarElevationVisibility(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_merch_targets, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Инициализация адаптера
        pagerAdapter = new TabPlanFragmentPagerAdapter(getContext(), getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(viewPager);

        // The listener is attached before registering, so the first broadcast already finds it.
        planBroadcastReceiver.attachListener(planBroadcastListener);
        localBroadcastManager.registerReceiver(planBroadcastReceiver, new IntentFilter(NetworkService.BROADCAST_PLANED_DOWNLOADED));
        localBroadcastManager.registerReceiver(planBroadcastReceiver, new IntentFilter(NetworkService.BROADCAST_PLAN_LOADED));
        localBroadcastManager.registerReceiver(planBroadcastReceiver, new IntentFilter(NetworkService.BROADCAST_REPORT_UPLOADING));

        // Свайп для получения плана
        swipeRefreshLayout.setColorSchemeResources(R.color.accent_color);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        // Starting the spinner is posted to run after layout; the null check covers the field
        // having been unbound before the post runs.
        swipeRefreshLayout.post(() -> {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        // Получение плана из БД
        planDbAsyncTask = new PlanDbAsyncTask(savedInstanceState == null);
        planDbAsyncTask.execute();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search_menu, menu);
        inflater.inflate(R.menu.plan_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Items are cached so the loader callback and the search code can change their icons. The
        // planogram item needs both features enabled, the same condition refreshPlanogramIcon
        // checks before loading.
        refreshPlanogramsItem = menu.findItem(R.id.refreshPlanograms);
        searchAction = menu.findItem(R.id.search);
        searchAction.setTitle(CustomResourcesHelper.Companion.locationsSearch());

        refreshPlanogramsItem.setVisible(featureManager.isFeatureEnabled(Feature.PLANOGRAMS) && featureManager.isFeatureEnabled(Feature.PLAN));
        searchAction.setVisible(featureManager.isFeatureEnabled(Feature.TEAM_PLAN));
    }

    @Override
    public void onDestroyView() {
        // With cancel(false) a running doInBackground finishes, but AsyncTask then skips
        // onPostExecute, so doLoaded does not touch views that have been destroyed.
        if (planDbAsyncTask != null) planDbAsyncTask.cancel(false);

        planBroadcastReceiver.detachListener();
        localBroadcastManager.unregisterReceiver(planBroadcastReceiver);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clears the dialog's listener so a dialog that outlives this fragment no longer calls
        // back into it.
        DownloadPlanogramsDialogFragment downloadPlanogramsDialogFragment = (DownloadPlanogramsDialogFragment) getFragmentManager().findFragmentByTag(DLG_TAG);
        if (downloadPlanogramsDialogFragment != null) {
            downloadPlanogramsDialogFragment.setOnCompleteListener(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refreshPlanograms) {
            // Set only by the last icon loader result; before any load it is false, so the
            // Snackbar shows.
            if (hasUncachedPlanograms) {
                DownloadPlanogramsDialogFragment fragment = new DownloadPlanogramsDialogFragment();
                fragment.setOnCompleteListener(onCompleteListener);
                fragment.show(getFragmentManager(), DLG_TAG);
            } else {
                Snackbar.make(viewPager, R.string.message_empty_planograms, Snackbar.LENGTH_SHORT)
                        .setAction(R.string.ok, null)
                        .show();
            }
        } else if (item.getItemId() == R.id.search) {
            if (isSearchOpened) {
                closeSearchBar();
            } else {
                openSearchBar(searchQuery);
            }
            // Only the search branch consumes the event here; the planogram branch falls through
            // to super.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showErrorNotification() {
        // Retry goes through refreshUponDemand so the spinner is shown again, which a swipe does
        // on its own.
        Snackbar.make(viewPager, R.string.message_data_was_not_updated, Snackbar.LENGTH_LONG)
                .setAction(R.string.retry, view -> refreshUponDemand())
                .show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Elevation is on while hidden and off while shown; hiding also closes the search bar so
        // its custom view does not stay in the shared action bar.
        setAppBarElevationVisibility(hidden);
        if (hidden) closeSearchBar();
    }

    @Override
    public void onTargetClick(ITarget target) {
        FeedActivity.startThisActivity(getContext(), target);
    }

    private void refreshPlanogramIcon() {
        if (featureManager.isFeatureEnabled(Feature.PLANOGRAMS) && featureManager.isFeatureEnabled(Feature.PLAN)) {
            // restartLoader drops the previous loader with this id, and forceLoad starts the new
            // one right away, whatever the loader's own start logic does.
            getLoaderManager().restartLoader(UPDATE_DOWNLOAD_ICON_LOADER, null, downloadIconCallBack).forceLoad();
        }
    }


    private void refreshUponDemand() {
        swipeRefreshLayout.setRefreshing(true);
        refresh();
    }

    private void refresh() {
        // The service reports back only through the local broadcasts handled by
        // PlanBroadcastReceiver; nothing is returned here.
        Intent intent = new Intent(getActivity().getApplicationContext(), NetworkService.class);
        intent.setAction(NetworkService.ACTION_GET_PLANED);
        getActivity().startService(intent);
    }

    /**
     * Обновляет данные у адаптера
     *
     * @param upcoming - последующие планы
     */
    protected void updateContent(ArrayList<ITarget> today, ArrayList<ITarget> upcoming) {
        // Filtering is reapplied after new lists are handed to the adapter; a null or empty query
        // skips it.
        pagerAdapter.updateData(today, upcoming);
        viewPager.setVisibility(View.VISIBLE);

        if (!Strings.isNullOrEmpty(searchQuery)) {
            pagerAdapter.filterTargets(searchQuery);
        }
    }

    private void doLoaded(ArrayList<ITarget> today, ArrayList<ITarget> upcoming) {
        // Stopping the spinner is posted like the start in onViewCreated, so when the database
        // read finishes first, the stop still runs after the queued start.
        swipeRefreshLayout.post(() -> {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Each plan load, from the database or from a broadcast, also recomputes the planogram
        // icon.
        refreshPlanogramIcon();
        updateContent(today, upcoming);
    }

    private void openSearchBar(String searchQuery) {
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

        ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
        supportActionBar.setDisplayShowCustomEnabled(true);
        // setCustomView with a layout id inflates a new bar on each open, so a new SearchWatcher
        // is added each time. The setText call below fires it at once, refiltering with the saved
        // query.
        supportActionBar.setCustomView(R.layout.search_bar);
        isSearchOpened = true;

        searchEditText = supportActionBar.getCustomView().findViewById(R.id.etSearch);
        searchEditText.addTextChangedListener(new SearchWatcher());
        searchEditText.setText(searchQuery);
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Done only hides the keyboard, since filtering already happens as the text changes.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardHelper.hideKeyboard(getActivity(), v);
                return true;
            }
            return false;
        });
        searchEditText.requestFocus();

        searchAction.setIcon(R.drawable.ic_action_clear_32dp);
        KeyboardHelper.showKeyboard(getActivity(), searchEditText);
    }

    private void closeSearchBar() {
        if (searchEditText != null) {
            // Clearing the text fires SearchWatcher, which sets searchQuery to "" and refilters
            // with it. If no bar was ever opened, only the icon and action bar are reset.
            searchEditText.setText("");
            KeyboardHelper.hideKeyboard(getActivity(), searchEditText);
        }
        if (searchAction != null) {
            searchAction.setIcon(R.drawable.ic_action_search_32dp);
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
        isSearchOpened = false;
    }

    /**
     * Refilters on every edit; it reads the searchEditText field, which points at the most
     * recently opened bar.
     */
    private class SearchWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            searchQuery = searchEditText.getText().toString();
            pagerAdapter.filterTargets(searchQuery);
        }
    }

    /**
     * Асинхронная задача получения плана из базы данных
     */
    private class PlanDbAsyncTask extends AsyncTask<Void, Void, Map<TargetDate, ArrayList<ITarget>>> {

        /**
         * Whether a network request follows the database read.
         */
        private boolean needUpdate;

        public PlanDbAsyncTask(boolean needUpdate) {
            this.needUpdate = needUpdate;
        }

        @Override
        protected Map<TargetDate, ArrayList<ITarget>> doInBackground(Void... params) {
            PlanDbManager planDbManager = new PlanDbManager();
            return planDbManager.getDays();
        }

        @Override
        protected void onPostExecute(Map<TargetDate, ArrayList<ITarget>> result) {
            super.onPostExecute(result);
            // Upcoming is read from the TOMORROW entry and may be null, passed on as is. When
            // today is missing nothing is shown, but a network request is still made if needUpdate
            // is set.
            ArrayList<ITarget> today = result.get(TargetDate.TODAY);
            ArrayList<ITarget> upcoming = result.get(TargetDate.TOMORROW);
            if (today != null) {
                doLoaded(today, upcoming);
            }
            if (needUpdate) {
                refresh();
            }
        }
    }

    /**
     * Static, so it reaches the fragment only through the listener, which detachListener clears.
     */
    private static class PlanBroadcastReceiver extends BroadcastReceiver {

        private PlanBroadcastListener listener;

        public void attachListener(PlanBroadcastListener listener) {
            this.listener = listener;
        }

        public void detachListener() {
            listener = null;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null listener means the view was destroyed, and the broadcast is ignored.
            if (listener != null && intent.getAction() != null) {
                String action = intent.getAction();
                Logger.debug(PlanFragment.class, "Получено оповещение: " + action);
                switch (intent.getAction()) {
                    case NetworkService.BROADCAST_PLAN_LOADED:
                        listener.onPlanLoaded(getTodayFromBundle(intent.getExtras()), getTomorrowFromBundle(intent.getExtras()));
                        break;  // План загружен
                    case NetworkService.BROADCAST_REPORT_UPLOADING:
                        Bundle bundle = intent.getExtras();
                        IVisit visit = bundle.getParcelable(MstConstants.DATA);
                        // Only a status of 0 updates the plan item; Bundle.getInt returns 0 when
                        // the extra is absent, so a missing status also counts.
                        if (bundle.getInt(NetworkService.EXTRA_REPORT_UPLOAD_STATUS) == 0)
                            listener.onVisitUploaded(visit);
                        break;   // Отчет загружен.
                    case NetworkService.BROADCAST_PLANED_DOWNLOADED:
                        // A missing EXTRA_STATUS reads as false and shows the error; a true status
                        // makes no call here.
                        if (!intent.getBooleanExtra(NetworkService.EXTRA_STATUS, false))
                            listener.onPlanLoadingError(); // Ошибка получения плана
                        break;
                }
            }
        }

        private ArrayList<ITarget> getTodayFromBundle(Bundle bundle) {
            return bundle.getParcelableArrayList(NetworkService.EXTRA_TODAY);
        }

        private ArrayList<ITarget> getTomorrowFromBundle(Bundle bundle) {
            return bundle.getParcelableArrayList(NetworkService.EXTRA_TOMORROW);
        }

        /**
         * One callback for each of the three actions the receiver handles.
         */
        interface PlanBroadcastListener {
            void onPlanLoaded(ArrayList<ITarget> today, ArrayList<ITarget> tomorrow);

            void onPlanLoadingError();

            void onVisitUploaded(IVisit visit);
        }

    }
}
