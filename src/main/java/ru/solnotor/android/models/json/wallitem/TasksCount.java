/*
 * Carries a feed item's task counts through a Parcel as two ints, active_count then total_count,
 * which the constructor reads back in that order.
 */
package ru.solnotor.android.models.json.wallitem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How many tasks a feed item's visit has: still active and in all.
 */
public class TasksCount implements Parcelable {

    private int active_count;
    private int total_count;

    protected TasksCount(Parcel in) {
        // Both fields are ints, so a swapped order reads back without error but with the counts
        // exchanged: 2 active of 5 would become 5 active of 2.
        active_count = in.readInt();
        total_count = in.readInt();
    }

    public int getActive_count() {
        return active_count;
    }

    public int getTotal_count() {
        return total_count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(active_count);
        dest.writeInt(total_count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TasksCount> CREATOR = new Creator<TasksCount>() {
        @Override
        public TasksCount createFromParcel(Parcel in) {
            return new TasksCount(in);
        }

        @Override
        public TasksCount[] newArray(int size) {
            return new TasksCount[size];
        }
    };
}
