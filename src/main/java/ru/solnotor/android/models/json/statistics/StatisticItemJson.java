/*
 * Carries one row of a scorecard period's figures through a Parcel; PeriodJson holds a list of
 * these and writes it with writeTypedList. The Parcel constructor and writeToParcel walk all
 * eighteen fields in the same order. That order is three strings, four visit counts and the visits
 * ratio. Then route and loca each have a planned count, a fact count and a ratio, followed by two
 * more ratios and two hour values. No setter exists.
 */
package ru.solnotor.android.models.json.statistics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The figures of one period for a team, or for one agency or merchandiser type of it
 * (dimensionType names which; null for the team's total). Ratios are percents, times are hours.
 */
public class StatisticItemJson implements Parcelable {

    private String dimensionType;
    private String dimensionMerchTypeOrAgencyName;
    private String name;
    private int plannedCount;
    private int factCount;
    private int unplannedCount;
    private int allVisits;
    /**
     * A float, so a percent such as 87.5 keeps its fraction.
     */
    private float visitsRatio;
    private int routePlanned;
    private int routeFact;
    private float routeRatio;
    private int locaPlanned;
    private int locaFact;
    private float locaRatio;
    private float startedMorningRatio;
    private float finishedEveningRatio;
    private double factSalePointTimeHrs;
    private double factTravelTimeHrs;

    protected StatisticItemJson(Parcel in) {
        dimensionType = in.readString();
        dimensionMerchTypeOrAgencyName = in.readString();
        name = in.readString();
        // An int and a float each take four bytes in a Parcel, so reading them in the wrong order
        // raises no error. If routeRatio were read with readInt, it would get the raw bits of the
        // float, and every later field would still line up, hiding the mistake.
        plannedCount = in.readInt();
        factCount = in.readInt();
        unplannedCount = in.readInt();
        allVisits = in.readInt();
        visitsRatio = in.readFloat();
        routePlanned = in.readInt();
        routeFact = in.readInt();
        routeRatio = in.readFloat();
        locaPlanned = in.readInt();
        locaFact = in.readInt();
        locaRatio = in.readFloat();
        startedMorningRatio = in.readFloat();
        finishedEveningRatio = in.readFloat();
        // The two hour values are doubles, eight bytes each, and they close the layout; a field
        // added to the class must be appended in both methods at the same position.
        factSalePointTimeHrs = in.readDouble();
        factTravelTimeHrs = in.readDouble();
    }

    public String getDimensionType() {
        return dimensionType;
    }

    public String getDimensionMerchTypeOrAgencyName() {
        return dimensionMerchTypeOrAgencyName;
    }

    public String getName() {
        return name;
    }

    public int getPlannedCount() {
        return plannedCount;
    }

    public int getFactCount() {
        return factCount;
    }

    public int getUnplannedCount() {
        return unplannedCount;
    }

    public int getAllVisits() {
        return allVisits;
    }

    public float getVisitsRatio() {
        return visitsRatio;
    }

    public int getRoutePlanned() {
        return routePlanned;
    }

    public int getRouteFact() {
        return routeFact;
    }

    public float getRouteRatio() {
        return routeRatio;
    }

    public int getLocaPlanned() {
        return locaPlanned;
    }

    public int getLocaFact() {
        return locaFact;
    }

    public float getLocaRatio() {
        return locaRatio;
    }

    public float getStartedMorningRatio() {
        return startedMorningRatio;
    }

    public float getFinishedEveningRatio() {
        return finishedEveningRatio;
    }

    public double getFactSalePointTimeHrs() {
        return factSalePointTimeHrs;
    }

    public double getFactTravelTimeHrs() {
        return factTravelTimeHrs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null; writeString records that and readString returns null, which the
        // team total's null dimensionType relies on.
        dest.writeString(dimensionType);
        dest.writeString(dimensionMerchTypeOrAgencyName);
        dest.writeString(name);
        dest.writeInt(plannedCount);
        dest.writeInt(factCount);
        dest.writeInt(unplannedCount);
        dest.writeInt(allVisits);
        dest.writeFloat(visitsRatio);
        dest.writeInt(routePlanned);
        dest.writeInt(routeFact);
        dest.writeFloat(routeRatio);
        dest.writeInt(locaPlanned);
        dest.writeInt(locaFact);
        dest.writeFloat(locaRatio);
        dest.writeFloat(startedMorningRatio);
        dest.writeFloat(finishedEveningRatio);
        dest.writeDouble(factSalePointTimeHrs);
        dest.writeDouble(factTravelTimeHrs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StatisticItemJson> CREATOR = new Creator<StatisticItemJson>() {
        @Override
        public StatisticItemJson createFromParcel(Parcel in) {
            return new StatisticItemJson(in);
        }

        @Override
        public StatisticItemJson[] newArray(int size) {
            return new StatisticItemJson[size];
        }
    };
}
