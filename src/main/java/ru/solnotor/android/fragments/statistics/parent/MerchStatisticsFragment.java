/*
 * Requests statistics with the EXTRA_MERCH flag set to true and shows them through
 * MerchPagerAdapter. Reply filtering, message handling and the receiver lifecycle all come from
 * BaseStatisticsFragment.
 */
package ru.solnotor.android.fragments.statistics.parent;

import android.content.Intent;
import android.os.Bundle;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.statistics.adapter.MerchPagerAdapter;
import ru.solnotor.android.models.json.statistics.StatisticsJson;
import ru.solnotor.android.service.NetworkService;

/**
 * Фрагмент со статистикой мерчендлизеров
 */

public class MerchStatisticsFragment extends BaseStatisticsFragment {
    /**
     * Replaces the base request entirely, so it repeats the employee id as a long and the region
     * code. The base onCreateView and onResume call this version.
     */
    @Override
    public void downloadStat(int employeeId, String regionCode) {
        Intent loadingFragment = new Intent(getActivity(), NetworkService.class);
        loadingFragment.setAction(NetworkService.ACTION_GET_STATISTICS);
        Bundle bundle = new Bundle();
        bundle.putLong(NetworkService.EXTRA_EMPLOYEE_ID, employeeId);
        bundle.putString(NetworkService.EXTRA_REGION_CODE, regionCode);
        bundle.putBoolean(NetworkService.EXTRA_MERCH, true);
        loadingFragment.putExtras(bundle);
        getActivity().startService(loadingFragment);
    }

    @Override
    public void initViewPager(StatisticsJson statisticsModel) {
        // Titles are given in the order month, week, yesterday, today.
        pagerAdapter = new MerchPagerAdapter(getChildFragmentManager(),
                new String[]{
                        getString(R.string.month_capital),
                        getString(R.string.week_capital),
                        getString(R.string.yesterday_capital),
                        getString(R.string.today_capital)
                }, statisticsModel);

        pager.setAdapter(pagerAdapter);
        // pagerPosition comes from the PAGER_POSITION argument. For example, 0 opens the month
        // page and 3 the today page.
        pager.setCurrentItem(pagerPosition);
    }
}
