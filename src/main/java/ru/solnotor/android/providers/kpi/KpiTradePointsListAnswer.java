/*
 * Answer listing KPI trade points read from the "locations" JSON key. Each trade point holds an
 * id, name, address, progress, fact, plan, external id and unit. It is written to and read from a
 * Parcel in one shared field order, and it sorts by name.
 */
package ru.solnotor.android.providers.kpi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.solnotor.android.models.json.DefaultMstAnswer;

public class KpiTradePointsListAnswer extends DefaultMstAnswer{
    @SerializedName("locations")
    private ArrayList<TradePoint> tradePoints;


    public ArrayList<TradePoint> getTradePoints() {
        return tradePoints;
    }

    public static class TradePoint implements Parcelable, Comparable<TradePoint> {
        public static final String EXTRA = "kpi_location";
        public long id;
        public String name;
        public String address;
        public int progress;
        public String fact;
        public String plan;
        public String externalId;
        public String unit;

        /**
         * Reads id, name, address, progress, externalId, unit, fact, plan. This matches
         * writeToParcel but not the order the fields are declared in, so both methods must change
         * together.
         */
        TradePoint(Parcel in) {
            id = in.readLong();
            name = in.readString();
            address = in.readString();
            progress = in.readInt();
            externalId = in.readString();
            unit = in.readString();
            fact = in.readString();
            plan = in.readString();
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

        public int getPercent() {
            return progress;
        }

        public String getFact() {
            return fact;
        }

        public String getPlan() {
            return plan;
        }

        public String getExternalId() {
            return externalId;
        }

        public String getUnit() {
            return unit;
        }

        /**
         * Lets Android rebuild trade points, or empty arrays of a given size, from Parcel data
         * using the constructor above.
         */
        public static final Parcelable.Creator<TradePoint> CREATOR
                = new Parcelable.Creator<TradePoint>() {
            public TradePoint createFromParcel(Parcel in) {
                return new TradePoint(in);
            }

            public TradePoint[] newArray(int size) {
                return new TradePoint[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(name);
            dest.writeString(address);
            dest.writeInt(progress);
            dest.writeString(externalId);
            dest.writeString(unit);
            dest.writeString(fact);
            dest.writeString(plan);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public int compareTo(TradePoint o) {
            // A point with a null name compares as smaller. Otherwise names compare with
            // String.compareTo, which is case-sensitive, so "Zeta" sorts before "alpha".
            if (name == null)
                return -1;
            else if (o.name == null)
                return 1;
            else return name.compareTo(o.name);
        }
    }
}
