package ru.solnotor.android.fragments.customreport;

import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.Questionary;

/**
 * Интерфейс для режима работы с кастомизированными отчетами
 */

public interface IVisitListener {

    /**
     * Метод для получения визита
     * @return интерфейс IVisit
     */
    IVisit getVisit();

    /**
     * Метод устанавливает визит в активити.
     *
     * @param visit визит
     */
    void setVisit(IVisit visit);

    /**
     * Метод для получения анкеты
     * @param index индекс анкеты
     * @return анкета
     */
    Questionary getQuestionary(int index);
    /**
     * Persists the visit held by the activity. The overload also takes the databaseOnly flag that
     * ReportDataBase.update takes.
     */
    void saveVisit();
    void saveVisit(boolean databaseOnly);
    void onStartQuestionary(int questionaryIndex);

    /**
     * Метод для получения точки
     * @return интерфейс ITarget
     */
    ITarget getTarget();
}
