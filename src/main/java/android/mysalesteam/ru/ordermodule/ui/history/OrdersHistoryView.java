/*
 * Screen contract for a store's order history list: showing the orders, loading and empty states,
 * and network or session errors, each in a plain and a floating form.
 */
package android.mysalesteam.ru.ordermodule.ui.history;

import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;
import android.mysalesteam.ru.ordermodule.ui.BaseView;

import java.util.List;

public interface OrdersHistoryView extends BaseView {
    void showHistory(List<HistoricalOrder> orders);

    void showProgress();

    void hideProgress();

    void showEmpty();

    void showError();

    void showSessionError();

    void showFloatingError();

    void showFloatingSessionError();
}
