/*
 * Lazily creates and returns one shared questionary time tracker, and the synchronized static
 * method makes concurrent first calls build a single instance. The tracker runs on its own
 * single-thread scheduled executor, wrapped as an RxJava scheduler, and reads time in milliseconds
 * from DateTimeSynchronizer.now().
 */
package ru.solnotor.android.providers;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.helpers.questionarytimetracking.IQuestionaryTimeTracker;
import ru.solnotor.android.helpers.questionarytimetracking.QuestionaryTimeTracker;

public class TimeTrackerProvider {

    private static IQuestionaryTimeTracker questionaryTimeTrackerInstance;

    public synchronized static IQuestionaryTimeTracker provideQuestionaryTimeTracker() {
        if (questionaryTimeTrackerInstance == null) {
            questionaryTimeTrackerInstance =
                    new QuestionaryTimeTracker(Schedulers.from(Executors.newSingleThreadScheduledExecutor()),
                            () -> DateTimeSynchronizer.now().getMillis());
        }
        return questionaryTimeTrackerInstance;
    }
}
