/*
 * Gives the report pager one page per screen of the current report, with zero pages until setData
 * is called. Every page gets the same report and question indices, and uses its own position as
 * the screen index.
 */
package ru.solnotor.android.activities.detailwallitem.report;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import ru.solnotor.android.activities.detailwallitem.reportscreen.DetailWallReportScreenFragment;
import ru.solnotor.android.models.json.detailwallitem.DetailWallItem;

public class ReportPagerAdapter extends FragmentStatePagerAdapter {
    private DetailWallItem.Report report;
    private int reportIndex;
    private int questionIndex;

    ReportPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this only when it has no saved fragment for the
        // position, so pages that already exist keep the indices they were created with.
        return DetailWallReportScreenFragment.newInstance(reportIndex, position, questionIndex);
    }

    @Override
    public int getCount() {
        // A null report or a null screen map both give zero pages.
        return report != null && report.getScreens() != null ? report.getScreens().size() : 0;
    }

    public void setData(DetailWallItem.Report report, int reportIndex, int questionIndex) {
        this.report = report;
        this.reportIndex = reportIndex;
        this.questionIndex = questionIndex;
        // The default getItemPosition keeps existing pages, so those pages refresh through their
        // own data observers, not through this call.
        notifyDataSetChanged();
    }
}
