package ru.solnotor.android.database

import ru.solnotor.android.models.tasks.TaskComments

/**
 * Интерфейс для базы данных с комментариями к заданиям.
 */
interface ITaskCommentsDataBase {
    /**
     * Метод для проверки, актуальны ли данные.
     * @return true, если данные актуальны
     */
    fun isTaskCommentsActual(): Boolean

    /**
     * Метод для добавления списка комментариев.
     * @param taskComments список комментариев
     */
    fun addTaskComments(taskComments: TaskComments, taskId: Int)

    /**
     * Метод для получения списка комментариев.
     * @return список комментариев
     */
    fun getTaskCommentsByTaskId(taskId: Int): TaskComments?
}
