/*
 * Carries one subordinate of StatisticsJson's list through a Parcel; StatisticsJson writes the
 * list with writeTypedList and rebuilds it through CREATOR. The constructor reads an int and four
 * strings in the same order writeToParcel writes them.
 */
package ru.solnotor.android.models.json.statistics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A subordinate listed on a scorecard, whose own scorecard opens on a tap.
 */
public class SubordinateStatisticsJson implements Parcelable {

    /**
     * An int here, so it is read with readInt; changing it to a long means changing readInt and
     * writeInt together.
     */
    private int employeeId;
    private String name;
    private String role;
    private String region;
    private String regionCode;

    protected SubordinateStatisticsJson(Parcel in) {
        employeeId = in.readInt();
        name = in.readString();
        role = in.readString();
        region = in.readString();
        regionCode = in.readString();
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionCode() {
        return regionCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // name, role, region and regionCode may be null; each one comes back as null after the
        // round trip.
        dest.writeInt(employeeId);
        dest.writeString(name);
        dest.writeString(role);
        dest.writeString(region);
        dest.writeString(regionCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubordinateStatisticsJson> CREATOR = new Creator<SubordinateStatisticsJson>() {
        @Override
        public SubordinateStatisticsJson createFromParcel(Parcel in) {
            return new SubordinateStatisticsJson(in);
        }

        @Override
        public SubordinateStatisticsJson[] newArray(int size) {
            return new SubordinateStatisticsJson[size];
        }
    };
}
