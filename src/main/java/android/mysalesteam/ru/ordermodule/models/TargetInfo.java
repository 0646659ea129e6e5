/*
 * Carries the visit target across Android component boundaries: external id, address, signboard,
 * user, timezone and visit id. It implements Parcelable by hand, with writeToParcel and the
 * private Parcel constructor handling the same six fields in the same order. CREATOR is the static
 * hook Android uses to rebuild instances. Timezone and visit id have no setters, so they stay as
 * constructed.
 */
package android.mysalesteam.ru.ordermodule.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TargetInfo implements Parcelable {
    private String mExternalId;
    private String mAddress;
    private String mSignboard;
    private String mUser;
    private long mVisitId;

    private String mTimezone;


    /**
     * Delegates with visitId 0 for targets that have no visit.
     */
    public TargetInfo(String externalId, String address, String signboard, String user, String timezone) {
        this(externalId, address, signboard, user,timezone, 0);
    }

    public TargetInfo(String externalId, String address, String signboard, String user, String timezone, long visitId) {
        mExternalId = externalId;
        mAddress = address;
        mSignboard = signboard;
        mUser = user;
        mVisitId = visitId;
        this.mTimezone=timezone;
    }

    public String getExternalId() { return mExternalId; }
    public String getAddress() { return mAddress; }
    public String getSignboard() { return mSignboard; }
    public String getUser() { return mUser; }
    public String getTimezone() { return mTimezone; }
    public long getVisitId() { return mVisitId; }

    public void setExternalId(String value) { mExternalId = value; }
    public void setAddress(String value) { mAddress = value; }
    public void setSignboard(String value) { mSignboard = value; }
    public void setUser(String value) { mUser = value; }

    /**
     * Must read in exactly the order writeToParcel writes: four strings, then the long, then
     * timezone. Reordering either side shifts every later field.
     */
    private TargetInfo(Parcel in) {
        this.mExternalId = in.readString();
        this.mAddress = in.readString();
        this.mSignboard = in.readString();
        this.mUser = in.readString();
        this.mVisitId = in.readLong();
        this.mTimezone = in.readString();
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the visit id between user and timezone, and the private constructor mirrors this
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mExternalId);
        dest.writeString(mAddress);
        dest.writeString(mSignboard);
        dest.writeString(mUser);
        dest.writeLong(mVisitId);
        dest.writeString(mTimezone);
    }

    /**
     * Android looks up this public static field to recreate instances from a Parcel and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<TargetInfo> CREATOR
            = new Parcelable.Creator<TargetInfo>() {
        public TargetInfo createFromParcel(Parcel in) {
            return new TargetInfo(in);
        }

        public TargetInfo[] newArray(int size) {
            return new TargetInfo[size];
        }
    };

    @Override
    public String toString() {
        return "TargetInfo{" +
                "mExternalId='" + mExternalId + '\'' +
                ", mAddress='" + mAddress + '\'' +
                ", mSignboard='" + mSignboard + '\'' +
                ", mUser='" + mUser + '\'' +
                ", mVisitId=" + mVisitId +
                ", mTimezone='" + mTimezone + '\'' +
                '}';
    }
}
