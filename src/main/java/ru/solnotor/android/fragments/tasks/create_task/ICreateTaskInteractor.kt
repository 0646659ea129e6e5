/*
 * Contract for the create-task data layer. Remote task submission and executor lookup return
 * Single results, while local question-task inserts and updates return a Completable that only
 * signals success or failure.
 */
package ru.solnotor.android.fragments.tasks.create_task

import io.reactivex.Completable
import io.reactivex.Single
import org.joda.time.DateTime
import ru.solnotor.android.models.tasks.CreatedTaskAnswer
import ru.solnotor.android.models.tasks.Executors

interface ICreateTaskInteractor {

    fun sendCreatedTask(
        locationId: Int,
        checkinId: Int?,
        description: String,
        executorId: Int?,
        deadLineDateTime: DateTime?,
        photos: ArrayList<String>,
        files: List<String>)
            : Single<CreatedTaskAnswer>

    /**
     * The location id is a Long here but an Int in the other methods, so callers convert between
     * the two types.
     */
    fun fetchExecutors(locationId: Long): Single<Executors>

    fun createQuestionTask(
        locationId: Int?,
        questionId: Int,
        questionaryId: Int,
        description: String,
        executorId: Int?,
        deadLineDateTime: DateTime?,
        photos: ArrayList<String>,
        files: List<String>
    ): Completable


    fun updateTask(
        locationId: Int?,
        questionId: Int,
        questionaryId: Int,
        description: String,
        executorId: Int?,
        deadLineDateTime: DateTime?,
        photos: ArrayList<String>,
        files: List<String>
    ): Completable

}
