/*
 * Models one feed entry: who made a visit, where and when, with which task, photos, rating and
 * task counts. It also carries flags for planned, offline, lite, second visit and GPS spoofing.
 * Gson fills it from JSON, and SerializedName covers keys that differ from field names. It is
 * Parcelable, so it can travel in Android Bundles and Intents; the Parcel constructor reads back
 * exactly what writeToParcel wrote, in the same order. Setters let code adjust planned, lite,
 * task, timezone, user groups and rate after parsing.
 */
package ru.solnotor.android.models.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.solnotor.android.models.json.wallitem.RateReport;
import ru.solnotor.android.models.json.wallitem.TasksCount;
import ru.solnotor.android.models.json.wallitem.WallItemTask;

public class WallItem implements Parcelable {

    /**
     * Required by Parcelable; Android uses it to rebuild single items and arrays of items from a
     * Parcel.
     */
    public static final Creator<WallItem> CREATOR = new Creator<WallItem>() {
        @Override
        public WallItem createFromParcel(final Parcel in) {
            return new WallItem(in);
        }

        @Override
        public WallItem[] newArray(final int size) {
            return new WallItem[size];
        }
    };

    private int firstVisitTime;
    private String merchandiser;
    private String merchPhone;
    private String startedAt;
    private String finishedAt;
    private String createdAt;
    private String role;
    private String timezone;

    /**
     * Feed item id read from "lenta_item_id" and returned by getItemId.
     */
    @SerializedName("lenta_item_id")
    private long itemId;

    private WallItemTask task;
    private WallItemLocation location;
    private WallItemPhotos photos;
    /**
     * Read from "checkin_id"; it is also the last value in the parcel layout.
     */
    @SerializedName("checkin_id")
    private int checkinId;

    private RateReport rate;
    private TasksCount tasks;

    /**
     * Read from "spoofing_gps" and exposed as isFakeGps.
     */
    @SerializedName("spoofing_gps")
    private boolean fakeGps;
    private boolean planned;
    private boolean offlineMode;
    private boolean isLite;
    private boolean secondVisit;

    /**
     * Read from "user_group_names"; it may be null, and the parcel round trip keeps that null.
     */
    @SerializedName("user_group_names")
    private List<String> userGroups;

    /**
     * Reads fields in exactly the order writeToParcel writes them, which differs from the
     * declaration order. A Parcel has no field names, so any mismatch breaks decoding. For
     * example, reading role before secondVisit would consume a byte where a string was written and
     * misalign every later value.
     */
    protected WallItem(final Parcel in) {
        merchandiser = in.readString();
        merchPhone = in.readString();
        // Each nested Parcelable is read with its own class's loader so the Parcel can locate that
        // class's CREATOR.
        location = in.readParcelable(WallItemLocation.class.getClassLoader());
        task = in.readParcelable(WallItemTask.class.getClassLoader());
        startedAt = in.readString();
        finishedAt = in.readString();
        createdAt = in.readString();
        photos = in.readParcelable(WallItemPhotos.class.getClassLoader());
        // Booleans travel as one byte each, and any nonzero byte reads as true.
        planned = in.readByte() != 0;
        isLite = in.readByte() != 0;
        offlineMode = in.readByte() != 0;
        firstVisitTime = in.readInt();
        secondVisit = in.readByte() != 0;
        role = in.readString();
        itemId = in.readLong();
        fakeGps = in.readByte() != 0;
        timezone = in.readString();
        // Pairs with writeStringList; a null list written there comes back as null.
        userGroups = in.createStringArrayList();
        rate = in.readParcelable(RateReport.class.getClassLoader());
        tasks = in.readParcelable(TasksCount.class.getClassLoader());
        // The last value both here and in writeToParcel. A new field must be added at the same
        // position on both sides.
        checkinId = in.readInt();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(merchandiser);
        dest.writeString(merchPhone);
        dest.writeParcelable(location, flags);
        dest.writeParcelable(task, flags);
        dest.writeString(startedAt);
        dest.writeString(finishedAt);
        dest.writeString(createdAt);
        dest.writeParcelable(photos, flags);
        // Writes 1 for true and 0 for false, matching the != 0 test on read.
        dest.writeByte((byte) (planned ? 1 : 0));
        dest.writeByte((byte) (isLite ? 1 : 0));
        dest.writeByte((byte) (offlineMode ? 1 : 0));
        dest.writeInt(firstVisitTime);
        dest.writeByte((byte) (secondVisit ? 1 : 0));
        dest.writeString(role);
        dest.writeLong(itemId);
        dest.writeByte((byte) (fakeGps ? 1 : 0));
        dest.writeString(timezone);
        dest.writeStringList(userGroups);
        dest.writeParcelable(rate, flags);
        dest.writeParcelable(tasks, flags);
        dest.writeInt(checkinId);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    public String getMerchandiser() {
        return merchandiser;
    }

    public String getMerchPhone() {
        return merchPhone;
    }

    public WallItemLocation getLocation() {
        return location;
    }

    public String getStartedAt() {
        return startedAt;
    }

    public String getFinishedAt() {
        return finishedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public WallItemPhotos getPhotos() {
        return photos;
    }

    public boolean isPlanned() {
        return planned;
    }

    public void setPlanned(boolean planned) {
        this.planned = planned;
    }

    public boolean isLite() {
        return isLite;
    }

    public void setLite(boolean lite) {
        this.isLite = lite;
    }

    @Override
    public String toString() {
        // Prints only merchandiser, location, userGroups, the start and finish times, and photos;
        // ids, flags and the phone are left out.
        return "WallItem{" +
                "merchandiser='" + merchandiser + '\'' +
                ", location=" + location +
                ", userGroups=" + userGroups +
                ", startedAt='" + startedAt + '\'' +
                ", finishedAt='" + finishedAt + '\'' +
                ", photos=" + photos +
                '}';
    }

    public boolean isSecondVisit() {
        return secondVisit;
    }

    /**
     * @return minutes
     */
    public int getFirstTimeVisitMinutes() {
        return firstVisitTime;
    }

    public boolean isOffline() {
        return offlineMode;
    }

    public WallItemTask getTask() {
        return task;
    }

    public void setTask(final WallItemTask task) {
        this.task = task;
    }

    public String getRole() {
        return role;
    }

    public long getItemId() {
        return itemId;
    }

    public boolean isFakeGps() {
        return fakeGps;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(final String timezone) {
        this.timezone = timezone;
    }

    public void setUserGroups(final List<String> userGroups) {
        this.userGroups = userGroups;
    }

    public List<String> getUserGroups() {
        return userGroups;
    }

    public void setRate(final RateReport rate) {
        this.rate = rate;
    }

    public RateReport getRate() {
        return rate;
    }

    /**
     * Returns the tasks field, a TasksCount read from the JSON key "tasks"; this is not the task
     * object returned by getTask.
     */
    public TasksCount getTasksCount() {
        return tasks;
    }

    public int getCheckinId() {
        return checkinId;
    }
}
