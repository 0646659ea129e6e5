/*
 * Parcelable link from a location to one questionary that carries the questionary id, report id,
 * planned-value set id and version, and a required flag. Gson fills it from JSON keys, the public
 * constructor builds it in code, and CREATOR rebuilds it from a Parcel. writeToParcel and the
 * private Parcel constructor must list the fields in the same order.
 */
package ru.solnotor.android.models.json.visit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QuestionaryInfo implements Parcelable {
    @SerializedName("questionary_id")
    public int id;
    @SerializedName("report_id")
    public long reportId;
    @SerializedName("planned_values_set_id")
    public int planned_template_id;
    @SerializedName("planned_values_set_updated_at")
    public String planned_template_version;
    @SerializedName("is_required")
    public boolean required;

    /**
     * Android calls this to recreate instances from a Parcel and to allocate typed arrays of a
     * given size.
     */
    public static final Creator<QuestionaryInfo> CREATOR = new Creator<QuestionaryInfo>() {
        @Override
        public QuestionaryInfo createFromParcel(Parcel parcel) {
            return new QuestionaryInfo(parcel);
        }

        @Override
        public QuestionaryInfo[] newArray(int i) {
            return new QuestionaryInfo[i];
        }
    };

    public QuestionaryInfo(int id, int planned_template_id, String planned_template_version, boolean required, long reportId) {
        this.id = id;
        this.planned_template_id = planned_template_id;
        this.planned_template_version = planned_template_version;
        this.required = required;
        this.reportId = reportId;
    }

    /**
     * Reads id, template id, version, required flag and report id in exactly the order
     * writeToParcel writes them. Changing one side alone misreads every later field.
     */
    private QuestionaryInfo(Parcel parcel) {
        id = parcel.readInt();
        planned_template_id = parcel.readInt();
        planned_template_version = parcel.readString();
        // The boolean travels as a single byte, and any non-zero byte reads as true.
        required = parcel.readByte() != 0;
        reportId = parcel.readLong();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes through the getters, which return the raw fields unchanged.
        parcel.writeInt(getId());
        parcel.writeInt(getPlanTemplateId());
        parcel.writeString(getPlanTemplateVersion());
        parcel.writeByte((byte) (isRequired() ? 1 : 0));
        parcel.writeLong(getReportId());
    }

    public int getId() {
        return id;
    }

    public int getPlanTemplateId() {
        return planned_template_id;
    }

    public String getPlanTemplateVersion() {
        return planned_template_version;
    }

    public boolean isRequired() {
        return required;
    }

    public long getReportId() {
        return reportId;
    }
}
