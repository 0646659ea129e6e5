/*
 * Holds the order being edited and mirrors every change to the cache repository. initOrder picks
 * the current order from an in-memory map keyed by store id and user, then from the repository by
 * store id, and otherwise builds a new one from the target info. Every other method reads mOrder,
 * so initOrder must run first. Mutators change the order in place and queue a save on one
 * background thread, so repository writes and deletes run in call order, off the caller's thread.
 * Read methods derive counts, totals and per-category sums from the current order's skus.
 */
package android.mysalesteam.ru.ordermodule.utils;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.db.ICacheRepository;
import android.mysalesteam.ru.ordermodule.models.CategoryCounter;
import android.mysalesteam.ru.ordermodule.models.Order;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OrderManager {
    /**
     * A shared instance; getInstance keeps the repository and logger from its first call and
     * ignores later arguments.
     */
    private static OrderManager instance;

    private ICacheRepository mCacheRepository;
    private OrderKit.OrderLogger mLogger;

    private Order mOrder;
    /**
     * Keyed by the TagMaker tag; entries are never removed here, so a reset order stays cached as
     * the same object.
     */
    private Map<String, Order> mOrderMap = new HashMap<>();
    /**
     * One thread means queued saves and deletes run one at a time in submission order.
     */
    private final ExecutorService mSaveExecutor = Executors.newSingleThreadExecutor();

    private OrderManager(ICacheRepository cacheRepository, OrderKit.OrderLogger logger) {
        mCacheRepository = cacheRepository;
        mLogger = logger;
    }

    public static OrderManager getInstance(ICacheRepository cacheRepository, OrderKit.OrderLogger logger) {
        if (instance == null) {
            instance = new OrderManager(cacheRepository, logger);
        }
        return instance;
    }

    public void initOrder(TargetInfo targetInfo) {
        String tag = createTag(targetInfo.getExternalId(), targetInfo.getUser());
        mLogger.logInfo(OrderManager.class, "Getting saved order for tag " + tag);
        mOrder = mOrderMap.get(tag);
        if (mOrder == null) {
            mLogger.logInfo(OrderManager.class, "There is no saved order in ram. Getting from hard memory");
            mOrder = mCacheRepository.getOrder(targetInfo.getExternalId());
            if (mOrder == null) {
                mLogger.logInfo(OrderManager.class, "There is no saved order in hard memory. Create new order for location");
                mOrder = createOrder(targetInfo);
                //Draft will be saved in db after first change in sku
            }
            // Loaded and newly created orders are both cached, so the next initOrder for this tag
            // skips the repository.
            mOrderMap.put(tag, mOrder);
        }
        mLogger.logInfo(OrderManager.class, "Order is: " + mOrder.toJsonString());
    }

    public void onSkuQuantityChanged(Sku sku, boolean shouldRemoveNulls) {
        //Find sku in order. If in order sku exist - update it if there is quantity, or remove it from order if there is 0 quantity and nulls should be removed
        //If not exist - just add if quantity != 0
        Sku orderSku = mOrder.getSkuById(sku.getExternalId());
        if (orderSku == null) {
            if (sku.getQuantity() != 0) {
                mOrder.addSku(sku);
            }
        } else {
            if (sku.getQuantity() != 0) {
                orderSku.setQuantity(sku.getQuantity());
                orderSku.setStock(sku.getStock());
            } else {
                orderSku.setQuantity(0);
                // With shouldRemoveNulls false, a zero-quantity line stays in the order until
                // removeNulls is called.
                if (shouldRemoveNulls) {
                    mOrder.removeSkuById(sku.getExternalId());
                }
            }
        }
        // Saves after every call, even when nothing changed.
        saveOrder();
    }

    /**
     * resetOrder queues a delete first, so the save queued afterwards runs later and the
     * repository ends up holding the draft.
     */
    public void addDraft(List<Sku> skus) {
        resetOrder();
        mOrder.setSkus(skus);
        saveOrder();
    }

    public void onOrderCommentaryUpdate(String commentary) {
        mOrder.setCommentary(commentary);
        saveOrder();
    }

    public void onDeliveryDateChanged(Calendar date) {
        mOrder.setDate(date);
        saveOrder();
    }

    public Calendar getDeliveryDate() {
        return mOrder.getDate();
    }

    /**
     * Copies quantities from the order onto the given skus and stock the other way; skus absent
     * from the order keep their own quantity.
     */
    public void bindWithOrder(List<Sku> skus) {
        for (Sku modelSku : skus) {
            // Find sku
            Sku orderSku = mOrder.getSkuById(modelSku.getExternalId());
            if (orderSku != null) {
                // Update it
                modelSku.setQuantity(orderSku.getQuantity());
                orderSku.setStock(modelSku.getStock());
            }
        }
    }

    public void removeNulls() {
        mOrder.removeNulls();
    }

    public List<Sku> getSkus() {
        return mOrder.getSkus();
    }

    public Order getOrder() {
        return mOrder;
    }

    public String getOrderCommentary() {
        return mOrder.getCommentary();
    }

    /**
     * Sums each line's value, including zero-quantity lines.
     */
    public float getValue() {
        float orderValue = 0;
        for (Sku sku : mOrder.getSkus()) {
            orderValue += sku.getValue();
        }
        return orderValue;
    }

    /**
     * Counts lines with positive quantity, e.g. quantities 2, 0 and 1.5 give 2.
     */
    public int getSkuCount() {
        int count = 0;
        for (Sku sku : mOrder.getSkus()) {
            if (sku.getQuantity() > 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sums only positive quantities, e.g. 2, 0 and 1.5 give 3.5.
     */
    public float getSkuAmount() {
        float count = 0;
        for (Sku sku : mOrder.getSkus()) {
            if (sku.getQuantity() > 0) {
                count += sku.getQuantity();
            }
        }
        return count;
    }

    public List<CategoryCounter> getSkuAmountByCategories() {
        // TreeMap keeps categories in natural string order; unlike getSkuAmount every quantity is
        // added, e.g. A:2, B:1, A:0.5 gives A 2.5 then B 1.
        Map<String, Float> map = new TreeMap<>();
        //Collect amount for each category
        for (Sku sku : mOrder.getSkus()) {
            Float count = map.get(sku.getCategory());
            float categoryQuantity = (count == null) ? sku.getQuantity() : count + sku.getQuantity();
            map.put(sku.getCategory(), categoryQuantity);
        }
        //Convert to our model
        List<CategoryCounter> list = new ArrayList<>();
        for (Map.Entry<String, Float> entry : map.entrySet()) {
            list.add(new CategoryCounter(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    /**
     * Zero-quantity lines count as content here, unlike isEmptyOrNulls.
     */
    public boolean isEmpty() {
        if (mOrder.getSkus() == null) {
            return true;
        } else {
            return mOrder.getSkus().isEmpty();
        }
    }

    /**
     * True when no line has a positive quantity, including an empty list.
     */
    public boolean isEmptyOrNulls() {
        int count = 0;
        for (Sku sku : mOrder.getSkus()) {
            if (sku.getQuantity() > 0) {
                count++;
            }
        }
        return count == 0;
    }

    /**
     * Writes on a single background thread so the caller is not blocked and writes keep their
     * order. The order is taken when the write is queued.
     */
    private void saveOrder() {
        // Only the reference is captured, so the write sees the order's state when the task runs.
        final Order order = mOrder;
        mSaveExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mCacheRepository.saveOrder(order);
            }
        });

    }

    /**
     * Quantities are zeroed before the list is cleared, so any other holder of these Sku objects
     * sees 0; null entries are skipped.
     */
    public void resetOrder() {
        for (Sku sku : mOrder.getSkus()) {
            if (sku != null) {
                sku.setQuantity(0);
            }
        }
        mOrder.getSkus().clear();
        mOrder.setCommentary("");
        mOrder.setDate(null);
        // The store id is read now so the queued delete targets this order even if mOrder changes
        // before it runs.
        final String storeId = mOrder.getStoreId();
        mSaveExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mCacheRepository.deleteOrder(storeId);
            }
        });
    }

    private String createTag(String extrnalId, String user) {
        return TagMaker.createTag(extrnalId, user);
    }

    /**
     * The new order is filled from the target and is not saved here.
     */
    private Order createOrder(TargetInfo targetInfo) {
        Order res = new Order();
        res.setStoreId(targetInfo.getExternalId());
        res.setAddress(targetInfo.getAddress());
        res.setSignboard(targetInfo.getSignboard());
        res.setUser(targetInfo.getUser());
        //ToDo setup target date
        return res;
    }
}
