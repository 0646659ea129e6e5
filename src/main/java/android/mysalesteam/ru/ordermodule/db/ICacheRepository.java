package android.mysalesteam.ru.ordermodule.db;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.models.Order;

/**
 * The order drafts, one per store.
 */
public interface ICacheRepository {

    /**
     * Returns null when no draft is stored for the store.
     */
    Order getOrder(String storeId);

    void saveOrder(Order order);

    void deleteOrder(String storeId);

    /**
     * Re-encrypts every stored draft with the new cipher. On failure the drafts are dropped and
     * false is returned.
     */
    boolean reEncryptCache(OrderKit.OrderCipher oldCipher, OrderKit.OrderCipher newCipher);
}
