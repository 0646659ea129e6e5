/*
 * Turns task-creation requests into RxJava streams. Sending a new task and loading executors go
 * through the fetcher factory, and the app's Gson parses the responses into model objects.
 * Question tasks are written to, or updated in, the local TaskDataBase as TaskEntity rows. Each
 * method only builds a deferred Single or Completable, so no network or database work runs until a
 * caller subscribes, and the caller's schedulers decide the thread.
 */
package ru.solnotor.android.fragments.tasks.create_task

import io.reactivex.Completable
import io.reactivex.Single
import org.joda.time.DateTime
import ru.solnotor.android.App
import ru.solnotor.android.database.TaskDataBase
import ru.solnotor.android.models.tasks.CreatedTaskAnswer
import ru.solnotor.android.models.tasks.Executors
import ru.solnotor.android.models.tasks.TaskEntity
import ru.solnotor.android.models.tasks.TaskType
import ru.solnotor.android.providers.fetchers.IFetcherFactory

class CreateTaskInteractor(
    private val network: IFetcherFactory,
    private val taskDataBase: TaskDataBase
) : ICreateTaskInteractor {


    override fun sendCreatedTask(
        locationId: Int,
        checkinId: Int?,
        description: String,
        executorId: Int?,
        deadLineDateTime: DateTime?,
        photos: ArrayList<String>,
        files: List<String>)
            : Single<CreatedTaskAnswer> {

        // fromCallable defers the request until subscription, and any exception from the fetcher
        // or from Gson parsing reaches the subscriber as onError.
        return Single.fromCallable {

            // A null executorId is sent as 0, and photos are passed as a fresh ArrayList copy, so
            // the fetcher never gets the caller's list instance.
            App.gson().fromJson(
                network.sendCreatedTask(
                    locationId,
                    checkinId,
                    description,
                    executorId ?: 0,
                    deadLineDateTime,
                    ArrayList(photos),
                    files
                ), CreatedTaskAnswer::class.java
            )
        }
    }

    override fun fetchExecutors(locationId: Long): Single<Executors> {
        return Single.fromCallable {
            // This takes the same deferred fetch-and-parse path as sendCreatedTask, keyed by a
            // Long location id.
            App.gson().fromJson(network.taskExecutors(locationId), Executors::class.java)
        }
    }


    override fun createQuestionTask(
        locationId: Int?,
        questionId: Int,
        questionaryId: Int,
        description: String,
        executorId: Int?,
        deadLineDateTime: DateTime?,
        photos: ArrayList<String>,
        files: List<String>
    ): Completable {

        // Builds a QUESTION entity with a null checkinId and inChecklist set to true, and stores
        // the deadline argument in startDateTime. Exceptions from addTask are caught and passed to
        // onError instead of escaping create.
        return Completable.create { emitter ->
            try {
                taskDataBase.addTask(
                    TaskEntity(
                        type = TaskType.QUESTION,
                        questionId = questionId,
                        questionaryId = questionaryId,
                        description = description,
                        executorId = executorId,
                        startDateTime = deadLineDateTime,
                        photos = photos,
                        files = files,
                        checkinId = null,
                        locationId = locationId,
                        inChecklist = true
                    )
                )
                emitter.onComplete()
            } catch (t: Throwable) {
                emitter.onError(t)
            }
        }
    }


    override fun updateTask(
        locationId: Int?,
        questionId: Int,
        questionaryId: Int,
        description: String,
        executorId: Int?,
        deadLineDateTime: DateTime?,
        photos: ArrayList<String>,
        files: List<String>
    ): Completable {

        return Completable.create { emitter ->
            try {
                // Builds the same entity as createQuestionTask but hands it to updateTask, so the
                // two methods must change together to keep the stored fields consistent.
                taskDataBase.updateTask(
                    TaskEntity(
                        type = TaskType.QUESTION,
                        questionId = questionId,
                        questionaryId = questionaryId,
                        description = description,
                        executorId = executorId,
                        startDateTime = deadLineDateTime,
                        photos = photos,
                        files = files,
                        checkinId = null,
                        locationId = locationId,
                        inChecklist = true
                    )
                )
                emitter.onComplete()
            } catch (t: Throwable) {
                emitter.onError(t)
            }
        }
    }
}
