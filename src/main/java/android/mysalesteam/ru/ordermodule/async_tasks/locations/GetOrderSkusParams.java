/*
 * Carries the id of one sent order to GetOrderSkusTask, which puts it into an OrderSkusGet
 * request.
 */
package android.mysalesteam.ru.ordermodule.async_tasks.locations;

import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTaskerParams;

public class GetOrderSkusParams extends AsyncTaskerParams {
    private final long mOrderId;

    public GetOrderSkusParams(long orderId) {
        mOrderId = orderId;
    }

    public long getOrderId() {
        return mOrderId;
    }
}
