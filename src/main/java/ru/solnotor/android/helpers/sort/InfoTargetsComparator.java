/*
 * Orders targets finished-first, then breaks ties between equally finished targets by the natural,
 * case-sensitive string order of their names.
 */
package ru.solnotor.android.helpers.sort;

import ru.solnotor.android.models.ITarget;

/**
 ** Сортировка точек по завершенности, затем по имени
 */
public class InfoTargetsComparator extends AbstractTargetsComparator
{
	/**
	 ** {@inheritDoc}
	 */
	@Override
	public int compare(ITarget one, ITarget two)
	{
		int compareResult = super.sortFinished(one, two);
		if(compareResult == 0)
		{
			compareResult = one.getName().compareTo(two.getName());
		}
		return compareResult;
	}
}
