/*
 * Shows one employee's statistics through RegionPagerAdapter over the month, week, yesterday and
 * today titles. The request, reply filtering and messages come from BaseStatisticsFragment.
 */
package ru.solnotor.android.fragments.statistics.parent;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.statistics.adapter.RegionPagerAdapter;
import ru.solnotor.android.models.json.statistics.StatisticsJson;

/**
 * Фрагмент со статистикой выбранного сотрудника
 */

public class RegionStatisticsFragment extends BaseStatisticsFragment {
    @Override
    public void initViewPager(StatisticsJson statisticsModel) {
        pagerAdapter = new RegionPagerAdapter(getChildFragmentManager(),
                new String[]{
                        getString(R.string.month_capital),
                        getString(R.string.week_capital),
                        getString(R.string.yesterday_capital),
                        getString(R.string.today_capital)
                }, statisticsModel);

        pager.setAdapter(pagerAdapter);
        // Opens the page given by the PAGER_POSITION argument, which is 0, the month page, when
        // absent.
        pager.setCurrentItem(pagerPosition);
    }
}
