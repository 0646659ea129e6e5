/*
 * Supplies an RxJava Observable of Filter values for consumers to subscribe to.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.common;

import android.mysalesteam.ru.ordermodule.models.skuproblems.Filter;

import io.reactivex.Observable;

public interface FilterProvider {
    Observable<Filter> getFilterSource();
}
