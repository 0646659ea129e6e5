/*
 * Builds each supervisor statistics page from one period in the dates list, together with the
 * subordinates list and the role title.
 */
package ru.solnotor.android.fragments.statistics.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.fragments.statistics.period.SvPeriodFragment;
import ru.solnotor.android.models.json.statistics.PeriodJson;
import ru.solnotor.android.models.json.statistics.StatisticsJson;

public class SvPagerAdapter extends BasePagerAdapter {

    public SvPagerAdapter(FragmentManager fm, String[] titles, StatisticsJson statisticsJson) {
        super(fm, titles, statisticsJson);
    }

    @Override
    public Fragment getItem(int position) {
        List<PeriodJson> dates = statisticsJson.getDates();

        // The index is PAGE_COUNT minus position minus one, so position 0 reads index 3 and
        // position 3 reads index 0. A list shorter than four entries throws on some pages.
        PeriodJson period = dates.get(PAGE_COUNT - (position + 1));
        // The subordinates must be an ArrayList at runtime for the raw cast to succeed.
        return SvPeriodFragment.newInstance(period, (ArrayList) statisticsJson.getSubordinates(), position, getRoleTitle());
    }
}
