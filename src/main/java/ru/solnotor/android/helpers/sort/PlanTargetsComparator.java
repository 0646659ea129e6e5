/*
 * Orders visit-plan targets by the report found for each one's trade point id. Targets with a
 * report come before those without, and lower report status comes first. When neither target has a
 * report, finished targets come first.
 */
package ru.solnotor.android.helpers.sort;

import androidx.collection.LongSparseArray;

import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.IVisit;

/** Для сравнения точек в планах визитов */
public class PlanTargetsComparator extends AbstractTargetsComparator
{
	private LongSparseArray<IVisit> recentReports;

	/**
	 ** Создает сортировщик для переданного массива <tt>recentReports</tt>
	 */
	public PlanTargetsComparator(LongSparseArray<IVisit> recentReports)
	{
		this.recentReports = recentReports;
	}

	/**
	 ** {@inheritDoc}
	 */
	@Override
	public int compare(ITarget one, ITarget two)
	{
		// A trade point id missing from the array yields null from LongSparseArray.get, which the
		// base method treats as having no report.
		return super.sortByReportStatus(one, two, recentReports.get(one.getTradePointId()), recentReports.get(two.getTradePointId()));
	}
}
