/*
 * Base for pagers that show one statistics screen per period across four fixed pages. It returns
 * page titles by position and holds the StatisticsJson that each subclass reads in getItem to
 * build the page fragment.
 */
package ru.solnotor.android.fragments.statistics.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import ru.solnotor.android.models.json.statistics.StatisticsJson;

public abstract class BasePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page positions run from MONTH_CODE 0 to TODAY_CODE 3. titles must have at least PAGE_COUNT
     * entries, because getPageTitle indexes it directly.
     */
    public static final int PAGE_COUNT = 4;
    public static final int TODAY_CODE = 3;
    public static final int YESTERDAY_CODE = 2;
    public static final int WEEK_CODE = 1;
    public static final int MONTH_CODE = 0;

    String[] titles;
    StatisticsJson statisticsJson;

    public BasePagerAdapter(FragmentManager fm, String[] titles, StatisticsJson statisticsJson) {
        super(fm);
        this.titles = titles;
        this.statisticsJson = statisticsJson;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    String getRoleTitle() {
        return statisticsJson.getTitleLocale();
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    abstract public Fragment getItem(int position);
}
