/*
 * An immutable cluster item whose name and address are given to the clustering library as title
 * and snippet. The four-argument constructor passes null for both. Writing to a Parcel and reading
 * back go through the same six fields in the same order.
 */
package ru.solnotor.android.helpers.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A trade point's marker on a manager's map; name and address are null when it is read from the
 * map database's marker columns only.
 */
public class MapMarker implements Parcelable, ClusterItem {

    private final int tradePointId;
    private final String name;
    private final String address;
    private final LatLng position;
    private final int visualStatus;

    public MapMarker(int tradePointId, double latitude, double longitude, int visualStatus) {
        this(tradePointId, null, null, latitude, longitude, visualStatus);
    }

    public MapMarker(int tradePointId, String name, String address, double latitude, double longitude, int visualStatus) {
        this.tradePointId = tradePointId;
        this.name = name;
        this.address = address;
        // The coordinates are held only as this LatLng. They are written back out from its
        // latitude and longitude.
        this.position = new LatLng(latitude, longitude);
        this.visualStatus = visualStatus;
    }

    public int getTradePointId() {
        return tradePointId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        // For a marker made with the four-argument constructor this is null, so the cluster item
        // has no title.
        return name;
    }

    @Override
    public String getSnippet() {
        return address;
    }

    public int getVisualStatus() {
        return visualStatus;
    }

    protected MapMarker(Parcel in) {
        // Java evaluates arguments left to right, so the reads follow the order they were written:
        // int, string, string, double, double, int.
        this(in.readInt(), in.readString(), in.readString(), in.readDouble(), in.readDouble(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor. Swapping two writes would put
        // values into the wrong fields when the marker is read back.
        dest.writeInt(tradePointId);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeDouble(position.latitude);
        dest.writeDouble(position.longitude);
        dest.writeInt(visualStatus);
    }

    @Override
    public int describeContents() {
        // None of the written fields is a file descriptor, so there are no special contents to
        // report.
        return 0;
    }

    /**
     * Android looks up this static field to rebuild markers from a Parcel.
     */
    public static final Creator<MapMarker> CREATOR = new Creator<MapMarker>() {
        @Override
        public MapMarker createFromParcel(Parcel in) {
            return new MapMarker(in);
        }

        @Override
        public MapMarker[] newArray(int size) {
            return new MapMarker[size];
        }
    };
}
