/*
 * Wraps the Order that SendOrderTask serialises and posts; it keeps the reference, not a copy.
 */
package android.mysalesteam.ru.ordermodule.async_tasks.send_order;

import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTaskerParams;
import android.mysalesteam.ru.ordermodule.models.Order;

public class SendOrderParams extends AsyncTaskerParams {
    private final Order mOrder;

    public SendOrderParams(Order order) {
        mOrder = order;
    }

    public Order getOrder() {
        return mOrder;
    }
}
