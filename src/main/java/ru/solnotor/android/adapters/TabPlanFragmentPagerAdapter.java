/*
 * Provides two tabs, today and tomorrow, each backed by a DayPlanFragment built from the matching
 * target list. Each fragment created in getItem is registered as an OnPlanUpdateListener, so
 * filterTargets and updatePlanItem broadcast search text and changed visits to the live pages.
 * updateData swaps in new lists and calls notifyDataSetChanged, which empties the listener list
 * before the pager rebuilds its pages.
 */
package ru.solnotor.android.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.DayPlanFragment;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.IVisit;

/**
 * Адаптер для вкладок плана сотрудника
 */
public class TabPlanFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * getCount always returns this, and getItem and getPageTitle handle only positions 0 and 1.
     */
    private final int PAGE_COUNT = 2;

    private ArrayList<ITarget> today = new ArrayList<>();
    private ArrayList<ITarget> tomorrow = new ArrayList<>();

    private Context context;
    private List<OnPlanUpdateListener> onPlanUpdateListeners = new ArrayList<>();

    public TabPlanFragmentPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every page makes the pager discard and recreate both
        // fragments on each notifyDataSetChanged, so new lists reach fresh fragments built in
        // getItem.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                DayPlanFragment dayFragmentToday = DayPlanFragment.newInstance(today);
                addOnSearchListener(dayFragmentToday);
                return dayFragmentToday;
            case 1:
                DayPlanFragment dayFragmentTomorrow = DayPlanFragment.newInstance(tomorrow);
                addOnSearchListener(dayFragmentTomorrow);
                return dayFragmentTomorrow;
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.today);
            case 1:
                return context.getString(R.string.tomorrow);
            default:
                return "";
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Listeners are cleared before the pager is told to refresh. Fragments being discarded
        // stop receiving search and update events, and only fragments created afterwards by
        // getItem are registered.
        onPlanUpdateListeners.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    public void filterTargets(String query) {
        for (OnPlanUpdateListener onPlanUpdateListener : onPlanUpdateListeners) {
            onPlanUpdateListener.onSearchStringChanged(query);
        }
    }

    public void updatePlanItem(IVisit report) {
        for (OnPlanUpdateListener onPlanUpdateListener : onPlanUpdateListeners) {
            onPlanUpdateListener.onUpdateItem(report);
        }
    }

    /**
     * Добавляет слушателя, который будет уведомляться об изменении строки поиска
     *
     * @param listener слушатель
     */
    public void addOnSearchListener(OnPlanUpdateListener listener) {
        onPlanUpdateListeners.add(listener);
    }

    /**
     * The lists are stored by reference and handed to new fragments; getTodayTargets and
     * getTomorrowTargets return these same lists.
     */
    public void updateData(ArrayList<ITarget> today, ArrayList<ITarget> tomorrow) {
        this.today = today;
        this.tomorrow = tomorrow;

        notifyDataSetChanged();
    }

    public ArrayList<ITarget> getTodayTargets() {
        return today;
    }

    public ArrayList<ITarget> getTomorrowTargets() {
        return tomorrow;
    }

    /**
     * Слушатель изменения строки поиска и обновления визитов плана
     */
    public interface OnPlanUpdateListener {

        void onSearchStringChanged(String searchString);

        void onUpdateItem(IVisit report);
    }
}
