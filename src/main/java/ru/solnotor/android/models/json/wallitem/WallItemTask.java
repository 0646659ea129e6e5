package ru.solnotor.android.models.json.wallitem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The task part of a feed item. A feed item only carries it through a Parcel; nothing reads its
 * content.
 */
public class WallItemTask implements Parcelable {

    protected WallItemTask(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WallItemTask> CREATOR = new Creator<WallItemTask>() {
        @Override
        public WallItemTask createFromParcel(Parcel in) {
            return new WallItemTask(in);
        }

        @Override
        public WallItemTask[] newArray(int size) {
            return new WallItemTask[size];
        }
    };
}
