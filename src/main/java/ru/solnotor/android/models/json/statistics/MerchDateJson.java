/*
 * Carries one period of a merchandiser's scorecard between screens as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the seven fields in the same order. Each list is
 * stored through MerchPointJson's own writeToParcel and CREATOR, so a change to MerchPointJson's
 * layout must be made in both of its methods. Getters are the only access, and no setter or public
 * constructor exists.
 */
package ru.solnotor.android.models.json.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A merchandiser's period: visited and unvisited trade point counts (as text), hours worked, the
 * first start and the last finish (server times, null without visits) and the trade points.
 */
public class MerchDateJson implements Parcelable {

    private String ttVisited;
    private String ttUnvisited;
    private double ttWorktime;
    private String startWork;
    private String finishWork;
    private List<MerchPointJson> visitedLocations;
    private List<MerchPointJson> unvisitedLocations;

    protected MerchDateJson(Parcel in) {
        ttVisited = in.readString();
        ttUnvisited = in.readString();
        ttWorktime = in.readDouble();
        startWork = in.readString();
        finishWork = in.readString();
        // A list written as null comes back as null here, and an empty list comes back as an empty
        // ArrayList, so callers must check for null before iterating.
        visitedLocations = in.createTypedArrayList(MerchPointJson.CREATOR);
        unvisitedLocations = in.createTypedArrayList(MerchPointJson.CREATOR);
    }

    public String getTtVisited() {
        return ttVisited;
    }

    public String getTtUnvisited() {
        return ttUnvisited;
    }

    public double getTtWorktime() {
        return ttWorktime;
    }

    public String getStartWork() {
        return startWork;
    }

    public String getFinishWork() {
        return finishWork;
    }

    public List<MerchPointJson> getVisitedLocations() {
        return visitedLocations;
    }

    public List<MerchPointJson> getUnvisitedLocations() {
        return unvisitedLocations;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ttVisited);
        dest.writeString(ttUnvisited);
        // ttWorktime is a double, eight bytes, unlike the two counts before it, which are strings;
        // the constructor must read it with readDouble at this same position.
        dest.writeDouble(ttWorktime);
        dest.writeString(startWork);
        dest.writeString(finishWork);
        dest.writeTypedList(visitedLocations);
        dest.writeTypedList(unvisitedLocations);
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<MerchDateJson> CREATOR = new Creator<MerchDateJson>() {
        @Override
        public MerchDateJson createFromParcel(Parcel in) {
            return new MerchDateJson(in);
        }

        @Override
        public MerchDateJson[] newArray(int size) {
            return new MerchDateJson[size];
        }
    };
}
