/*
 * Suspend-function contract for counting uploads in progress and for listing, fetching and
 * removing report photos queued for upload.
 */
package ru.solnotor.android.service

import ru.solnotor.android.models.report.BaseReportPhoto

interface PhotosRepository {
    suspend fun getUploadingItemsCount(): Int
    suspend fun getAllPhotosToUpload(visitId: Long): List<BaseReportPhoto>
    suspend fun removePhoto(photo: BaseReportPhoto)
    suspend fun getPhotoById(photoId: Long): BaseReportPhoto
}
