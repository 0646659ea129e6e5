package ru.solnotor.android.providers.order;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.db.ICacheRepository;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Calendar;

/**
 * Operations the app calls on the order module. The shown implementation forwards each one
 * unchanged to ExternalInteractor.
 */
public interface IOrderInteractor {

    /**
     * Receives both the old and the new cipher, so the old key must still be usable when this is
     * called.
     */
    boolean onEncryptionKeyChanged(ICacheRepository repository,
                                   OrderKit.OrderCipher oldCipher,
                                   OrderKit.OrderCipher newCipher);

    Completable finishAllSkuProblems(String reportTag, long visitId);

    Completable sendSkuProblems(String reportTag, long visitId, boolean finishVisit);

    Completable clearSkuProblems(String reportTag, long visitId);

    Completable stopTimeTracking();

    /**
     * Takes the server-side visit id, not the app's local visitId used by the SKU problem methods.
     */
    Completable sendSpentTime(long serverVisitId, Calendar dateTime);

    Single<Integer> getNotValidSkuProblemCount(String reportTag, long visitId);

    Single<Boolean> hasNotFilledRequiredSkuProblems(String reportTag, long visitId);

    Completable updateSkuProblemsData(String skuId,
                                      String problemId,
                                      String problemComment,
                                      Long problemPhotoMosId,
                                      boolean valid);

    Completable bindSkuProblemsWithVisit(String onlineReportType, long serverVisitId);

    Completable sendPriceMonitoring(String reportTag, long serverVisitId, boolean finishVisit);

    Completable clearPriceMonitoring(String reportTag, long visitId);

    Completable updatePriceMonitoringData();
}
