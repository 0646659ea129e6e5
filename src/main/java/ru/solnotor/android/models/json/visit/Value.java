/*
 * Holds the text bounds of a PlanValue and carries them through a Parcel in the order from, to,
 * specific. The Parcel constructor delegates to the public one, whose parameters are in that same
 * order.
 */
package ru.solnotor.android.models.json.visit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The bounds of a planned value, as text; those its type does not use are null.
 */
public class Value implements Parcelable {

    private String from;
    private String to;
    private String specific;

    public Value(String from, String to, String specific) {
        this.from = from;
        this.to = to;
        this.specific = specific;
    }

    protected Value(Parcel in) {
        // Java evaluates the arguments left to right, so the three readString calls fill from, to
        // and specific in the order writeToParcel wrote them.
        this(in.readString(), in.readString(), in.readString());
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getSpecific() {
        return specific;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(specific);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Value> CREATOR = new Creator<Value>() {
        @Override
        public Value createFromParcel(Parcel in) {
            return new Value(in);
        }

        @Override
        public Value[] newArray(int size) {
            return new Value[size];
        }
    };
}
