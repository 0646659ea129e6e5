/*
 * Loads one employee's statistics through NetworkService and shows them in a ViewPager whose
 * adapter each subclass builds in initViewPager. onCreateView reads the employee id, title name,
 * region code and starting page from the arguments and sends the request at once. The reply comes
 * back as a local broadcast, caught by a receiver that lives only between onResume and onPause.
 * loadStatistics drops replies for other employees, then either shows the pager or leaves the
 * loading layout up with a no-data or error message. Subclasses attach the adapter and may replace
 * what downloadStat sends.
 */
package ru.solnotor.android.fragments.statistics.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import ru.solnotor.android.fragments.statistics.period.BaseStatisticPeriodFragment;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.models.json.statistics.StatisticsJson;
import ru.solnotor.android.service.NetworkService;

/**
 * Базовый класс для фрагмента со статистикой.
 */

public abstract class BaseStatisticsFragment extends Fragment {
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @BindView(R.id.helpLabel)
    TextView helpLabel;
    /**
     * Replaced by the subclass in initViewPager on every successful reply.
     */
    PagerAdapter pagerAdapter;
    int pagerPosition; // Позиция текущего объекта viewpager
    private int currentUserId; // Id сотрудника, статистику которого необходимо отобразить

    private LocalBroadcastManager localBroadcastManager; // Менеджер для широковещательных сообщений
    private Unbinder unbinder; // Связывание элементов фрагмента
    private BroadcastReceiver statisticsReceiver; // Приемник широковещательных сообщений о статистике

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics, null);
        unbinder = ButterKnife.bind(this, view);

        loadingLayout.setVisibility(View.VISIBLE);

        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());

        // getArguments() must not be null here. A missing int key reads as 0, so an absent
        // PAGER_POSITION opens the first page and an absent USER_ID requests employee 0.
        currentUserId = getArguments().getInt(MstConstants.USER_ID);
        String name = getArguments().getString(BaseStatisticPeriodFragment.SUBORDINATE_NAME);
        String regionCode = getArguments().getString(NetworkService.EXTRA_REGION_CODE);
        pagerPosition = getArguments().getInt(BaseStatisticPeriodFragment.PAGER_POSITION);

        getActivity().setTitle(name);

        // The receiver is registered only in onResume, which runs after this. The first resume
        // does not resend, because statisticsReceiver is still null then.
        downloadStat(currentUserId, regionCode);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onPause runs earlier and has already removed the receiver, so loadStatistics is not
        // reached once these views are cleared.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new receiver is registered on each resume and removed on pause, so a reply broadcast
        // while paused never reaches this fragment. After a pause with the spinner still shown,
        // the request is sent again.
        if (statisticsReceiver != null && progress.getVisibility() == View.VISIBLE)
            downloadStat(currentUserId, getArguments().getString(NetworkService.EXTRA_REGION_CODE));
        statisticsReceiver = new StatisticsBroadcastReceiver();
        localBroadcastManager.registerReceiver(statisticsReceiver, new IntentFilter(NetworkService.BROADCAST_LOADED_STATISTICS));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the receiver made in the latest onResume. Each resume creates a fresh one, so an
        // old instance is never registered twice.
        localBroadcastManager.unregisterReceiver(statisticsReceiver);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns nothing; the result arrives later as a BROADCAST_LOADED_STATISTICS local broadcast.
     * The id is stored as a long, which loadStatistics reads back with getLong. This version
     * leaves the spinner as it is.
     */
    public void downloadStat(int employeeId, String regionCode) {

        Intent loadingFragment = new Intent(getActivity(), NetworkService.class);
        loadingFragment.setAction(NetworkService.ACTION_GET_STATISTICS);
        Bundle bundle = new Bundle();

        bundle.putLong(NetworkService.EXTRA_EMPLOYEE_ID, employeeId);
        bundle.putString(NetworkService.EXTRA_REGION_CODE, regionCode);
        loadingFragment.putExtras(bundle);

        getActivity().startService(loadingFragment);
    }


    /**
     * Handles one reply. Example: with currentUserId 42, a broadcast carrying EXTRA_EMPLOYEE_ID 17
     * returns at once. One carrying 42, with isOk() true and a non-empty date list, shows the
     * pager.
     */
    protected void loadStatistics(Bundle intentExtras) {
        // currentUserId is widened to long for the comparison. A reply without the extra reads as
        // 0.
        if (intentExtras.getLong(NetworkService.EXTRA_EMPLOYEE_ID) != currentUserId) return;

        StatisticsJson statisticsModel;
        statisticsModel = intentExtras.getParcelable(MstConstants.DATA);

        if (statisticsModel != null && statisticsModel.isOk()) {
            if (statisticsModel.getDates() != null && !statisticsModel.getDates().isEmpty()) {
                progressInvisible(true);
                initViewPager(statisticsModel);
            } else {
                // Only the spinner is hidden; the loading layout stays visible to carry the
                // message. Because the spinner is no longer VISIBLE, onResume will not resend.
                helpLabel.setText(R.string.no_data_for_this_employee);
                progress.setVisibility(View.GONE);
            }
        } else {
            // A null payload and an isOk() of false both end here.
            helpLabel.setText(R.string.message_error_show_image);
            progress.setVisibility(View.GONE);
        }

    }

    /**
     * true shows the pager and hides the loading layout and spinner; false does the reverse. The
     * label text is set either way, though it is hidden when true.
     */
    protected void progressInvisible(boolean invisibility) {
        helpLabel.setText(R.string.updating_data_please_wait);
        loadingLayout.setVisibility(invisibility ? View.GONE : View.VISIBLE);
        progress.setVisibility(invisibility ? View.GONE : View.VISIBLE);
        pager.setVisibility(invisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Called only after a successful reply with at least one date. Each subclass here builds its
     * adapter, attaches it and opens page pagerPosition.
     */
    public abstract void initViewPager(StatisticsJson statisticsModel);


    private class StatisticsBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with a null action are ignored. Only BROADCAST_LOADED_STATISTICS is passed
            // on, matching the filter used at registration.
            if (intent.getAction() != null)
                switch (intent.getAction()) {
                    case NetworkService.BROADCAST_LOADED_STATISTICS:
                        loadStatistics(intent.getExtras());
                        break;
                    default:
                        break;
                }
        }
    }
}
