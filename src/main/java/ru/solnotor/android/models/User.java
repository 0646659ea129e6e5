/*
 * Carries the picked employee's id and route id between screens as a Parcelable, built from the
 * KPI users answer.
 */
package ru.solnotor.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import ru.solnotor.android.providers.kpi.KpiUsersAnswer;

/**
 * The employee picked in the KPI hierarchy: their id and, in extra, their route.
 */
public class User implements Parcelable {

    public final long id;
    public final String extra;

    public User(KpiUsersAnswer.UserJson userJson) {
        id = userJson.getId();
        // The route id is stored under the name extra; nothing else is kept from the answer.
        extra = userJson.getRouteId();
    }

    /**
     * Reads in the order writeToParcel writes: id, then extra.
     */
    protected User(Parcel in) {
        id = in.readLong();
        extra = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
