/*
 * Carries a trade point's ids, name and address between screens as a Parcelable. The two ids are
 * fixed at construction, while name and address are set through the Builder and may stay null.
 */
package ru.solnotor.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A trade point as the events screens need it: its ids, name and address. Built with
 * {@link Builder} and handed to EventsActivity in an Intent.
 */
public class Location implements Parcelable {

    private final long tradePointId;
    private final String externalId;
    /**
     * Not final so that the Builder can set it after construction.
     */
    private String name;
    private String address;

    private Location(long tradePointId, String externalId) {
        this.tradePointId = tradePointId;
        this.externalId = externalId;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other shifts every later field.
     */
    protected Location(Parcel in) {
        tradePointId = in.readLong();
        externalId = in.readString();
        name = in.readString();
        address = in.readString();
    }

    public long getTradePointId() {
        return tradePointId;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
     * Android uses this to recreate a Location from an Intent's extras.
     */
    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    /**
     * build returns the very object the Builder has been filling, not a copy, so calls made on the
     * Builder after build still change it.
     */
    public static class Builder {
        private final Location location;

        public Builder(long tradePointId, String externalId) {
            location = new Location(tradePointId, externalId);
        }

        public Builder name(String name) {
            location.name = name;
            return this;
        }

        public Builder address(String address) {
            location.address = address;
            return this;
        }

        public Location build() {
            return location;
        }
    }
}
