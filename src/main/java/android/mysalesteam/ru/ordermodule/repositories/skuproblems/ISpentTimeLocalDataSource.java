/*
 * Local store of time spent per visit: starting, stopping, reading, deleting and checking earlier
 * tracking, all as RxJava Single or Completable.
 */
package android.mysalesteam.ru.ordermodule.repositories.skuproblems;

import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblemsSpentTime;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface ISpentTimeLocalDataSource {
    /**
     * Same as start but also takes an initialTime value as a long.
     */
    Completable startWithInitial(long currentVisitId, String category, long initialTime, String user, String storeId);

    Completable start(long currentVisitId, String category, String user, String storeId);

    Completable stop();

    Single<SkuProblemsSpentTime> getSpentTime(long visitId);

    Completable deleteTime(long visitId);

    Single<Boolean> isTrackedBefore(long visitId);
}
