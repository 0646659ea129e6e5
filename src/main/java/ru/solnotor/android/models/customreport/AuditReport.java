/*
 * Builds an audit report on top of an existing custom report and adds the merchandising check-in
 * it was based on. `create` copies the base report through a parcel. The two extra fields are
 * written after the base fields, and `toJson` adds the check-in id under the "checkin" object when
 * it is non-zero. Task and goal accessors are overridden so an audit carries no task and no goals,
 * and its type is fixed to the audit type.
 */
package ru.solnotor.android.models.customreport;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.json.OrderTasksAnswer;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.models.legacy.CustomReport;
import ru.solnotor.android.models.legacy.Task;

/**
 * Кастомный отчет для аудита
 */

@Deprecated
public class AuditReport extends CustomReport {

    /**Id мерчандажного чекина на основе которого был создан аудит, если 0 - не был создан на основе мерчандайзинга
     * */
    private final int merchCheckinId;

    /**Номер маршрута, на начале выполнения которого был сделан мерчандажный чекин, взятый как основа для аудита
     */
    private final String merchRoute;

    public static AuditReport create(CustomReport customReport, int merchCheckinId, String merchCheckinRoute){
        AuditReport auditReport;
        // The base report is copied through a parcel. Rewinding to position 0 is needed so the
        // private constructor reads from the first byte written, and the parcel is recycled only
        // after the copy has finished reading it.
        Parcel report = Parcel.obtain();
        customReport.writeToParcel(report, 0);
        report.setDataPosition(0);
        auditReport = new AuditReport(report, merchCheckinId, merchCheckinRoute);
        auditReport.setTask(null);
        report.recycle();
        return auditReport;
    }

    /**
     * Only the base fields are read from the parcel here, because a plain CustomReport parcel does
     * not contain the check-in id or route; those two values come from the arguments.
     */
    private AuditReport(Parcel in, int merchCheckinId, String merchCheckinRoute){
        super(in);
        this.merchCheckinId = merchCheckinId;
        this.merchRoute = merchCheckinRoute;
    }
    /**
     * Reads the base fields first, then the check-in id and route, in the same order
     * `writeToParcel` appends them. Changing either order would misalign every read that follows.
     */
    public AuditReport(Parcel in) {
        super(in);
        this.merchCheckinId = in.readInt();
        this.merchRoute = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.merchCheckinId);
        dest.writeString(this.merchRoute);
    }

    @Override
    public JSONObject toJson() {
        // If the base JSON has no "checkin" object, `getJSONObject` throws, and the method logs
        // the error and returns null. With `merchCheckinId` 0 the base JSON is returned unchanged.
        try {
            JSONObject json = super.toJson();
            if (merchCheckinId != 0) {
                json.getJSONObject("checkin").put("audited_checkin_id", merchCheckinId);
            }
            return json;
        } catch (JSONException error) {
            Logger.exception(CustomReport.class, error);
            return null;
        }
    }


    public int getMerchCheckinId() {
        return merchCheckinId;
    }

    public String getMerchRoute() {
        return merchRoute;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Tasks and goals are not kept for audits: both setters discard their argument and both
     * getters return null.
     */
    @Override
    public void setTask(Task task) {
    }

    @Override
    public Task getTask() {
        return null;
    }

    @Override
    public void setGoals(List<OrderTasksAnswer> tasks) {}

    @Override
    public List<OrderTasksAnswer> getGoals() {
        return null;
    }

    @Override
    public String getType() {
        return Session.AUDIT_REPORT_TYPE;
    }

    /**
     * The creator goes through the public parcel constructor, so the parcel must hold the two
     * extra values after the base fields.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public AuditReport createFromParcel(Parcel source) {
            return new AuditReport(source);
        }
        public AuditReport[] newArray(int size) {
            return new AuditReport[size];
        }
    };
}
