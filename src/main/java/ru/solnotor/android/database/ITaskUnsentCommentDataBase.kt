package ru.solnotor.android.database

import ru.solnotor.android.models.tasks.Comment

/**
 * Интерфейс для базы данных с неотправленными комментариями.
 */
interface ITaskUnsentCommentDataBase {
    /**
     * Метод для добавления неотправленного комментария к заданию.
     * @param comment неотправленный комментарий
     */
    fun addUnsentComment(comment: Comment)

    /**
     * Метод для получения неотправленных комментариев к заданиям.
     * @param userId id пользователя
     * @param taskId id задания
     * @return список неотправленных комментариев
     */
    fun getUnsentCommentsByUserIdAndTaskId(userId: Int, taskId: Long): List<Comment>

    /**
     * Метод для удаления неотправленного комментария.
     * @param commentId id комментария
     */
    fun deleteUnsentCommentById(commentId: Long)
}
