/*
 * Carries a feed item's rating, with its nested Actor, through a Parcel; RateAnswer holds one as
 * the rate the server returned. writeToParcel and the Parcel constructor handle an int, a string
 * and the Actor in the same order. Actor in turn writes a long and two strings. Only getters exist
 * on either class.
 */
package ru.solnotor.android.models.json.wallitem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The rating of a feed item: a value of 1 to 5, when it was given and who gave it.
 */
public class RateReport implements Parcelable {

    private int value;
    private String rated_at;
    private Actor actor;

    protected RateReport(Parcel in) {
        value = in.readInt();
        rated_at = in.readString();
        // readParcelable needs a class loader that can find Actor; when actor was null, the write
        // side stored a null and this read returns null.
        actor = in.readParcelable(Actor.class.getClassLoader());
    }

    public int getValue() {
        return value;
    }

    public String getRated_at() {
        return rated_at;
    }

    public Actor getActor() {
        return actor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
        dest.writeString(rated_at);
        // writeParcelable stores Actor's class name, followed by what Actor.writeToParcel writes.
        dest.writeParcelable(actor, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RateReport> CREATOR = new Creator<RateReport>() {
        @Override
        public RateReport createFromParcel(Parcel in) {
            return new RateReport(in);
        }

        @Override
        public RateReport[] newArray(int size) {
            return new RateReport[size];
        }
    };

    /**
     * The user who rated.
     */
    public static class Actor implements Parcelable {
        private long id;
        private String name;
        private String role;

        protected Actor(Parcel in) {
            // id is a long; reading it with readInt would misalign name and role.
            id = in.readLong();
            name = in.readString();
            role = in.readString();
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRole() {
            return role;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(name);
            dest.writeString(role);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Actor> CREATOR = new Creator<Actor>() {
            @Override
            public Actor createFromParcel(Parcel in) {
                return new Actor(in);
            }

            @Override
            public Actor[] newArray(int size) {
                return new Actor[size];
            }
        };
    }
}
