/*
 * Implements PhotosRepository by moving each ReportPhotoDataBase call onto Dispatchers.IO, so
 * callers can suspend from the main thread without blocking it while photos are read or removed.
 */
package ru.solnotor.android.service

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.solnotor.android.database.ReportPhotoDataBase
import ru.solnotor.android.models.report.BaseReportPhoto

class PhotosRepositoryImpl @Inject constructor() : PhotosRepository {

    override suspend fun getUploadingItemsCount(): Int = withContext(Dispatchers.IO) {
        ReportPhotoDataBase.getSendingPhotoCountByVisitId()
    }

    /**
     * Passes visitId straight through as the report id for the undelivered-photos lookup.
     */
    override suspend fun getAllPhotosToUpload(visitId: Long): List<BaseReportPhoto> = withContext(Dispatchers.IO) {
        ReportPhotoDataBase.getUndeliveredPhotosByReportId(visitId)
    }

    override suspend fun getPhotoById(photoId: Long): BaseReportPhoto = withContext(Dispatchers.IO) {
        ReportPhotoDataBase.getPhoto(photoId)
    }

    override suspend fun removePhoto(photo: BaseReportPhoto) = withContext(Dispatchers.IO) {
        ReportPhotoDataBase.removePhoto(photo)
    }
}
