/*
 * Builds each manager statistics page from one period in the dates list, together with the shared
 * subordinates list and the role title.
 */
package ru.solnotor.android.fragments.statistics.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.fragments.statistics.period.ManagerPeriodFragment;
import ru.solnotor.android.models.json.statistics.PeriodJson;
import ru.solnotor.android.models.json.statistics.StatisticsJson;

public class ManagerPagerAdapter extends BasePagerAdapter {

    public ManagerPagerAdapter(FragmentManager fm, String[] titles, StatisticsJson statisticsJson) {
        super(fm, titles, statisticsJson);
    }

    @Override
    public Fragment getItem(int position) {
        // dates must contain at least PAGE_COUNT entries, or get throws IndexOutOfBoundsException
        // for some position.
        List<PeriodJson> dates = statisticsJson.getDates();

        // Dates are stored in reverse page order
        PeriodJson period = dates.get(PAGE_COUNT - (position + 1));
        // Position 0 (month) reads dates index 3, and position 3 (today) reads index 0.
        // getSubordinates must return an ArrayList at runtime for the raw cast to pass.
        return ManagerPeriodFragment.newInstance(period, (ArrayList) statisticsJson.getSubordinates(), position, getRoleTitle());
    }
}
