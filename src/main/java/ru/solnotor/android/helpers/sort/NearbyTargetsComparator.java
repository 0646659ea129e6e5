package ru.solnotor.android.helpers.sort;

import android.location.Location;

import androidx.collection.LongSparseArray;

import ru.solnotor.android.helpers.location.LocationUtils;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.IVisit;

/**
 ** Сортировка целей по отчетам, завершенности, визуальному статусу и расстоянию
 *
 * @see AbstractTargetsComparator
 */
public class NearbyTargetsComparator extends AbstractTargetsComparator
{
	/**
	 * May be null, which turns distance ordering into a tie.
	 */
	private Location location;
	private LongSparseArray<IVisit> recentReports;
	private boolean isMerchOrCustomHierarchyUser;

	/**
	 * @param location                     - географическое положение (может быть null)
	 * @param recentReports                - отчеты по идентификатору точки
	 * @param isMerchOrCustomHierarchyUser - искать отчеты только по идентификатору точки
	 */
	public NearbyTargetsComparator(Location location, LongSparseArray<IVisit> recentReports, boolean isMerchOrCustomHierarchyUser)
	{
		this.location = location;
		this.recentReports = recentReports;
		this.isMerchOrCustomHierarchyUser = isMerchOrCustomHierarchyUser;
	}

	/**
	 * @param a первое значение для сравнения
	 * @param b второе значение для сравнения
	 * @return отрицательное значение, если первое меньше второго, положительное, если больше и ноль, если они равны по порядку
	 */
	@Override
	public int compare(final ITarget a, final ITarget b)
	{
		// Keys in order: saved report, completion, visual status, distance. The last two come from
		// the sortFinished override reached through the base method.
		return sortByReportStatus(a, b);
	}

	/**
	 ** Сортировка по сохраненному отчету (обертка над абстрактным)
	 */
	private int sortByReportStatus(ITarget one, ITarget two)
	{
		return sortByReportStatus(one, two, getSavedReport(one), getSavedReport(two));
	}

	/**
	 ** Сортировка по завершенности, затем по визуальному статусу и расстоянию
	 */
	@Override
	int sortFinished(ITarget one, ITarget two)
	{
		int compareResult = super.sortFinished(one, two);
		if(compareResult == 0)
		{
			compareResult = sortVisualStatus(one, two);
		}
		return compareResult;
	}

	/**
	 ** Сравнение по расстоянию
	 */
	private int compareByDistance(ITarget one, ITarget two)
	{
		// Without a known position every distance ties, so the earlier keys alone decide.
		if(location == null)
		{
			return 0;
		}

		float distLeft = LocationUtils.convert(one.getLocation()).distanceTo(location);
		float distRight = LocationUtils.convert(two.getLocation()).distanceTo(location);

		// Nearer target first, e.g. 120 m before 450 m.
		return Float.compare(distLeft, distRight);
	}

	/**
	 ** Сортировка по визуальному статусу в порядке 1, 2, 0, -1<br/>
	 ** При равных статусах - сравнение по расстоянию.
	 */
	private int sortVisualStatus(ITarget one, ITarget two)
	{
		// Status order 1, 2, 0, -1: e.g. 2 against 0 gives -1 and 0 against 2 gives 1. Only equal
		// statuses reach the distance check.
		if(one.getVisualStatus() == two.getVisualStatus())
		{
			return compareByDistance(one, two);
		}
		else if(one.getVisualStatus() == 1)
		{
			return -1;
		}
		else if(one.getVisualStatus() == 2)
		{
			if(two.getVisualStatus() == 1)
			{
				return 1;
			}
			else
			{
				return -1;
			}
		}
		else if(one.getVisualStatus() == 0 && two.getVisualStatus() == -1)
		{
			return -1;
		}
		else
		{
			return 1;
		}
	}

	/**
	 ** Поиск отчета по точке: по идентификатору точки или по внешнему коду
	 */
	private IVisit getSavedReport(ITarget target)
	{
		// For these users reports are matched by trade point id only. Otherwise a target with an
		// external code is matched by that code across all stored reports.
		if(isMerchOrCustomHierarchyUser)
		{
			return recentReports.get(target.getTradePointId());
		}
		else if(target.getExternalId() == null)
		{
			return recentReports.get(target.getTradePointId());
		}
		else
		{
			return getReportWithLowerStatus(target.getExternalId());
		}
	}

	/**
	 ** Среди отчетов с указанным внешним кодом возвращает отчет с наименьшим статусом
	 */
	private IVisit getReportWithLowerStatus(String externalId)
	{
		IVisit resultReport = null;
		// Linear scan over every stored report. On equal status the first match found is kept; no
		// match returns null.
		for(int i = 0; i < recentReports.size(); i++)
		{
			IVisit currentReport = recentReports.valueAt(i);
			if(externalId.equals(currentReport.getExternalId()))
			{
				if(resultReport == null || currentReport.getStatus() < resultReport.getStatus())
				{
					resultReport = recentReports.valueAt(i);
				}
			}
		}
		return resultReport;
	}
}
