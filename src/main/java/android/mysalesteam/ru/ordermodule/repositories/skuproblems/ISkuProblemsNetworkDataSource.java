package android.mysalesteam.ru.ordermodule.repositories.skuproblems;

import android.mysalesteam.ru.ordermodule.models.skuproblems.Problems;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface ISkuProblemsNetworkDataSource {
    /**
     * Emits a Long, matching the long problem_id in SkuProblemAnswer. visitId is passed apart from
     * the problem.
     */
    Single<Long> sendSkuProblem(SkuProblem skuProblem, long visitId);

    /**
     * Photos go one per call, identified by an int photoId.
     */
    Completable sendSkuProblemPhoto(SkuProblem skuProblem, int photoId);

    Single<List<SkuProblem>> getPredefinedSkuProblems(String storeId, String version,
                                                      String matrixId, long visitId);

    Single<Problems> getProblems();
}
