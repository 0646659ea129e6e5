/*
 * Orders targets so that those with a saved report in recentReports, looked up by trade point id,
 * come before those without, and reports are ordered by ascending status. Only when neither target
 * has a report does the order fall to finished state and then to distance from the given location.
 * compare passes both targets to sortByReportStatus, which fetches the reports and, if both are
 * missing, hands the pair to sortFinished and then compareByDistance.
 */
package ru.solnotor.android.helpers.sort

import android.location.Location
import androidx.collection.LongSparseArray
import java.util.Comparator
import ru.solnotor.android.helpers.location.LocationUtils
import ru.solnotor.android.models.ITarget
import ru.solnotor.android.models.baseReport.IVisit

// Сортирует по статусу отчёта, выполненности, расстоянию до точки (по возрастанию)
class ModernLocationsComparator (
    private val location: Location?,
    private val recentReports: LongSparseArray<IVisit>
) : Comparator<ITarget> {
    override fun compare(t1: ITarget, t2: ITarget): Int {
        return sortByReportStatus(t1, t2)
    }

    private fun sortByReportStatus(t1: ITarget, t2: ITarget) =
        sortByReportStatus(t1, t2, getSavedReport(t1), getSavedReport(t2))


    // Сортирует по статусу отчёта, если отчётов нет, то по выполненности
    private fun sortByReportStatus(
        target1: ITarget,
        target2: ITarget,
        report1: IVisit?,
        report2: IVisit?
    ) : Int {
        if (report1 == null && report2 == null){
            return sortFinished(
                target1,
                target2
            )
        }
        // Two reports with equal status compare as equal here, with no fallback to finished state
        // or distance.
        if (report1 == null) {
            return 1
        } else if (report2 == null) {
            return -1
        } else if (report1.status == report2.status) {
            return 0
        }
        // The lower status value sorts first, so statuses 1 and 3 give -1.
        return if (report1.status < report2.status) {
            -1
        } else {
            1
        }
    }

    // Сортирует по выполненности, затем по расстоянию
    private fun sortFinished(target1: ITarget, target2: ITarget) : Int{
        var sortFinished = 0

        // Two finished or two unfinished targets both leave 0, which hands the pair to the
        // distance comparison.
        if (target1.isFinished && target2.isFinished) {
            sortFinished = 0
        } else if (target1.isFinished) {
            sortFinished = -1
        } else if (target2.isFinished) {
            sortFinished = 1
        }

        return if (sortFinished == 0) {
            compareByDistance(target1, target2)
        } else sortFinished
    }

    // Сортирует по расстоянию от меня до точки
    private fun compareByDistance(
        first: ITarget,
        second: ITarget
    ) : Int{
        // если нет текущей инфо, то ничего не сортируем
        if (location == null) {
            return 0
        }
        // distanceTo gives metres, so targets 120 m and 450 m away compare as negative and the
        // nearer one sorts first.
        val distance1 = LocationUtils.convert(first.getLocation()).distanceTo(location)
        val distance2 = LocationUtils.convert(second.getLocation()).distanceTo(location)
        return distance1.compareTo(distance2)
    }

    /**
     * Null when no report is stored under the target's trade point id.
     */
    private fun getSavedReport(target: ITarget) = recentReports[target.getTradePointId()]
}
