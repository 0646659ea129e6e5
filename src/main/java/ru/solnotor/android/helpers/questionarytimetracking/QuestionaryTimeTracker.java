/*
 * Starts and stops the per-questionary time count by handing each call to ReportDataBase, which
 * reads the clock from the shared TimeProvider. Both trackTime and stopTimeTracking go through
 * run, so neither blocks its caller nor throws.
 */
package ru.solnotor.android.helpers.questionarytimetracking;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.providers.TimeProvider;

/**
 * Writes the tracking to the report database on its own scheduler, in the order the calls came;
 * a failure is only logged.
 */
public class QuestionaryTimeTracker implements IQuestionaryTimeTracker {

    private final Scheduler scheduler;
    private final TimeProvider timeProvider;

    public QuestionaryTimeTracker(Scheduler scheduler, TimeProvider timeProvider) {
        this.scheduler = scheduler;
        this.timeProvider = timeProvider;
    }

    @Override
    public void trackTime(IVisit visit, int questionaryIndex) {
        run(() -> ReportDataBase.trackQuestionaryTime(visit, questionaryIndex, timeProvider));
    }

    @Override
    public void stopTimeTracking() {
        run(() -> ReportDataBase.stopQuestionaryTimeTracking(timeProvider));
    }

    /**
     * Subscribes at once and drops the Disposable, so the work cannot be cancelled; the empty
     * completion handler is there because only the error handler does anything.
     */
    private void run(Runnable action) {
        Completable.fromRunnable(action)
                .subscribeOn(scheduler)
                .subscribe(() -> { },
                        e -> Logger.exception(QuestionaryTimeTracker.class, "Questionary time tracking failed", e));
    }
}
