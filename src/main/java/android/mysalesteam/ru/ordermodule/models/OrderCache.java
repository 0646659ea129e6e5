package android.mysalesteam.ru.ordermodule.models;

/**
 * One stored order draft: the store's external id and the order's JSON as stored (encrypted).
 */
public class OrderCache {
    private final String mLocationExternalId;
    private final String mOrder;

    public OrderCache(String locationExternalId, String order) {
        mLocationExternalId = locationExternalId;
        mOrder = order;
    }

    public String getLocationExternalId() {
        return mLocationExternalId;
    }

    public String getOrder() {
        return mOrder;
    }
}
