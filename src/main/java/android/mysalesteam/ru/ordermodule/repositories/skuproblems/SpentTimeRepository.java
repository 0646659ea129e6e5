/*
 * Sends the locally recorded spent time of a visit to the server and then deletes the local
 * record. Deletion happens only after the network call succeeds, so a failed send leaves the
 * record for a later retry. When no record exists (the NO_VALUE sentinel), sendTime completes
 * without any network call.
 */
package android.mysalesteam.ru.ordermodule.repositories.skuproblems;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.SchedulerProvider;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblemsSpentTime;

import io.reactivex.Completable;

import java.util.Calendar;

public class SpentTimeRepository implements ISpentTimeRepository {

    private final SchedulerProvider schedulerProvider;

    private final ISpentTimeNetworkDataSource networkDataSource;
    private final ISpentTimeLocalDataSource localDataSource;
    private OrderKit.OrderVisitIntegrator visitIntegrator;

    public SpentTimeRepository(SchedulerProvider schedulerProvider,
                               ISpentTimeNetworkDataSource networkDataSource,
                               ISpentTimeLocalDataSource localDataSource,
                               OrderKit.OrderVisitIntegrator visitIntegrator) {
        this.schedulerProvider = schedulerProvider;
        this.networkDataSource = networkDataSource;
        this.localDataSource = localDataSource;
        this.visitIntegrator = visitIntegrator;
    }

    @Override
    public Completable sendTime(long visitId, Calendar visitTime) {
        return localDataSource.getSpentTime(visitId).flatMapCompletable(spentTime -> {
            if (spentTime == SkuProblemsSpentTime.NO_VALUE) {
                return Completable.complete();
            }

            // The server visit id is resolved inside flatMapCompletable, so it runs on the IO
            // scheduler only when a record exists.
            final long serverVisitId = visitIntegrator.provideVisitServerId(visitId);
            return networkDataSource.sendTime(spentTime, serverVisitId, visitTime)
                                    .andThen(localDataSource.deleteTime(visitId));
        }).subscribeOn(schedulerProvider.io());
    }

    @Override
    public Completable deleteTime(long visitId) {
        // No subscribeOn here, unlike sendTime, so deletion runs on the caller's scheduler.
        return localDataSource.deleteTime(visitId);
    }

}
