package android.mysalesteam.ru.ordermodule.repositories.skuproblems;

import android.mysalesteam.ru.ordermodule.models.skuproblems.Filter;
import android.mysalesteam.ru.ordermodule.models.skuproblems.FilterValues;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblemContainer;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Joins the local and network SKU problem sources. SkuProblemsProvider builds one shared instance.
 */
public interface ISkuProblemsRepository {
    Single<SkuProblem> createNewSkuProblem(String storeId, String storeAddress, String storeSignboard,
                                           long visitId, String category, String brand);

    /**
     * Emits the NetworkState values: nothing to send, something to send, or sending.
     */
    Observable<NetworkState> getNetworkState();

    Single<List<SkuProblem>> getSkuProblems(String storeId, long visitId, Filter filter);

    Completable saveSkuProblem(SkuProblem skuProblem);

    Completable finishAndSend(List<SkuProblem> skuProblems);

    Completable sendAllFinished();

    Completable deleteSkuProblem(SkuProblem skuProblem);

    Single<List<SkuProblemContainer>> refreshSkus(String storeId, String storeAddress,
                                                  String storeSignboard, long visitId, Filter filter);

    Single<List<SkuProblemContainer>> getSkus(String storeId, String storeAddress,
                                              String storeSignboard, long visitId, Filter filter);

    /**
     * Events carry no data, since every emission is the same INSTANCE. Subscribers must re-query
     * what they need.
     */
    Observable<SkuProblemsChangeEvent> getSkuProblemsChangeEvents();

    Single<SkuProblem> findSkuProblem(String storeId, long visitId, String skuProblemUuid);

    Single<Integer> getNotValidSkuProblemCount(String storeId, long visitId);

    Single<SkuProblem> getCurrentSkuProblem(String storeId, String storeAddress, String storeSignboard,
                                            long visitId, String skuExternalId);

    Completable clearSkuProblems(String storeId, long visitId);

    /**
     * visitId is a boxed Long here, unlike the other methods. Null is allowed by the signature, so
     * unboxing it throws.
     */
    Completable updateData(String storeId, String storeAddress, String storeSignboard, Long visitId, boolean force);

    Completable sendProblemsByVisit(String storeId, long visitId, boolean withPhotos);

    /**
     * Checks whether there are required {@link SkuProblem}s that are not filled for the store and visit
     * @param storeId Store id to check
     * @param visitId Visit id to check
     * @return True if such problems exist, false otherwise
     */
    Single<Boolean> hasNotFilledRequiredSkuProblems(String storeId, long visitId);

    /**
     * Finishes all created {@link SkuProblem}s of the visit and sends them to server.
     * @param storeExtId Store id, where the {@link SkuProblem}s belong to.
     * @param visitId Visit id, where the {@link SkuProblem}s belong to.
     * @return Completable that completes when finishing and sending are done, or fails with an error otherwise
     */
    Completable finishAllAndSend(String storeExtId, long visitId);

    /**
     * Same contract as ISendingChecker.isFinishingAllowed.
     */
    boolean isFinishingAllowed(SkuProblem problem);

    Completable bindSkuProblemsWithVisit(String storeId, long visitId);

    Observable<FilterValues> getFilters(String storeId);

    Completable finishAll(String storeId, long visitId);
}
