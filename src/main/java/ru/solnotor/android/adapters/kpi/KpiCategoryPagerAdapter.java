/*
 * Supplies one page per KPI category to a ViewPager, each page a KpiCategoryPageFragment that
 * shows the planned, real and predicted values for one shared period index. Callers load the
 * categories with setData and choose a period with selectPeriod or selectNothing. Because every
 * position reports POSITION_NONE, each notify call rebuilds all pages from the current state.
 */
package ru.solnotor.android.adapters.kpi;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.fragments.KpiCategoryPageFragment;
import ru.solnotor.android.providers.kpi.KpiMode;
import ru.solnotor.android.view.kpi.IKpiCategory;
import ru.solnotor.android.view.kpi.IKpiPeriodData;

public class KpiCategoryPagerAdapter extends FragmentStatePagerAdapter {

	private List<IKpiCategory> categories = new ArrayList<>();
	/**
	 * Index into each category's period list; -1 means no period is chosen, and the pages then get
	 * null values.
	 */
	private int selectedPeriod = -1;
	private KpiMode mode;

	public KpiCategoryPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Fragment getItem(int position) {
		final Fragment fragment;
		if (selectedPeriod == -1) {
			fragment = KpiCategoryPageFragment.newInstance(null, null, null, null, mode);
		} else {
			// The same period index is applied to every category, so it must be valid for each
			// category's list; for example, selectPeriod(1) shows the second period on every page.
			IKpiPeriodData d = (IKpiPeriodData) categories.get(position).getPeriodList().get(selectedPeriod);
			fragment = KpiCategoryPageFragment.newInstance(d.getPlannedValue(), d.getRealValue(), d.getPredictValue(), d.getUnit(), mode);
		}
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return categories.get(position).getName();
	}

	public void setData(List<IKpiCategory> categories, KpiMode mode) {
		this.categories = categories;
		this.mode = mode;
		// A "nothing selected" state stays -1, but any chosen period moves back to the first one,
		// so an index from the old lists is not reused on the new ones.
		selectedPeriod = selectedPeriod == -1 ? -1 : 0;
	}

	public void selectPeriod(int position) {
		this.selectedPeriod = position;
		notifyDataSetChanged();
	}

	public void selectNothing() {
		selectPeriod(-1);
	}

	public List<IKpiPeriodData> getPeriodListByCetegoryPosition(int position) {
		return (List<IKpiPeriodData>) categories.get(position).getPeriodList();
	}

}
