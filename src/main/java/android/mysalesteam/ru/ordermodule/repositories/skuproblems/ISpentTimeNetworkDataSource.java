package android.mysalesteam.ru.ordermodule.repositories.skuproblems;

import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblemsSpentTime;

import io.reactivex.Completable;

import java.util.Calendar;

/**
 * Sends one spent-time record with the visit's server id and time passed apart.
 */
public interface ISpentTimeNetworkDataSource {
    Completable sendTime(SkuProblemsSpentTime time, long visitServerId, Calendar visitTime);
}
