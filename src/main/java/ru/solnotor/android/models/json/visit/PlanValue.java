package ru.solnotor.android.models.json.visit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The planned value of one question from a planned values set: type 0 is a specific value, 1 a
 * from-to range, 2 a lower bound only, 3 an upper bound only.
 */
public class PlanValue implements Parcelable {

    private int type;
    private Value value;

    public PlanValue(int type, Value value) {
        this.type = type;
        this.value = value;
    }

    protected PlanValue(Parcel in) {
        type = in.readInt();
        value = in.readParcelable(Value.class.getClassLoader());
    }

    public int getType() {
        return type;
    }

    public Value getValue() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(value, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlanValue> CREATOR = new Creator<PlanValue>() {
        @Override
        public PlanValue createFromParcel(Parcel in) {
            return new PlanValue(in);
        }

        @Override
        public PlanValue[] newArray(int size) {
            return new PlanValue[size];
        }
    };
}
