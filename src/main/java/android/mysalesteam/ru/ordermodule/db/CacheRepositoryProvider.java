/*
 * Lazily creates one process-wide draft repository over OrderDataBase. A draft is saved as the
 * order's JSON encrypted with the kit's current cipher, and read back by decrypting and parsing
 * it; a draft that fails either step reads as null. reEncryptCache moves every draft from one
 * cipher to another in one batch save, and drops the whole database if any step fails.
 */
package android.mysalesteam.ru.ordermodule.db;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.models.Order;
import android.mysalesteam.ru.ordermodule.models.OrderCache;
import android.mysalesteam.ru.ordermodule.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Order drafts kept in OrderDataBase as the order's JSON, encrypted with the kit's cipher.
 */
public class CacheRepositoryProvider {

    private static ICacheRepository sRepository;

    /**
     * Synchronized so concurrent first calls get the same instance.
     */
    public static synchronized ICacheRepository getRepository() {
        if (sRepository == null) {
            sRepository = new CacheRepository(new OrderDataBase());
        }
        return sRepository;
    }

    static class CacheRepository implements ICacheRepository {

        private final OrderDataBase mDataBase;

        CacheRepository(OrderDataBase dataBase) {
            mDataBase = dataBase;
        }

        @Override
        public Order getOrder(String storeId) {
            OrderCache cache = mDataBase.getOrder(storeId);
            if (cache == null) {
                return null;
            }
            // Any runtime failure in decrypting or parsing is logged and returned as null, the
            // same result as a missing draft.
            try {
                String json = OrderKit.getInstance().getCipher().decrypt(cache.getOrder());
                return JsonParser.getParser().fromJson(json, Order.class);
            } catch (RuntimeException e) {
                OrderKit.getInstance().getLogger().logException(CacheRepository.class, "failed to read saved order", e);
                return null;
            }
        }

        @Override
        public void saveOrder(Order order) {
            // The order's store id becomes the draft's key, the value getOrder and deleteOrder
            // take.
            String encrypted = OrderKit.getInstance().getCipher().encrypt(order.toJsonString());
            mDataBase.saveOrder(new OrderCache(order.getStoreId(), encrypted));
        }

        @Override
        public void deleteOrder(String storeId) {
            mDataBase.deleteOrder(storeId);
        }

        @Override
        public boolean reEncryptCache(OrderKit.OrderCipher oldCipher, OrderKit.OrderCipher newCipher) {
            try {
                // All drafts are re-encrypted in memory first and written in one saveOrders call,
                // so nothing is written when a decrypt fails partway.
                List<OrderCache> reEncrypted = new ArrayList<>();
                for (OrderCache cache : mDataBase.getAllOrders()) {
                    String json = oldCipher.decrypt(cache.getOrder());
                    // A null decrypt result counts as a failure, not only a thrown exception.
                    if (json == null) {
                        throw new IllegalStateException("order of " + cache.getLocationExternalId() + " can't be decrypted");
                    }
                    reEncrypted.add(new OrderCache(cache.getLocationExternalId(), newCipher.encrypt(json)));
                }
                if (mDataBase.saveOrders(reEncrypted)) {
                    return true;
                }
            } catch (RuntimeException e) {
                OrderKit.getInstance().getLogger().logException(CacheRepository.class, "failed to re-encrypt saved orders", e);
            }
            // Reached after a thrown error or a false saveOrders; every draft is then dropped and
            // false returned.
            mDataBase.drop();
            return false;
        }
    }
}
