/*
 * Contract for task comment data: sending a comment, updating the status and loading comments
 * return RxJava Singles, while the unsent-comment store and demo comments are plain blocking
 * calls.
 */
package ru.solnotor.android.fragments.tasks.task

import io.reactivex.Single
import ru.solnotor.android.models.tasks.Comment
import ru.solnotor.android.models.tasks.TaskComments
import ru.solnotor.android.models.tasks.TaskUpdateStatusAnswer

interface ITaskInteractor {
    fun sendComment(comment: Comment) : Single<TaskComments>
    fun saveUnsetComment(comment: Comment)
    fun getUnsentComments(userId: Int, taskId: Long): List<Comment>
    fun deleteUnsentComment(comment: Comment)
    fun loadDemoComments(taskId: Int) : List<Comment>
    fun taskUpdate(taskId: Int, status: String, message: String) : Single<TaskUpdateStatusAnswer>
    fun loadComments(taskId: Int, forceLoad: Boolean): Single<TaskComments?>
}
