/*
 * Describes one report schema available at a trade point: its name, its ids and the date of the
 * last report, mapped from JSON by SerializedName. The disabled flag is local state layered on the
 * parsed data. The constructor lets code build an instance without JSON.
 */
package ru.solnotor.android.models.json;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class SchemaInfo {
    @SerializedName("name")
    private String name;

    @SerializedName("location_id")
    private long tradePointId;

    @SerializedName("id")
    private long schemeId;

    @SerializedName("last_checkin_date")
    private DateTime lastReportDate;

    /**
     * transient makes Gson skip this field in both directions, so it is false after parsing and
     * only setDisabled changes it.
     */
    private transient /* don't serialize natively */
    boolean disabled;

    /**
     * The argument order is tradePointId, name, schemeId, which differs from the toString order.
     * lastReportDate is not set here, so getDate returns null for instances built this way.
     */
    public SchemaInfo(final long tradePointId, final String name, final long schemeId) {
        this.tradePointId = tradePointId;
        this.name = name;
        this.schemeId = schemeId;
    }

    @Override
    public String toString() {
        // Prints schemeId, name, tradePointId in that order. For example, new SchemaInfo(42,
        // "Photo", 7) prints 7, then [ Photo ], then 42.
        return String.format("Схема id: %d [ %s ], tradePointId: %d", schemeId, name, tradePointId);
    }

    public String getName() {
        return name;
    }

    public long getTradePointId() {
        return tradePointId;
    }

    public long getSchemeId() {
        return schemeId;
    }

    public DateTime getDate() {
        return lastReportDate;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disable) {
        disabled = disable;
    }
}
