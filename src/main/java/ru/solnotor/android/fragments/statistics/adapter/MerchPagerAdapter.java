/*
 * Builds each merchandiser statistics page from the first PeriodJson only. Its today, yesterday,
 * week and month parts are split across the four positions, and each page gets a display type.
 */
package ru.solnotor.android.fragments.statistics.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import ru.solnotor.android.fragments.statistics.period.MerchPeriodFragment;
import ru.solnotor.android.models.json.statistics.MerchDateJson;
import ru.solnotor.android.models.json.statistics.PeriodJson;
import ru.solnotor.android.models.json.statistics.StatisticsJson;

public class MerchPagerAdapter extends BasePagerAdapter {

    public MerchPagerAdapter(FragmentManager fm, String[] titles, StatisticsJson statisticsJson) {
        super(fm, titles, statisticsJson);
    }

    @Override
    public Fragment getItem(int position) {
        List<PeriodJson> dates = statisticsJson.getDates();

        // Unlike the other pagers, every page reads from the same first period, so dates needs
        // just one entry.
        PeriodJson periodJson = dates.get(0);
        MerchDateJson date;
        // DAY is the default. Only the week and month branches switch it to INTERVAL.
        String type = MerchPeriodFragment.DAY;

        // Position 1 gives getWeek with INTERVAL, position 2 gives getYesterday with DAY, and
        // position 3 gives getToday with DAY.
        switch (position) {
            case WEEK_CODE:
                date = periodJson.getWeek();
                type = MerchPeriodFragment.INTERVAL;
                break;
            case YESTERDAY_CODE:
                date = periodJson.getYesterday();
                break;
            case TODAY_CODE:
                date = periodJson.getToday();
                break;
            // This branch handles MONTH_CODE 0, and also any position outside 1 to 3, as the month
            // interval.
            default:
                date = periodJson.getMonth();
                type = MerchPeriodFragment.INTERVAL;
                break;
        }

        return MerchPeriodFragment.newInstance(date, position, getRoleTitle(), type);
    }
}
