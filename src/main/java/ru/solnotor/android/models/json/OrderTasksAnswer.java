package ru.solnotor.android.models.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goal of a legacy report. Reports only carry their goals through a Parcel; nothing reads a
 * goal's content.
 */
public class OrderTasksAnswer implements Parcelable {

    public OrderTasksAnswer() {
    }

    protected OrderTasksAnswer(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderTasksAnswer> CREATOR = new Creator<OrderTasksAnswer>() {
        @Override
        public OrderTasksAnswer createFromParcel(Parcel in) {
            return new OrderTasksAnswer(in);
        }

        @Override
        public OrderTasksAnswer[] newArray(int size) {
            return new OrderTasksAnswer[size];
        }
    };
}
