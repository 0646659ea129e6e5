/*
 * Parsed body of a single-order request: the order with SKUs.
 */
package android.mysalesteam.ru.ordermodule.network.responses;

import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;

public class OrderSkusAnswer {
    public HistoricalOrder order;
}
