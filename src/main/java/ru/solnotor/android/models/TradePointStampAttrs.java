/*
 * Parcelable group of four trade point attributes: external id, name, address and timezone. It is
 * built either from an IVisit or from an order module TargetInfo. All four are strings, parceled
 * and read back in that same order.
 */
package ru.solnotor.android.models;

import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.os.Parcel;
import android.os.Parcelable;

import ru.solnotor.android.models.baseReport.IVisit;

public class TradePointStampAttrs implements Parcelable {

    private String externalId;
    private String name;
    private String address;
    private String timezone;

    public TradePointStampAttrs(String externalId, String name, String address, String timezone) {
        this.externalId = externalId;
        this.name = name;
        this.address = address;
        this.timezone = timezone;
    }

    /**
     * Reads the four values from the visit once, when this is called; the new object keeps those
     * strings and does not follow later changes to the visit.
     */
    public static TradePointStampAttrs create(IVisit iVisit) {
        return new TradePointStampAttrs(
                iVisit.getExternalId(),
                iVisit.getName(),
                iVisit.getAddress(),
                iVisit.getTimezone()
        );
    }

    /**
     * For a TargetInfo, the name comes from its signboard, while the other three fields map by
     * name.
     */
    public static TradePointStampAttrs create(TargetInfo targetInfo) {
        return new TradePointStampAttrs(
                targetInfo.getExternalId(),
                targetInfo.getSignboard(),
                targetInfo.getAddress(),
                targetInfo.getTimezone()
        );
    }

    public String getExternalId() {
        return externalId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getTimezone() {
        return timezone;
    }

    /**
     * Must read in exactly the order writeToParcel writes. Because all four values are strings,
     * swapping two reads would silently exchange their values instead of failing.
     */
    protected TradePointStampAttrs(Parcel in) {
        externalId = in.readString();
        name = in.readString();
        address = in.readString();
        timezone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(externalId);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(timezone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TradePointStampAttrs> CREATOR = new Creator<TradePointStampAttrs>() {
        @Override
        public TradePointStampAttrs createFromParcel(Parcel in) {
            return new TradePointStampAttrs(in);
        }

        @Override
        public TradePointStampAttrs[] newArray(int size) {
            return new TradePointStampAttrs[size];
        }
    };
}
