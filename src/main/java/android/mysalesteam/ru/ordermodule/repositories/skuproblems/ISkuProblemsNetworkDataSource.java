package android.mysalesteam.ru.ordermodule.repositories.skuproblems;

import android.mysalesteam.ru.ordermodule.models.skuproblems.Problems;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface ISkuProblemsNetworkDataSource {
    /**
     * Emits a Long, matching the long problem_id in SkuProblemAnswer. visitServerId is passed apart
     * from the problem.
     */
    Single<Long> sendSkuProblem(SkuProblem skuProblem, long visitServerId);

    /**
     * Photos go one per call, identified by their position in the problem's photo list.
     */
    Completable sendSkuProblemPhoto(SkuProblem skuProblem, int photoPosition);

    Single<List<SkuProblem>> getPredefinedSkuProblems(String storeId, String storeAddress,
                                                      String storeSignboard, long visitId);

    Single<Problems> getProblems();
}
