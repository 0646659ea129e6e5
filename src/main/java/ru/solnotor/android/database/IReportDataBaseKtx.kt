package ru.solnotor.android.database

import ru.solnotor.android.models.baseReport.IVisit

/**
 * Visit storage addressed by a Long database id. getVisitById takes that id.
 */
interface IReportDataBaseKtx {
    // Добавление нового визита в базу
    fun addVisit(visit: IVisit): Long

    // Обновление визита
    fun updateVisit(visit: IVisit, updateLastModify: Boolean, updateServerId: Boolean)

    // Удаление визита из базы
    fun removeVisit(visit: IVisit?)

    // Проверяет, сохранен ли визит
    fun isSaved(visit: IVisit?): Boolean

    // Очищает таблицу с визитами
    fun clearAllVisits()

    // Возвращает визит по ID
    fun getVisitById(visitDatabaseId: Long): IVisit

    // Есть ли незавершённые визиты
    fun hasNotFinishedVisits(): Boolean
}
