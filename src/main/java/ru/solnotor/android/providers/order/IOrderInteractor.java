/*
 * Declares the app-side entry points into the order module: SKU problem reports, price monitoring,
 * visit time tracking and the reaction to an encryption key change. Most operations return RxJava
 * Completable or Single values for callers to subscribe to. The SKU problem and price monitoring
 * methods identify their data by an external id together with the app's local visit id.
 */
package ru.solnotor.android.providers.order;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.db.ICacheRepository;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Calendar;

public interface IOrderInteractor {

    /**
     * Gets the cache repository with both the old and new cipher, and reports the outcome as a
     * boolean.
     */
    boolean onEncryptionKeyChanged(ICacheRepository repository,
                                   OrderKit.OrderCipher oldCipher,
                                   OrderKit.OrderCipher newCipher);

    Completable finishAllSkuProblems(String externalId, long visitId);

    Completable sendSkuProblems(String externalId, long visitId, boolean withPhotos);

    Completable clearSkuProblems(String externalId, long visitId);

    Completable stopTimeTracking();

    /**
     * Takes the app's local visit id, as the SKU problem methods do; the order module looks up
     * the server-side id itself.
     */
    Completable sendSpentTime(long visitId, Calendar dateTime);

    Single<Integer> getNotValidSkuProblemCount(String externalId, long visitId);

    Single<Boolean> hasNotFilledRequiredSkuProblems(String externalId, long visitId);

    /**
     * Unlike the other methods, visitId is a boxed Long here, so callers may pass null.
     */
    Completable updateSkuProblemsData(String externalId,
                                      String address,
                                      String signboard,
                                      Long visitId,
                                      boolean autoConfirm);

    Completable bindSkuProblemsWithVisit(String externalId, long visitId);

    /**
     * Takes the same external id and local visit id pair as the SKU problem methods, with a flag
     * choosing whether photos are included.
     */
    Completable sendPriceMonitoring(String externalId, long visitId, boolean withPhotos);

    Completable clearPriceMonitoring(String externalId, long visitId);

    Completable updatePriceMonitoringData();
}
