/*
 * Starts and stops time tracking; stop takes no visit, so it cannot name a start.
 */
package android.mysalesteam.ru.ordermodule.repositories.skuproblems;

import io.reactivex.Completable;

public interface ISkuProblemsTimeTracker {
    Completable start(long visitId, String category, String user, String storeId);

    Completable stop();
}
