package ru.solnotor.android.database

import ru.solnotor.android.models.tasks.TaskGroups

/**
 * Интерфейс для базы данных с группами заданий.
 */
interface ITaskGroupsDataBase {
    /**
     * Метод для проверки, актуальны ли данные.
     * @return true, если данные актуальны
     */
    fun isTaskGroupsActual(): Boolean

    /**
     * Метод для добавления списка групп заданий.
     * @param taskGroups список групп заданий
     */
    fun addTaskGroups(taskGroups: TaskGroups)

    /**
     * Метод для получения списка групп заданий.
     * @return список групп заданий
     */
    fun getTaskGroups(locationId: Int?): TaskGroups?

    /**
     * Метод для фильтрации групп заданий по запросу.
     *
     * @param query запрос
     *
     * @return отфильтрованный список групп заданий
     */
    fun filterTaskGroupsByQuery(query: String): TaskGroups
}
