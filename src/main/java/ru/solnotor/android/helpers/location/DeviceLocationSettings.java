/*
 * Immutable snapshot of whether the GPS and network location providers are switched on, made
 * Parcelable so it can be passed in Intents and Bundles.
 */
package ru.solnotor.android.helpers.location;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceLocationSettings implements Parcelable {

    public static final Parcelable.Creator<DeviceLocationSettings> CREATOR = new Parcelable.Creator<DeviceLocationSettings>() {
        public DeviceLocationSettings createFromParcel(Parcel in) {
            return new DeviceLocationSettings(in);
        }

        public DeviceLocationSettings[] newArray(int size) {
            return new DeviceLocationSettings[size];
        }
    };

    private final boolean gpsEnabled;
    private final boolean networkLocationEnabled;

    public DeviceLocationSettings(boolean gpsEnabled, boolean networkLocationEnabled) {
        this.gpsEnabled = gpsEnabled;
        this.networkLocationEnabled = networkLocationEnabled;
    }

    /**
     * Reads the two flags back in the order writeToParcel writes them; changing the order on only
     * one side would swap the values.
     */
    protected DeviceLocationSettings(Parcel in) {
        this.gpsEnabled = in.readByte() != 0;
        this.networkLocationEnabled = in.readByte() != 0;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Each flag takes one byte, 1 for true and 0 for false; any nonzero byte reads back as true.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.gpsEnabled ? 1 : 0));
        dest.writeByte((byte) (this.networkLocationEnabled ? 1 : 0));
    }

    @Override
    public String toString() {
        return "DeviceLocationSettings{" +
            "gpsEnabled=" + gpsEnabled +
            ", networkLocationEnabled=" + networkLocationEnabled +
            '}';
    }

    public boolean isGpsEnabled() {
        return gpsEnabled;
    }

    public boolean isNetworkLocationEnabled() {
        return networkLocationEnabled;
    }

}
