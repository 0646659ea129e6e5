package ru.solnotor.android.models.baseReport

import io.reactivex.Single

/**
 * Интерфейс валидации отчета.
 */
interface VisitValidator {
    /**
     * Валидация отчета.
     *
     * @param visit Модель содержающая данные отчета.
     * @param visitId Id отчета в бд.
     * @return Single<Result>
     */
    fun validate(visit: IVisit, visitId: Long): Single<Result>
}
