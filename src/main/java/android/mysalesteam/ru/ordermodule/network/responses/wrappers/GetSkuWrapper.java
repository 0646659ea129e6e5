/*
 * Task result carrying a list of SKUs when successful.
 */
package android.mysalesteam.ru.ordermodule.network.responses.wrappers;

import android.mysalesteam.ru.ordermodule.models.Sku;

import java.util.List;

public class GetSkuWrapper extends DefaultResponseWrapper<List<Sku>> {
}
