/*
 * Parcelable visit target built three ways: from an IVisit, from plan JSON through
 * createPlannedTarget, or from nearby JSON through createNearbyTarget. The JSON paths share one
 * constructor that cleans the address and copies the finished flag. Each factory then sets the
 * date and the visual status. A visual status of 1 means planned; targets built from an IVisit
 * keep the default of -1.
 */
package ru.solnotor.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.json.visit.VisitPlanJson;

public class Target implements ITarget, Parcelable {

    /**
     * Text removed from JSON addresses wherever it occurs, so "Россия, Москва" becomes "Москва".
     */
    private final static String REPLACE_COUNTRY = "Россия, ";

    private long tradePointId;
    private String externalId;
    private String name;
    private String address;
    private LatLng location;
    private String date;
    /**
     * isPlanned is true only when this equals 1. It stays -1 unless a factory or a parcel sets it.
     */
    private int plannedVisualStatus = -1;
    private VisitInfo visitInfo;
    private boolean finished;
    private boolean hasRoutes;
    private String timezone;

    /**
     * Reads fields in the order writeToParcel writes them, including timezone before hasRoutes.
     * Each boolean is a byte, where nonzero means true.
     */
    private Target(Parcel parcel) {
        tradePointId = parcel.readLong();
        externalId = parcel.readString();
        name = parcel.readString();
        address = parcel.readString();
        location = parcel.readParcelable(LatLng.class.getClassLoader());
        date = parcel.readString();
        plannedVisualStatus = parcel.readInt();
        visitInfo = parcel.readParcelable(VisitInfo.class.getClassLoader());
        finished = parcel.readByte() != 0;
        timezone = parcel.readString();
        hasRoutes = parcel.readByte() != 0;
    }

    /**
     * Sets only identity, name, address, location and timezone. date and visitInfo stay null,
     * finished and hasRoutes stay false, and the status stays -1.
     */
    public Target(IVisit iVisit) {
        tradePointId = iVisit.getTradePointId();
        externalId = iVisit.getExternalId();
        name = iVisit.getName();
        address = iVisit.getAddress();
        location = new LatLng(iVisit.getLatitude(), iVisit.getLongitude());
        timezone = iVisit.getTimezone();
    }

    /**
     * Shared by both JSON factories, which then set the date and status. location.address must be
     * non-null, because replace is called on it.
     */
    private Target(VisitPlanJson.BaseLocationJson location) {
        tradePointId = location.id;
        externalId = location.external_id;
        name = location.name;
        address = location.address.replace(REPLACE_COUNTRY, "");
        this.location = new LatLng(location.latitude, location.longitude);
        finished = location.visit_finished;
        timezone = location.timezone;
    }

    public static Target createPlannedTarget(VisitPlanJson.LocationJson locationJson, String planDate) {
        Target target = new Target(locationJson);
        target.date = planDate;
        // Planned targets always get status 1, so isPlanned returns true for them.
        target.plannedVisualStatus = 1;
        return target;
    }

    public static Target createNearbyTarget(VisitPlanJson.NearbyLocationJson locationJson) {
        Target target = new Target(locationJson);
        // Nearby targets are dated with today's date string from DateHelper.
        target.date = DateHelper.getTodayServerDateString();
        // The planned flag overrides the JSON status. For example, planned=false with
        // planned_visual_status=2 gives a status of 2 and isPlanned false, while planned=true
        // gives 1 whatever the JSON status is.
        if (locationJson.planned) {
            target.plannedVisualStatus = 1;
        } else {
            target.plannedVisualStatus = locationJson.planned_visual_status;
        }
        return target;
    }

    @Override
    public long getTradePointId() {
        return tradePointId;
    }

    @Override
    public String getExternalId() {
        return externalId;
    }

    @Override
    public int getVisualStatus() {
        return plannedVisualStatus;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    /**
     * Only an exact 1 counts as planned; -1 and every other value do not.
     */
    @Override
    public boolean isPlanned() {
        return plannedVisualStatus == 1;
    }

    @Override
    public VisitInfo getVisitInfo() {
        return visitInfo;
    }

    @Override
    public boolean hasRoutes() {
        return hasRoutes;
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

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(tradePointId);
        parcel.writeString(externalId);
        parcel.writeString(name);
        parcel.writeString(address);
        parcel.writeParcelable(location, i);
        parcel.writeString(date);
        parcel.writeInt(plannedVisualStatus);
        parcel.writeParcelable(visitInfo, i);
        parcel.writeByte((byte) (finished ? 1 : 0));
        parcel.writeString(timezone);
        parcel.writeByte((byte) (hasRoutes ? 1 : 0));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Target> CREATOR = new Creator<Target>() {
        @Override
        public Target createFromParcel(Parcel in) {
            return new Target(in);
        }

        @Override
        public Target[] newArray(int size) {
            return new Target[size];
        }
    };
}
