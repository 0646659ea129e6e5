package ru.solnotor.android.helpers.questionarytimetracking;

import ru.solnotor.android.models.baseReport.IVisit;

/**
 * Counts the time spent on each questionary of a draft visit while its screen is shown.
 */
public interface IQuestionaryTimeTracker {

    void trackTime(IVisit visit, int questionaryIndex);

    void stopTimeTracking();
}
