/*
 * Shows a manager's statistics in a four-page ViewPager with a refresh menu item, using the same
 * request-and-broadcast path as the other statistics screens but on its own. onViewCreated takes
 * the employee id from the arguments and sends the first request. downloadStat shows the spinner
 * and starts NetworkService; the receiver, registered between onResume and onPause, passes
 * matching replies to showStatistics. The last payload and the employee id are written to the
 * saved state and read back in onViewStateRestored.
 */
package ru.solnotor.android.fragments.statistics.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.statistics.adapter.ManagerPagerAdapter;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.models.json.statistics.StatisticsJson;
import ru.solnotor.android.service.NetworkService;

public class ManagerStatisticsFragment extends Fragment {
    /**
     * Saved-state key for statisticsJson.
     */
    public static final String STATISTICS = "STATISTICS";
    /**
     * Holds the last reply payload, including failed or empty ones, since showStatistics assigns
     * it before checking.
     */
    StatisticsJson statisticsJson;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @BindView(R.id.helpLabel)
    TextView helpLabel;
    @BindView(R.id.progress)
    ProgressBar progress;
    PagerAdapter pagerAdapter;

    private Unbinder unbinder;
    /**
     * Holds 0 when no arguments or no USER_ID are given.
     */
    private long employeeId;

    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver statisticsReceiver;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu adds the refresh item.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_statistics, null);
        unbinder = ButterKnife.bind(this, v);
        setHasOptionsMenu(true);
        // Hidden here, then shown again by the first downloadStat through
        // progressInvisible(false).
        loadingLayout.setVisibility(View.GONE);

        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sends the first request. On a recreated view this also runs, before onViewStateRestored.
        downloadStatistics(getArguments());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Runs after onViewCreated, so the first request already used the argument id. The saved
        // id then replaces employeeId for later refreshes and reply checks. Nothing here redraws
        // the pager.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            statisticsJson = savedInstanceState.getParcelable(STATISTICS);
            employeeId = savedInstanceState.getLong(MstConstants.USER_ID);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and removed on pause, so replies broadcast while paused are missed.
        // After a pause with the spinner still shown, the request is sent again.
        if (statisticsReceiver != null && progress.getVisibility() == View.VISIBLE)
            downloadStat();
        statisticsReceiver = new StatisticsBroadcastReceiver();
        localBroadcastManager.registerReceiver(statisticsReceiver, new IntentFilter(NetworkService.BROADCAST_LOADED_STATISTICS));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores whatever statisticsJson holds, which is null before the first reply.
        outState.putParcelable(STATISTICS, statisticsJson);
        outState.putLong(MstConstants.USER_ID, employeeId);
    }

    @Override
    public void onPause() {
        super.onPause();
        localBroadcastManager.unregisterReceiver(statisticsReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.refresh_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Refresh repeats the request and shows the spinner. The item is not reported as consumed;
        // super's result is returned.
        if (itemId == R.id.refresh) {
            downloadStat();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViewPager() {
        // Titles are in the order month, week, yesterday, today, at indices 0 to 3.
        pagerAdapter = new ManagerPagerAdapter(
                getChildFragmentManager(),
                new String[]{getString(R.string.month_capital), getString(R.string.week_capital), getString(R.string.yesterday_capital), getString(R.string.today_capital)},
                statisticsJson);
        pagerAdapter.notifyDataSetChanged();
        pager.setAdapter(pagerAdapter);
        // Always opens on index 3, the page titled R.string.today_capital.
        pager.setCurrentItem(3);
    }

    /**
     * Switches to the loading state first, so the spinner stays VISIBLE until a reply for this
     * employee arrives; onResume uses that to resend after a pause. No region code is sent.
     */
    public void downloadStat() {
        progressInvisible(false);

        Intent loadingFragment = new Intent(getActivity(), NetworkService.class);
        loadingFragment.setAction(NetworkService.ACTION_GET_STATISTICS);
        Bundle bundle = new Bundle();

        bundle.putLong(NetworkService.EXTRA_EMPLOYEE_ID, employeeId);
        loadingFragment.putExtras(bundle);

        getActivity().startService(loadingFragment);
    }

    private void downloadStatistics(Bundle args) {
        // Example: null args or a missing USER_ID give 0, and the request goes out for employee 0.
        employeeId = (args != null) ? args.getLong(MstConstants.USER_ID, 0) : 0;
        downloadStat();

    }

    private void showStatistics(Bundle extras) {
        // Replies for any other employee are ignored; both values are longs.
        if (extras.getLong(NetworkService.EXTRA_EMPLOYEE_ID) != employeeId) {
            return;
        }
        // Assigned before validation, so a failed reply replaces earlier good data in the saved
        // state.
        statisticsJson = extras.getParcelable(MstConstants.DATA);

        if (statisticsJson != null && statisticsJson.isOk()) {
            if (statisticsJson.getDates() != null && !statisticsJson.getDates().isEmpty()) {
                progressInvisible(true);
                initViewPager();
            } else {
                // The spinner is hidden and the loading layout is kept to show the message.
                // onResume will no longer resend.
                helpLabel.setText(R.string.no_data_for_this_employee);
                progress.setVisibility(View.GONE);
            }
        } else {
            helpLabel.setText(R.string.message_error_show_image);
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the pager; false shows the loading layout and spinner.
     */
    private void progressInvisible(boolean invisibility) {
        helpLabel.setText(R.string.updating_data_please_wait);
        loadingLayout.setVisibility(invisibility ? View.GONE : View.VISIBLE);
        progress.setVisibility(invisibility ? View.GONE : View.VISIBLE);
        pager.setVisibility(invisibility ? View.VISIBLE : View.GONE);
    }

    private class StatisticsBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null actions are skipped, and only the registered statistics action is handled.
            if (intent.getAction() != null)
                switch (intent.getAction()) {
                    case NetworkService.BROADCAST_LOADED_STATISTICS:
                        showStatistics(intent.getExtras());
                        break;
                    default:
                        break;
                }

        }
    }
}
