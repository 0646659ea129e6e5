/*
 * Tracks the time spent on a SKU problem category during a visit by delegating to a local
 * spent-time data source, with both operations subscribed on the IO scheduler. start does nothing
 * for a null or empty category. For a visit already tracked it simply starts again. Otherwise it
 * seeds the tracker with the time elapsed since the visit started or resumed, clamped at zero.
 * stop ends tracking through the data source.
 */
package android.mysalesteam.ru.ordermodule.repositories.skuproblems;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.SchedulerProvider;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Completable;

public class SkuProblemsTimeTracker implements ISkuProblemsTimeTracker {
    private static final Class<SkuProblemsTimeTracker> TAG = SkuProblemsTimeTracker.class;

    private final ISpentTimeLocalDataSource dataSource;

    private final OrderKit.OrderVisitIntegrator visitIntegrator;
    private final OrderKit.OrderLogger logger;
    private final OrderKit.OrderSynchronizedDateTime timeProvider;

    private SchedulerProvider schedulerProvider;

    public SkuProblemsTimeTracker(@NonNull SchedulerProvider schedulerProvider,
                                  @NonNull ISpentTimeLocalDataSource dataSource,
                                  @NonNull OrderKit.OrderVisitIntegrator visitIntegrator,
                                  @NonNull OrderKit.OrderSynchronizedDateTime timeProvider,
                                  @NonNull OrderKit.OrderLogger logger) {
        this.schedulerProvider = schedulerProvider;
        this.dataSource = dataSource;

        this.visitIntegrator = visitIntegrator;
        this.timeProvider = timeProvider;
        this.logger = logger;
    }

    @Override
    public Completable start(final long visitId,
                             final @NonNull String category,
                             final @NonNull String user,
                             final @Nullable String storeId) {
        // A null or empty category completes immediately; on that path the doOnSubscribe logging
        // below is not attached, so nothing is logged.
        final boolean isCategoryExists = !(category == null) && !category.isEmpty();
        if (!isCategoryExists) {
            return Completable.complete();
        }
        // The visit-integrator lookup happens only for a visit never tracked before, and it runs
        // inside flatMapCompletable, so on the IO thread.
        return dataSource.isTrackedBefore(visitId).flatMapCompletable(isTrackedBefore -> {
            if (isTrackedBefore) {
                return dataSource.start(visitId,
                                        category,
                                        user,
                                        storeId);
            } else {
                final long startOrResumeTime =
                    visitIntegrator.provideVisitStartOrResumeTime(visitId);

                // For example, now 10000 ms with a visit start of 4000 ms gives 6000 ms already
                // spent. If the synchronized clock lags, say now 10000 and start 12000, the
                // negative difference becomes 0.
                final long trackedTimeBefore = timeProvider.nowMillis() - startOrResumeTime;
                final long initialTrackedTime = trackedTimeBefore < 0 ? 0 : trackedTimeBefore;
                return dataSource.startWithInitial(visitId,
                                                   category,
                                                   initialTrackedTime,
                                                   user,
                                                   storeId);
            }
        }).doOnSubscribe(d -> logger.logInfo(TAG,
                                             String.format("Track category %s, visit %s",
                                                           category,
                                                           visitId)))
                                                  .subscribeOn(schedulerProvider.io());
    }

    @Override
    public Completable stop() {
        // Stops tracking in the data source and logs once at subscription.
        return dataSource.stop().doOnSubscribe(d -> logger.logInfo(TAG, "Stop tracking"))
                                .subscribeOn(schedulerProvider.io());
    }

}
