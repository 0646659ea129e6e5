/*
 * Carries a wait counter and a list of photo links for a wall item, and can be sent through an
 * Android Parcel. The Parcel constructor reads the same two values, in the same order, that
 * writeToParcel writes.
 */
package ru.solnotor.android.models.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class WallItemPhotos implements Parcelable{
    private int waiting;
    private String[] links;

    public WallItemPhotos() {
    }


    /**
     * createStringArray is the counterpart of writeStringArray, so the links array is rebuilt with
     * the same length and order it had when it was written.
     */
    public WallItemPhotos(Parcel parcel){
        waiting = parcel.readInt();
        links = parcel.createStringArray();
    }

    public int getWaiting() {
        return waiting;
    }

    public String[] getLinks() {
        return links;
    }

    @Override
    public String toString() {
        return "WallItemPhotos{" +
                "waiting=" + waiting +
                ", links=" + Arrays.toString(links) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(waiting);
        dest.writeStringArray(links);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public WallItemPhotos createFromParcel(Parcel source) {
            return new WallItemPhotos(source);
        }

        @Override
        public WallItemPhotos[] newArray(int size) {
            return new WallItemPhotos[size];
        }
    };
}
