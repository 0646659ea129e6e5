/*
 * Builds each region statistics page from one period in the dates list, together with the
 * subordinates list and the role title.
 */
package ru.solnotor.android.fragments.statistics.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.fragments.statistics.period.RegionPeriodFragment;
import ru.solnotor.android.models.json.statistics.PeriodJson;
import ru.solnotor.android.models.json.statistics.StatisticsJson;

public class RegionPagerAdapter extends BasePagerAdapter {

    public RegionPagerAdapter(FragmentManager fm, String[] titles, StatisticsJson statisticsJson) {
        super(fm, titles, statisticsJson);
    }

    @Override
    public Fragment getItem(int position) {
        List<PeriodJson> dates = statisticsJson.getDates();

        // Dates are read in reverse page order. Position 1 (week) reads index 2, and position 2
        // (yesterday) reads index 1. dates needs at least four entries.
        PeriodJson period = dates.get(PAGE_COUNT - (position + 1));
        // The raw ArrayList cast succeeds only if getSubordinates returns an ArrayList at runtime.
        return RegionPeriodFragment.newInstance(period, (ArrayList) statisticsJson.getSubordinates(), position, getRoleTitle());
    }
}
