/*
 * Serves task comments from the network fetcher and two local databases. Network work is wrapped
 * in Single.fromCallable, so nothing runs until subscription, and it runs on whatever scheduler
 * the subscriber picks; replies are parsed with App.gson(). loadComments reads the comment cache
 * first unless forced, and deleting an unsent comment also removes its photo files.
 */
package ru.solnotor.android.fragments.tasks.task

import io.reactivex.Single
import java.io.File
import ru.solnotor.android.App
import ru.solnotor.android.database.ITaskCommentsDataBase
import ru.solnotor.android.database.ITaskUnsentCommentDataBase
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.models.tasks.Comment
import ru.solnotor.android.models.tasks.TaskComments
import ru.solnotor.android.models.tasks.TaskUpdateStatusAnswer
import ru.solnotor.android.providers.fetchers.IFetcherFactory

class TaskInteractor(private val network: IFetcherFactory, private val taskCommentsDataBase: ITaskCommentsDataBase, private val unsentCommentDataBase: ITaskUnsentCommentDataBase) : ITaskInteractor {

    override fun sendComment(comment: Comment) : Single<TaskComments> {
        // The text!! runs inside the callable, so a null text becomes an error emitted by the
        // Single rather than a throw from sendComment; a null docFiles is sent as an empty list.
        return Single.fromCallable { App.gson().fromJson(
            network.sendComment(comment.taskId, comment.text!!, ArrayList(comment.photos), comment.docFiles ?: listOf()),
            TaskComments::class.java
        ) }
    }

    override fun saveUnsetComment(comment : Comment) {
        unsentCommentDataBase.addUnsentComment(comment)
    }

    override fun getUnsentComments(userId: Int, taskId: Long): List<Comment> {
        return unsentCommentDataBase.getUnsentCommentsByUserIdAndTaskId(userId, taskId)
    }

    /**
     * Photo files are removed first and then the row by id; a failed file deletion is only logged,
     * and the row is still deleted.
     */
    override fun deleteUnsentComment(comment: Comment) {
        removePhotoFile(comment.photos)
        unsentCommentDataBase.deleteUnsentCommentById(comment.id.toLong())
    }

    override fun loadDemoComments(taskId : Int) : List<Comment> {
        // Only demoTaskID maps to the first demo thread; every other id, valid or not, gets the
        // second.
        return when (taskId) {
            App.getDemoData().demoTaskID -> App.gson().fromJson(App.getDemoData().getMessagesFirstTask(), TaskComments::class.java).messages
            else -> App.gson().fromJson(App.getDemoData().getMessagesSecondTask(), TaskComments::class.java).messages
        }
    }

    override fun taskUpdate(taskId: Int, status: String, message: String) : Single<TaskUpdateStatusAnswer> {
        return Single.fromCallable { App.gson().fromJson(
            network.updateTaskStatus(taskId, status, message),
            TaskUpdateStatusAnswer::class.java
        ) }
    }

    override fun loadComments(taskId: Int, forceLoad: Boolean): Single<TaskComments?> {
        return Single.fromCallable {
            // Cases: with forceLoad false and an actual cache, the stored comments come back with
            // no request; otherwise the network result is stored and returned, and a failed load
            // falls back to whatever the database holds for taskId.
            return@fromCallable when {
                !forceLoad && taskCommentsDataBase.isTaskCommentsActual() -> taskCommentsDataBase.getTaskCommentsByTaskId(taskId)
                else -> {
                    val loadTaskComments = loadCommentsFromInternet(taskId)
                    if (loadTaskComments != null) {
                        taskCommentsDataBase.addTaskComments(loadTaskComments, taskId)
                        loadTaskComments
                    } else {
                        taskCommentsDataBase.getTaskCommentsByTaskId(taskId)
                    }
                }
            }
        }
    }

    /**
     * A path with no file counts as deleted; only a false from delete() is logged, and nothing is
     * thrown.
     */
    private fun removePhotoFile(photos: ArrayList<String>) {
        photos.forEach {
            val file = File(it)
            var deleted = true
            if (file.exists()) {
                deleted = file.delete()
            }

            if (!deleted){
                Logger.info(javaClass, "Image file deletion error")
            }
        }
    }

    private fun loadCommentsFromInternet(taskId: Int): TaskComments? {
        var taskComments: TaskComments?
        try {
            taskComments = App.gson().fromJson(
                network.taskComments(taskId),
                TaskComments::class.java
            )
        } catch (exception: Exception) {
            Logger.info(javaClass, "Error parsing task comments: " + exception.localizedMessage)
            return null
        }

        return taskComments
    }
}
