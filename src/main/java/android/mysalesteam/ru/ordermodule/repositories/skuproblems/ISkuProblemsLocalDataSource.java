/*
 * Local storage contract for sku problems, the skus they refer to, predefined problems and filter
 * values. Most calls are scoped by a storeId and visitId pair and return RxJava Single or
 * Completable, so work runs when subscribed. A few members are plain synchronous calls instead:
 * findSku, savePredefinedSkuProblems, saveProblems and hasSkuProblemToSend, so callers must keep
 * these off the main thread themselves. Actuality checks return Single of Boolean and pair with
 * the matching save methods.
 */
package android.mysalesteam.ru.ordermodule.repositories.skuproblems;

import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Filter;
import android.mysalesteam.ru.ordermodule.models.skuproblems.FilterValues;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Problems;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblemContainer;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import ru.solnotor.android.commonslib.util.function.Predicate;

public interface ISkuProblemsLocalDataSource {
    /**
     * Synchronous and returns a bare Sku rather than a Single.
     */
    Sku findSku(String storeId, String skuId);

    Single<SkuProblem> createNewSkuProblem(String storeId, String storeAddress, String storeSignboard,
                                           long visitId, String skuExternalId);

    /**
     * Unlike the five-argument overload, the new problem is owned by a category and brand rather
     * than by a sku.
     */
    Single<SkuProblem> createNewSkuProblem(String storeId, String storeAddress, String storeSignboard,
                                           long visitId, String category, String brand);

    Single<List<SkuProblem>> getFinishedSkuProblemsToSend(String storeId, long visitId);

    /**
     * Takes no store or visit, so it is not limited to one visit.
     */
    Single<List<SkuProblem>> getFinishedSkuProblemsToSend();

    Single<SkuProblem> findSkuProblem(String storeId, long visitId, String skuProblemUuid);

    Single<SkuProblem> getCurrentSkuProblem(String storeId, long visitId, String skuId);

    Single<List<SkuProblem>> getSkuProblems(String storeId, long visitId, Filter filter);

    Completable saveSkuProblem(SkuProblem problem);

    Completable deleteSkuProblem(SkuProblem problem);

    Single<List<SkuProblemContainer>> getSkus(String storeId, long visitId, Filter filter);

    /**
     * Check this before fetching predefined problems for the store again.
     */
    Single<Boolean> arePredefinedSkuProblemsActual(String storeId);

    Single<Problems> getProblems();

    Single<Boolean> areProblemsActual();

    /**
     * Runs at once on the calling thread, with no Completable to wait on.
     */
    void savePredefinedSkuProblems(String storeId, long visitId, List<SkuProblem> problems);

    void saveProblems(Problems problems);

    Completable finish(List<SkuProblem> problems);

    Completable clearSkuProblems(String storeId, long visitId);

    /**
     * Takes a Predicate instead of the Filter model used by getSkuProblems.
     */
    Single<List<SkuProblem>> getAllSkuProblems(String storeId, long visitId,
                         Predicate<SkuProblem> filter);

    boolean hasSkuProblemToSend();

    Completable bindSkuProblemsWithVisit(String storeId, long visitId);

    /**
     * An Observable, so it may emit more than one FilterValues over time.
     */
    Observable<FilterValues> getFilters(String storeId);

}
