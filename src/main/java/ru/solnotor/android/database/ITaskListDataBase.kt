package ru.solnotor.android.database

import ru.solnotor.android.models.tasks.TaskGroup

/**
 * Интерфейс для базы данных с задачами.
 */
interface ITaskListDataBase {
    /**
     * Метод для проверки, актуальны ли данные.
     * @param taskGroupId id группы задач
     * @return true, если данные актуальны
     */
    fun isTaskListActual(taskGroupId: Int): Boolean

    /**
     * Метод для добавления списка задач в группе.
     * @param taskGroup список задач в группе
     */
    fun addTaskList(taskGroup: TaskGroup)

    /**
     * Метод для получения списка задач для группы.
     *
     * @param groupId id группы задач
     */
    fun getTaskListByGroupId(groupId: Int): TaskGroup?

}
