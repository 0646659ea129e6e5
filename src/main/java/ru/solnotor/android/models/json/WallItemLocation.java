/*
 * Holds one location of a wall item (id, external id, name, address, type and category) and lets
 * Android pass it between components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order,
 * so the two must always change together. The no-argument constructor leaves the numeric id at 0
 * and every string null.
 */
package ru.solnotor.android.models.json;

import android.os.Parcel;
import android.os.Parcelable;

public class WallItemLocation implements Parcelable {

    private long id;

    private String name;
    private String address;
    private String type;
    private String category;

    private String externalId;



    public WallItemLocation() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; swapping two reads would
     * silently put, for example, the name into externalId.
     */
    public WallItemLocation(Parcel parcel){
        id = parcel.readLong();
        externalId = parcel.readString();
        name = parcel.readString();
        address = parcel.readString();
        type = parcel.readString();
        category = parcel.readString();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    public String getExternalId() {
        return externalId;
    }

    @Override
    public String toString() {
        // Prints neither id nor externalId, so two locations that differ only there print the
        // same.
        return "WallItemLocation{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", type='" + type + '\'' +
                ", category='" + category + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(externalId);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(type);
        dest.writeString(category);
    }

    /**
     * Uses the raw Creator type, so code that calls it through the interface gets Object back and
     * must cast.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public WallItemLocation createFromParcel(Parcel source) {
            return new WallItemLocation(source);
        }

        @Override
        public WallItemLocation[] newArray(int size) {
            return new WallItemLocation[size];
        }
    };
}
