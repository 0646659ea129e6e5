package ru.solnotor.android.helpers.sort;

import java.util.Comparator;

import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.IVisit;

/**
 ** Абстрактный класс сортировки точек
 */
abstract class AbstractTargetsComparator implements Comparator<ITarget>
{
	/**
	 ** Сортировка по статусу отчета<br/>
	 ** Те, по которым уже был отчет, прыгают вверх, отчеты сравниваются по статусу.<br/>
	 ** Если отчетов нет у обеих точек - сортировка по завершенности.
	 */
	int sortByReportStatus(ITarget one, ITarget two, IVisit firstReport, IVisit secondReport)
	{
		// With no report on either side, order falls back to completion state alone.
		if(firstReport == null && secondReport == null)
		{
			return sortFinished(one, two);
		}
		else if(firstReport == null)
		{
			// A target that has a report always sorts before one that has none.
			return 1;
		}
		else if(secondReport == null)
		{
			return -1;
		}
		else
		{
			// Lower report status sorts first; equal statuses tie with no further key applied.
			if(firstReport.getStatus() == secondReport.getStatus())
			{
				return 0;
			}
			else if(firstReport.getStatus() < secondReport.getStatus())
			{
				return -1;
			}
			else
			{
				return 1;
			}
		}
	}

	/**
	 ** Сортировка по статусу <tt>isFinished()</tt> точки
	 */
	int sortFinished(ITarget one, ITarget two)
	{
		if(one.isFinished() && two.isFinished())
		{
			return 0;
		}
		else if(one.isFinished())
		{
			return -1;
		}
		else if(two.isFinished())
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}
}
