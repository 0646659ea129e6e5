/*
 * Holds one trade point of MerchDateJson's visited or unvisited lists and carries it through a
 * Parcel. The constructor reads the six fields in exactly the order writeToParcel writes them: a
 * long, four strings, then a double. MerchDateJson writes whole lists of these with writeTypedList
 * and rebuilds them through CREATOR, so this layout is part of that class's layout too.
 */
package ru.solnotor.android.models.json.statistics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A trade point on a merchandiser's scorecard; planned is "1" or "0", ttWorktime is in hours.
 */
public class MerchPointJson implements Parcelable {

    private long locationId;
    private String locationExtId;
    private String name;
    private String address;
    /**
     * Kept as text, not a boolean, so any check on it must compare strings.
     */
    private String planned;
    private double ttWorktime;

    protected MerchPointJson(Parcel in) {
        locationId = in.readLong();
        locationExtId = in.readString();
        name = in.readString();
        address = in.readString();
        planned = in.readString();
        ttWorktime = in.readDouble();
    }

    public long getLocationId() {
        return locationId;
    }

    public String getLocationExtId() {
        return locationExtId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPlanned() {
        return planned;
    }

    public double getTtWorktime() {
        return ttWorktime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // locationId goes first as a long, eight bytes; reading it with readInt would shift every
        // later field.
        dest.writeLong(locationId);
        dest.writeString(locationExtId);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(planned);
        dest.writeDouble(ttWorktime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MerchPointJson> CREATOR = new Creator<MerchPointJson>() {
        @Override
        public MerchPointJson createFromParcel(Parcel in) {
            return new MerchPointJson(in);
        }

        @Override
        public MerchPointJson[] newArray(int size) {
            return new MerchPointJson[size];
        }
    };
}
