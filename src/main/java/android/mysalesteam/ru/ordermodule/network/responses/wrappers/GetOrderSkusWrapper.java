/*
 * Task result carrying one sent order with its SKUs.
 */
package android.mysalesteam.ru.ordermodule.network.responses.wrappers;

import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;

public class GetOrderSkusWrapper extends DefaultResponseWrapper<HistoricalOrder> {
}
