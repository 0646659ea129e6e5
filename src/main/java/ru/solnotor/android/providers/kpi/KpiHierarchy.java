/*
 * Abstract base for KPI nodes that can travel in an Android Parcel. Each node has an id, a name,
 * progress, fact and plan strings, an enabled flag and a content type string, and subclasses
 * supply a secondary name. Reading and writing use a single fixed field order, which the
 * constructor and writeToParcel must share.
 */
package ru.solnotor.android.providers.kpi;

import android.os.Parcel;
import android.os.Parcelable;

import ru.solnotor.android.models.json.DefaultMstAnswer;

public abstract class KpiHierarchy extends DefaultMstAnswer implements Parcelable{
    protected int id;
    protected String name;
    protected int progress;
    protected String fact;
    protected String plan;
    protected String contentType;
    protected boolean enabled;

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, name, progress, fact, plan,
     * enabled, contentType. Changing one side without the other shifts every later value.
     */
    protected KpiHierarchy(Parcel in) {
        id = in.readInt();
        name = in.readString();
        progress = in.readInt();
        fact = in.readString();
        plan = in.readString();
        // The flag is stored as a byte; any nonzero byte reads as true.
        enabled = in.readByte() != 0;
        contentType = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPercent() {
        return progress;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getFact() {
        return fact;
    }

    public String getPlan() {
        return plan;
    }

    public KpiContentType getContentType() {
        // Turns "users" or "locations", in any case, into the enum. A null or unknown string
        // throws.
        return KpiContentType.valueOf(contentType.toUpperCase());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(progress);
        dest.writeString(fact);
        dest.writeString(plan);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(contentType);
    }

    public abstract String getSecondaryName();

    @Override
    public int describeContents() {
        return 0;
    }
}
