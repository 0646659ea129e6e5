/*
 * Turns a Completable or Single into one shared run that caches its outcome.
 */
package android.mysalesteam.ru.ordermodule.utils;

import io.reactivex.Completable;
import io.reactivex.Single;

public class RxUtils {
    public static Completable makeHot(Completable completable) {
        // The source is subscribed once on first subscription; later subscribers get the cached
        // completion or error.
        return completable.toObservable().replay(1).autoConnect().ignoreElements();
    }

    public static <T> Single<T> makeHot(Single<T> single) {
        // Later subscribers receive the cached value or error without rerunning the source.
        return single.toObservable().replay(1).autoConnect().firstOrError();
    }
}
