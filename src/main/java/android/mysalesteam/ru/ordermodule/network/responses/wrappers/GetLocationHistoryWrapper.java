/*
 * Task result carrying a store's order history when successful.
 */
package android.mysalesteam.ru.ordermodule.network.responses.wrappers;

import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;

import java.util.List;

public class GetLocationHistoryWrapper extends DefaultResponseWrapper<List<HistoricalOrder>> {
}
