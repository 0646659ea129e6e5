/*
 * Implements ReportsRepository against ReportDataBase, running each call on Dispatchers.IO.
 */
package ru.solnotor.android.service

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.solnotor.android.database.ReportDataBase
import ru.solnotor.android.models.baseReport.IVisit

class ReportsRepositoryImpl @Inject constructor() : ReportsRepository {

    /**
     * Reads the visit, calls setDeliveredPhotos on it, then hands that same object to
     * ReportDataBase.update, so the three steps must stay in this order inside one IO block.
     */
    override suspend fun setAllPhotosDeliveredForReportId(reportId: Long) {
        withContext(Dispatchers.IO) {
            val visit = ReportDataBase.getVisitByReportId(reportId)
            visit.setDeliveredPhotos()
            ReportDataBase.update(visit, false)
        }
    }

    override suspend fun getVisitById(reportId: Long): IVisit = withContext(Dispatchers.IO) {
        ReportDataBase.getVisitByReportId(reportId)
    }
}
