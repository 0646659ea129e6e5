package android.mysalesteam.ru.ordermodule.models;

import java.util.List;

/**
 * A sent order as the server keeps it: its id, when it was made (ISO 8601), its total and its
 * SKUs with the quantities ordered.
 */
public class HistoricalOrder {
    private long id;
    private String date;
    private float value;
    private List<Sku> skus;

    public long getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public float getValue() {
        return value;
    }

    public List<Sku> getSkus() {
        return skus;
    }
}
