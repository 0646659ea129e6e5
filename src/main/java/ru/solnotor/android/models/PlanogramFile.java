/*
 * Parcelable record of a planogram file: id, url, note, creation time and content type. Fields are
 * parceled in declaration order and read back in that same order.
 */
package ru.solnotor.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import ru.solnotor.android.helpers.ServerHelper;

public class PlanogramFile implements Parcelable {
    /**
     * id and note are public and can be changed directly; the other fields are set only by a
     * constructor.
     */
    public int id;
    private String url;
    public String note;
    private String createdAt;
    private String contentType;

    public PlanogramFile(int id, String url, String note, String createdAt, String contentType) {
        this.id = id;
        this.url = url;
        this.note = note;
        this.createdAt = createdAt;
        this.contentType = contentType;
    }

    protected PlanogramFile(Parcel in) {
        id = in.readInt();
        url = in.readString();
        note = in.readString();
        createdAt = in.readString();
        contentType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(note);
        dest.writeString(createdAt);
        dest.writeString(contentType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlanogramFile> CREATOR = new Creator<PlanogramFile>() {
        @Override
        public PlanogramFile createFromParcel(Parcel in) {
            return new PlanogramFile(in);
        }

        @Override
        public PlanogramFile[] newArray(int size) {
            return new PlanogramFile[size];
        }
    };

    public String getUrl() {
        // A url starting with "/" is prefixed with the main API URL, so "/files/7.png" becomes
        // that URL followed by "/files/7.png". Any other value is returned unchanged. url must not
        // be null here, because startsWith is called on it.
        return url.startsWith("/") ? ServerHelper.INSTANCE.getMainApiUrl() + url : url;
    }

    public int getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getContentType() {
        return contentType;
    }
}
