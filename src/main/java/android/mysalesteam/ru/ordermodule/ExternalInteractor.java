/*
 * Gives the host application direct access to the module's SKU problems and price monitoring data,
 * plus cache re-encryption. Each call fetches a repository, time tracker or spent-time repository
 * from SkuProblemsProvider or PriceMonitoringProvider.INSTANCE at call time. It returns that
 * object's Completable or Single without subscribing, so the caller chooses when and on which
 * scheduler the work runs. The class keeps no state of its own.
 */
package android.mysalesteam.ru.ordermodule;

import android.mysalesteam.ru.ordermodule.db.ICacheRepository;
import android.mysalesteam.ru.ordermodule.repositories.pricemonitoring.PriceMonitoringProvider;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.SkuProblemsProvider;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Calendar;

// класс для прямых взаимодействий с OrderKit из основного приложения
public class ExternalInteractor {

    public ExternalInteractor() {
    }

    /**
     * Hands both ciphers to the cache repository and returns its boolean unchanged, logging the
     * outcome through the OrderKit logger. This runs synchronously, unlike the Rx methods below.
     * It needs OrderKit to be built first, because getInstance throws IllegalStateException
     * otherwise.
     */
    public boolean onEncryptionKeyChanged(ICacheRepository cacheRepository, OrderKit.OrderCipher oldCipher, OrderKit.OrderCipher newCipher) {
        OrderKit.OrderLogger logger = OrderKit.getInstance().getLogger();
        logger.logInfo(ExternalInteractor.class, "try to re encrypt saved data");
        if (cacheRepository.reEncryptCache(oldCipher, newCipher)) {
            logger.logInfo(ExternalInteractor.class, "saved data successful re encrypted");
            return true;
        } else {
            logger.logError(ExternalInteractor.class, "failed to re encrypt saved data. All data was dropped");
            return false;
        }
    }

    public Completable finishAllSkuProblems(String externalId, long visitId) {
        return SkuProblemsProvider.provideRepository().finishAll(externalId, visitId);
    }

    public Completable sendSkuProblems(String externalId, long visitId, boolean withPhotos) {
        return SkuProblemsProvider.provideRepository().sendProblemsByVisit(externalId, visitId, withPhotos);
    }

    /**
     * andThen deletes the visit's spent time only after the problem clearing completes. If
     * clearing fails, the error ends the chain and the time record is left in place.
     */
    public Completable clearSkuProblems(String externalId, long visitId) {
        return SkuProblemsProvider.provideRepository().clearSkuProblems(externalId, visitId)
                .andThen(SkuProblemsProvider.provideSpentTimeRepository().deleteTime(visitId));
    }

    /**
     * Takes no visit id and only stops the provider's time tracker; sending the tracked time is a
     * separate call, sendSpentTime.
     */
    public Completable stopTimeTracking() {
        return SkuProblemsProvider.provideTimeTracker().stop();
    }

    public Completable sendSpentTime(long visitId, Calendar checkOut) {
        return SkuProblemsProvider.provideSpentTimeRepository().sendTime(visitId, checkOut);
    }

    public Single<Integer> getNotValidSkuProblemCount(String externalId, long visitId) {
        return SkuProblemsProvider.provideRepository().getNotValidSkuProblemCount(externalId, visitId);
    }

    public Single<Boolean> hasNotFilledRequiredSkuProblems(String externalId, long visitId) {
        return SkuProblemsProvider.provideRepository().hasNotFilledRequiredSkuProblems(externalId, visitId);
    }

    /**
     * visitId is a boxed Long here, unlike the primitive long in the other methods. A null is
     * passed to updateData unchanged.
     */
    public Completable updateSkuProblemsData(String externalId, String address, String signboard, Long visitId, boolean autoConfirm) {
        return SkuProblemsProvider.provideRepository().updateData(externalId, address, signboard, visitId, autoConfirm);
    }

    public Completable bindSkuProblemsWithVisit(String externalId, long visitId) {
        return SkuProblemsProvider.provideRepository().bindSkuProblemsWithVisit(externalId, visitId);
    }

    // Price monitoring

    public Completable sendPriceMonitoring(String externalId, long visitId, boolean withPhotos) {
        // The price monitoring methods reach their repository through the INSTANCE field rather
        // than static provider methods. Otherwise they follow the same delegate-and-return
        // pattern.
        return PriceMonitoringProvider.INSTANCE.getRepository().sendPriceItems(externalId, visitId, withPhotos);
    }

    public Completable clearPriceMonitoring(String externalId, long visitId) {
        return PriceMonitoringProvider.INSTANCE.getRepository().deletePriceItems(externalId, visitId);
    }

    public Completable updatePriceMonitoringData() {
        return PriceMonitoringProvider.INSTANCE.getRepository().updateData();
    }
}
