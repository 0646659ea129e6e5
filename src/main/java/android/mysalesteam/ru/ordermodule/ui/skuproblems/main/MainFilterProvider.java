/*
 * Broadcasts filter changes and replays the latest one to late subscribers. pullFilter pushes into
 * a PublishSubject, whose replay(1) view is connected at once. Anyone subscribing to
 * getFilterSource therefore gets the last filter immediately, then every later filter.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.main;

import android.mysalesteam.ru.ordermodule.models.skuproblems.Filter;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.common.FilterProvider;

import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.subjects.PublishSubject;

class MainFilterProvider implements FilterProvider {

    private final ConnectableObservable<Filter> filterObservable;
    private final PublishSubject<Filter> filterSubject;

    MainFilterProvider() {
        filterSubject = PublishSubject.create();
        filterObservable = filterSubject.replay(1);

        // Connecting here, before anyone subscribes, lets a filter pushed early still be cached
        // for later subscribers.
        filterObservable.connect();
    }

    @Override
    public Observable<Filter> getFilterSource() {
        return filterObservable;
    }

    public void pullFilter(Filter filter) {
        filterSubject.onNext(filter);
    }
}
