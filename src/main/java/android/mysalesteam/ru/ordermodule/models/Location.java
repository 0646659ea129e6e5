/*
 * Describes one store location: its external id, address, signboard name and timezone. It also
 * carries a separately attached list of historical orders, which is null until setHistory is
 * called.
 */
package android.mysalesteam.ru.ordermodule.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Location {
    private String externalId;
    private String address;
    /**
     * Gson reads and writes this field under the JSON key "signboard_name" rather than the field
     * name.
     */
    @SerializedName("signboard_name")
    private String signboard;
    private String timezone;

    /**
     * The constructor never sets this, so getHistory returns null until a list is assigned.
     */
    private List<HistoricalOrder> mHistoricalOrder;

    public Location(String externalId, String address, String signboard, String timezone) {
        this.externalId=externalId;
        this.address=address;
        this.signboard=signboard;
        this.timezone=timezone;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getAddress() {
        return address;
    }

    public String getSignboard() {
        return signboard;
    }

    public String getTimezone() {
        return timezone;
    }

    public List<HistoricalOrder> getHistory() { return mHistoricalOrder; }
    public void setHistory(List<HistoricalOrder> value) { mHistoricalOrder = value; }
}
