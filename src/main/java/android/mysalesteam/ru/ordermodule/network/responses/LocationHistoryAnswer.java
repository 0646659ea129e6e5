/*
 * Parsed body of the order history request: the store's past orders.
 */
package android.mysalesteam.ru.ordermodule.network.responses;

import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;

import java.util.List;

public class LocationHistoryAnswer {
    public List<HistoricalOrder> history;
}
