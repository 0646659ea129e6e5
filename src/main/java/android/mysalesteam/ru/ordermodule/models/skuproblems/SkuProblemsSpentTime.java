/*
 * Keeps a running total of milliseconds spent per category for one visit, user and store, with at
 * most one category open at a time. startTracking on a new category first closes the open
 * interval, adding now minus start to that category's total, and then records the new start from
 * the given synchronized clock. stopTracking closes the open interval and clears the current
 * category. A null or empty category passed to startTracking only stops tracking.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

import android.mysalesteam.ru.ordermodule.OrderKit;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 Описание: хранит информацию о потраченном времени на сбор информации о проблемах sku.
 */
public class SkuProblemsSpentTime {

    /**
     * The empty string marks that no category is open, and it also serves as the user and store id
     * of NO_VALUE.
     */
    private static final String EMPTY_CATEGORY = "";
    /**
     * Zero start means no interval is open. It is also the initial total given to a category that
     * is started without one.
     */
    private static final long EMPTY_TIME = 0L;

    /**
     * Shared placeholder. Its time map starts empty, as in instances made by the public
     * constructor.
     */
    public static final SkuProblemsSpentTime NO_VALUE = new SkuProblemsSpentTime();

    private final long visitId;
    private final String user;
    private final String storeId;

    /**
     * Holds one entry per category ever started, including a category whose only interval is still
     * open, which has just its initial value.
     */
    private Map<String, Long> categoryToTimeMillis;

    /**
     * currentCategory and startTime together describe the open interval, and an empty category
     * means none is open.
     */
    private String currentCategory = EMPTY_CATEGORY;
    private long startTime = EMPTY_TIME;

    private SkuProblemsSpentTime() {
        this.visitId = 0L;
        this.user = EMPTY_CATEGORY;
        this.storeId = EMPTY_CATEGORY;
        this.categoryToTimeMillis = new HashMap<>();
    }

    public SkuProblemsSpentTime(long visitId, String user, String storeId) {
        this.visitId = visitId;
        this.user = user;
        this.storeId = storeId;
        this.categoryToTimeMillis = new HashMap<>();
    }

    @Override
    public String toString() {
        return "SkuProblemsSpentTime{" +
                "visitId=" + visitId +
                ", user='" + user + '\'' +
                ", storeId='" + storeId + '\'' +
                ", categoryToTimeMillis=" + categoryToTimeMillis +
                ", currentCategory='" + currentCategory + '\'' +
                ", startTime=" + startTime +
                '}';
    }

    public long getVisitId() {
        return visitId;
    }

    public String getUser() {
        return user;
    }

    public String getStoreId() {
        return storeId;
    }

    /**
     * The view is read-only but backed by the live map, so totals added by later stopTracking
     * calls show through it.
     */
    public Map<String, Long> getCategoriesTimeMillis() {
        return Collections.unmodifiableMap(categoryToTimeMillis);
    }

    public void startTracking(String category,
                              OrderKit.OrderSynchronizedDateTime startTime) {
        trackCategory(category, EMPTY_TIME, startTime);
    }

    /**
     * initialTimeMillis seeds the total only when the category has no entry yet. For example,
     * starting "A" with 5000 and stopping 2000 ms later gives 7000; if "A" already held 1000, the
     * 5000 is ignored and the total becomes 3000.
     */
    public void startTracking(String category,
                              long initialTimeMillis,
                              OrderKit.OrderSynchronizedDateTime startTime) {
        trackCategory(category, initialTimeMillis, startTime);
    }

    public void stopTracking(OrderKit.OrderSynchronizedDateTime endTime) {
        if (!isStarted()) return;
        long currentTime = endTime.nowMillis() - startTime;
        // The entry always exists here because trackCategory puts it before opening an interval.
        long categoryTime = categoryToTimeMillis.get(currentCategory);
        categoryTime += currentTime;
        categoryToTimeMillis.put(currentCategory, categoryTime);
        // The reset makes isStarted false, so a second stopTracking returns at once and adds
        // nothing.
        currentCategory = EMPTY_CATEGORY;
        startTime = EMPTY_TIME;
    }

    private void trackCategory(String category,
                               long initialTimeMillis,
                               OrderKit.OrderSynchronizedDateTime startTime) {
        // A missing category closes any open interval, using the start clock's current time as its
        // end, and opens no new one.
        if (category == null || EMPTY_CATEGORY.equals(category)) {
            stopTracking(startTime);
            return;
        }
        // Restarting the category that is already open keeps the original start time and does not
        // apply initialTimeMillis.
        if (isStarted() && currentCategory.equals(category)) {
            return;
        }
        // The old category is closed at the same moment the new one opens. For example, with A
        // started at 1000 and a switch to B at 4000, A gains 3000 and B starts at 4000.
        stopTracking(startTime);
        if (!categoryToTimeMillis.containsKey(category)) {
            categoryToTimeMillis.put(category, initialTimeMillis);
        }
        this.startTime = startTime.nowMillis();
        this.currentCategory = category;
    }

    private boolean isStarted() {
        return currentCategory != null && !EMPTY_CATEGORY.equals(currentCategory);
    }

}
