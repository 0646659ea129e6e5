/*
 * An immutable value held in public final fields. It travels between components through a Parcel:
 * writeToParcel writes the long id and then the three strings, and the Parcel constructor reads
 * them back in that order.
 */
package ru.solnotor.android.helpers.map;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A team's trade point as the list under a tapped map marker shows it.
 */
public class TeamleaderTradePoint implements Parcelable {

    public final long tradePointId;
    public final String externalId;
    public final String name;
    public final String address;

    public TeamleaderTradePoint(long tradePointId, String externalId, String name, String address) {
        this.tradePointId = tradePointId;
        this.externalId = externalId;
        this.name = name;
        this.address = address;
    }

    protected TeamleaderTradePoint(Parcel in) {
        // Arguments are evaluated left to right, so the reads come in write order: the long, then
        // externalId, name and address.
        this(in.readLong(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order needs the same change in the Parcel constructor, or the strings
        // come back in the wrong fields.
        dest.writeLong(tradePointId);
        dest.writeString(externalId);
        dest.writeString(name);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances and arrays of them from a Parcel.
     */
    public static final Creator<TeamleaderTradePoint> CREATOR = new Creator<TeamleaderTradePoint>() {
        @Override
        public TeamleaderTradePoint createFromParcel(Parcel in) {
            return new TeamleaderTradePoint(in);
        }

        @Override
        public TeamleaderTradePoint[] newArray(int size) {
            return new TeamleaderTradePoint[size];
        }
    };
}
