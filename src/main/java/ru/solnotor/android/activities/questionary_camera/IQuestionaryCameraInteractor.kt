/*
 * Contract for attaching photos to one question of a stored visit, found by visit id and
 * questionary, screen and question positions, returned as a Completable.
 */
package ru.solnotor.android.activities.questionary_camera

import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem

import io.reactivex.Completable

interface IQuestionaryCameraInteractor {

    /*Модуль заказов*/
    fun savePhotosToVisit(photos: ArrayList<MultiPhotoItem>,
                          visitDatabaseId: Long,
                          questionaryPosition: Int,
                          screenPosition: Int,
                          questionPosition: Int): Completable
}
