/*
 * Parcelable result of loading events: the loaded events, an anchor id, the offset passed in and a
 * success flag. The parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so a new field must go at the same position in both. The boolean travels as an int, with 1
 * meaning true and anything else false.
 */
package ru.solnotor.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ru.solnotor.android.models.json.events.EventContent;

public class EventLoaderResult implements Parcelable {

    public ArrayList<EventContent> events = new ArrayList<>();
    public long anchorId;
    public int offset;
    public boolean isSuccess;

    public EventLoaderResult(int offset) {
        this.offset = offset;
    }

    protected EventLoaderResult(Parcel in) {
        events = in.createTypedArrayList(EventContent.CREATOR);
        anchorId = in.readLong();
        offset = in.readInt();
        isSuccess = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(events);
        dest.writeLong(anchorId);
        dest.writeInt(offset);
        dest.writeInt(isSuccess ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EventLoaderResult> CREATOR = new Creator<EventLoaderResult>() {
        @Override
        public EventLoaderResult createFromParcel(Parcel in) {
            return new EventLoaderResult(in);
        }

        @Override
        public EventLoaderResult[] newArray(int size) {
            return new EventLoaderResult[size];
        }
    };
}
