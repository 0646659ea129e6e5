/*
 * Declares suspending calls that fetch a visit and mark its photos delivered.
 */
package ru.solnotor.android.service

import ru.solnotor.android.models.baseReport.IVisit

interface ReportsRepository {
    suspend fun getVisitById(reportId: Long): IVisit
    suspend fun setAllPhotosDeliveredForReportId(reportId: Long)
}
