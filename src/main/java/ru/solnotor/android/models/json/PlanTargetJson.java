/*
 * Deprecated model of one planned location in a day plan. It holds the location's identity and
 * coordinates, the plan item and its status, and optional report and task schemas and planogram
 * files. Only plannedVisualStatus has a setter; every other field keeps its parsed value.
 */
package ru.solnotor.android.models.json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.models.PlanogramFile;

@Deprecated
public class PlanTargetJson {

    /**
     * Package-private; outside the package it is reachable only through getLiteTaskSchema, which
     * returns the first element.
     */
    List<TradePointLightTaskJson> tasks;
    private int checkinPhotosWaiting;

    /**
     * Returned by getTradePointId; it is an int, unlike the long ids used in SchemaInfo.
     */
    private int locationId;
    /**
     * Read from "location_ext_id" and returned by getExternalId.
     */
    @SerializedName("location_ext_id")
    private String locationExternalId;

    private String locationName;
    private String locationAddress;
    private double latitude;
    private double longitude;
    private int planItemId;
    private String status;

    /**
     * Package-private; returned under a different name by getLiteReportSchema.
     */
    CustomReportLightModelJson customReport;

    @SerializedName("planogram_images")
    ArrayList<PlanogramFile> planogramFiles;

    /**
     * The only field with a setter, so code can overwrite the parsed value after deserialization.
     */
    private int plannedVisualStatus;

    public int getTradePointId() {
        return locationId;
    }

    public int getPlanItemId() {
        return planItemId;
    }


    public String getStatus() {
        return status;
    }

    public String getAddress() {
        return locationAddress;
    }

    public String getName() {
        return locationName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getCheckinPhotosWaiting() {
        return checkinPhotosWaiting;
    }

    public CustomReportLightModelJson getLiteReportSchema() {
        return customReport;
    }

    public int getPlannedVisualStatus() {
        return plannedVisualStatus;
    }

    public void setPlannedVisualStatus(int plannedVisualStatus) {
        this.plannedVisualStatus = plannedVisualStatus;
    }

    public TradePointLightTaskJson getLiteTaskSchema() {
        // Returns null when tasks is missing or empty, and otherwise only the first task. With
        // three tasks, for example, the second and third cannot be reached through this getter.
        if (tasks == null || tasks.isEmpty()) return null;
        return tasks.get(0);
    }

    public ArrayList<PlanogramFile> getPlanogramFiles() {
        return planogramFiles;
    }

    public String getExternalId() {
        return locationExternalId;
    }
}
