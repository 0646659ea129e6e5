/*
 * Supplies one QuestionaryScreenFragment per screen of the active questionary, all sharing the
 * questionary's index. The live fragments are kept in a list so that notifyDataSetChanged can ask
 * each one to update its tasks.
 */
package ru.solnotor.android.adapters.customreport;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.fragments.customreport.QuestionaryScreenFragment;
import ru.solnotor.android.models.baseReport.Questionary;

public class ReportPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds only QuestionaryScreenFragment instances, which keeps the cast in notifyDataSetChanged
     * valid.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final int reportScreensCount;
    private final int questionaryIndex;

    public ReportPagerAdapter(Questionary activeQuestionary, int activeQuestionaryIndex,
                              FragmentManager fragmentManager) {
        super(fragmentManager);
        // The page count is fixed when the adapter is built, so later changes to the questionary's
        // screens do not change getCount.
        reportScreensCount = activeQuestionary.getScreens().size();
        this.questionaryIndex = activeQuestionaryIndex;
    }

    @Override
    public Fragment getItem(int pageIndex) {
        Fragment fragment = QuestionaryScreenFragment.create(pageIndex, questionaryIndex);
        // Every created fragment is kept here until its page is destroyed. A page rebuilt by
        // getItem is added again.
        fragments.add(fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before super runs, so a destroyed page is no longer updated.
        fragments.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return reportScreensCount;
    }

    @Override
    public void notifyDataSetChanged() {
        // This does not call the superclass, so only the tracked screens refresh and the pager's
        // page set stays as it is.
        for (Fragment fragment : fragments) {
            QuestionaryScreenFragment screenFragment = (QuestionaryScreenFragment) fragment;
            screenFragment.updateTasks();
        }
    }
}
