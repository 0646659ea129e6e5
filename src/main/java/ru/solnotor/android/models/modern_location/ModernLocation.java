/*
 * Represents a trade point as a map marker and visit target, holding its id, name, address,
 * coordinates, timezone and flags for today's visit and route plans. It is built from a visit,
 * from a raw server record or through its field constructor, and each source fills a different
 * subset of fields. Map clustering reads position, title and snippet from the location, name and
 * address, while the target interface reads the planned and visited flags. Instances travel
 * between Android components as Parcels, and writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package ru.solnotor.android.models.modern_location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.VisitInfo;
import ru.solnotor.android.models.baseReport.IVisit;

public class ModernLocation implements ClusterItem, ITarget {

    /**
     * Removed from raw addresses in the ModernLocationRaw constructor; String.replace drops every
     * occurrence, so "Россия, Москва" becomes "Москва".
     */
    private static final String REPLACE_COUNTRY = "Россия, ";

    private long tradePointId;
    private String externalId;
    private String name;
    private String address;
    private String date;
    private LatLng location;
    /**
     * Stays -1 unless restored from a parcel; getVisualStatus does not read it.
     */
    private int plannedVisualStatus = -1;
    private VisitInfo visitInfo;
    private String timezone;

    private boolean isVisitedByMyToday;
    private boolean isInMyRouteForToday;
    private boolean isInMyRouteForTomorrow;
    private boolean isInMyRoute;
    private boolean hasRoutes;

    /**
     * -1 until setDistance is called; it is carried through the parcel.
     */
    private float distance = -1f;

    /**
     * Leaves date, visitInfo, hasRoutes, distance and plannedVisualStatus at their defaults.
     */
    public ModernLocation(long tradePointId, String externalId, String name, String address, LatLng location, String timezone, boolean isVisitedByMyToday, boolean isInMyRouteForToday, boolean isInMyRouteForTomorrow, boolean isInMyRoute) {
        this.tradePointId = tradePointId;
        this.externalId = externalId;
        this.name = name;
        this.address = address;
        this.location = location;
        this.isVisitedByMyToday = isVisitedByMyToday;
        this.isInMyRouteForToday = isInMyRouteForToday;
        this.isInMyRouteForTomorrow = isInMyRouteForTomorrow;
        this.timezone = timezone;
        this.isInMyRoute = isInMyRoute;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch shifts every later
     * value. isInMyRoute is not in the parcel, so a restored instance has it false.
     */
    private ModernLocation(Parcel in) {
        tradePointId = in.readLong();
        externalId = in.readString();
        name = in.readString();
        address = in.readString();
        location = in.readParcelable(LatLng.class.getClassLoader());
        date = in.readString();
        plannedVisualStatus = in.readInt();
        visitInfo = in.readParcelable(VisitInfo.class.getClassLoader());
        isVisitedByMyToday = in.readByte() != 0;
        distance = in.readFloat();
        timezone = in.readString();
        isInMyRouteForToday = in.readByte() != 0;
        isInMyRouteForTomorrow = in.readByte() != 0;
        hasRoutes = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ModernLocation> CREATOR = new Parcelable.Creator<ModernLocation>() {
        @Override
        public ModernLocation createFromParcel(Parcel in) {
            return new ModernLocation(in);
        }

        @Override
        public ModernLocation[] newArray(int size) {
            return new ModernLocation[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is a contract with the Parcel constructor; add new fields at the same
        // position in both.
        dest.writeLong(tradePointId);
        dest.writeString(externalId);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeParcelable(location, flags);
        dest.writeString(date);
        dest.writeInt(plannedVisualStatus);
        dest.writeParcelable(visitInfo, flags);
        dest.writeByte((byte) (isVisitedByMyToday ? 1 : 0));
        dest.writeFloat(distance);
        dest.writeString(timezone);
        dest.writeByte((byte) (isInMyRouteForToday ? 1 : 0));
        dest.writeByte((byte) (isInMyRouteForTomorrow ? 1 : 0));
        dest.writeByte((byte) (hasRoutes ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies identity, address, coordinates and timezone only, so every route and visit flag
     * starts false and distance starts at -1.
     */
    public ModernLocation(IVisit visit) {
        tradePointId = visit.getTradePointId();
        externalId = visit.getExternalId();
        name = visit.getName();
        address = visit.getAddress();
        location = new LatLng(visit.getLatitude(), visit.getLongitude());
        timezone = visit.getTimezone();
    }

    /**
     * A null raw address stays null. A null planned-for-today value is treated as false.
     * Route-for-tomorrow, in-my-route and hasRoutes are left false.
     */
    public ModernLocation(ModernLocationRaw raw) {
        tradePointId = raw.getId();
        externalId = raw.getExternalId();
        name = raw.getName();
        if (raw.getAddress() != null){
            address = raw.getAddress().replace(REPLACE_COUNTRY, "");
        }
        location = new LatLng(raw.getLatitude(), raw.getLongitude());
        isVisitedByMyToday = raw.getVisitedToday();
        isInMyRouteForToday = raw.getPlannedForToday() == null ? false : raw.getPlannedForToday();
        timezone = raw.getTimezone();
    }

    @Override
    public long getTradePointId() {
        return tradePointId;
    }

    @Override
    public String getExternalId() {
        return externalId;
    }

    /**
     * Returns 1 when the point is in today's route and 2 otherwise, so setPlanned(true) switches
     * it from 2 to 1.
     */
    @Override
    public int getVisualStatus() {
        int status;
        if (isInMyRouteForToday) {
            status = 1;
        } else {
            status = 2;
        }
        return status;
    }

    public boolean isVisitedByMyToday() {
        return isVisitedByMyToday;
    }

    /**
     * A point counts as finished when it was visited today by this user.
     */
    @Override
    public boolean isFinished() {
        return isVisitedByMyToday;
    }

    /**
     * Backed by the same field that setPlanned and setInMyRouteForToday write.
     */
    @Override
    public boolean isPlanned() {
        return isInMyRouteForToday;
    }

    @Override
    public VisitInfo getVisitInfo() {
        return visitInfo;
    }

    @Override
    public boolean hasRoutes() {
        return hasRoutes;
    }

    public void setHasRoutes(boolean hasRoutes) {
        this.hasRoutes = hasRoutes;
    }

    public void setPlanned(boolean planned) {
        isInMyRouteForToday = planned;
    }

    public boolean isInMyRoute(){
        return isInMyRoute;
    }

    public boolean isInMyRouteForTomorrow() {
        return isInMyRouteForTomorrow;
    }

    public void setInMyRouteForTomorrow(boolean inMyRouteForTomorrow) {
        isInMyRouteForTomorrow = inMyRouteForTomorrow;
    }

    public boolean isInMyRouteForToday() {
        return isInMyRouteForToday;
    }

    public void setInMyRouteForToday(boolean inMyRouteForToday) {
        this.isInMyRouteForToday = inMyRouteForToday;
    }

    public void setInMyRoute(boolean inMyRoute) {
        this.isInMyRoute = inMyRoute;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public String getTimezone() {
        return timezone;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public LatLng getLocation() {
        return location;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * Clustering uses the same coordinates as getLocation.
     */
    @Override
    public LatLng getPosition() {
        return location;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSnippet() {
        return address;
    }
}
