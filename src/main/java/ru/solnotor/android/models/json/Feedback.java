/*
 * Carries a support message's contact details, comment and photo paths through an Intent to the
 * sending service as a Parcelable, with every field fixed at construction.
 */
package ru.solnotor.android.models.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A message to support from the feedback screen: the sender's name and phone, a comment and the
 * paths of the attached photos. Handed to FeedbackSendingService in an Intent.
 */
public class Feedback implements Parcelable {

    private final String name;
    private final String phone;
    private final String comment;
    /**
     * Kept as given, not copied, so later changes to the caller's list show through.
     */
    private final List<String> photos;

    public Feedback(String name, String phone, String comment, List<String> photos) {
        this.name = name;
        this.phone = phone;
        this.comment = comment;
        this.photos = photos;
    }

    protected Feedback(Parcel in) {
        // Delegates to the public constructor, reading name, phone, comment and photos in the
        // order writeToParcel writes them.
        this(in.readString(), in.readString(), in.readString(), in.createStringArrayList());
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getComment() {
        return comment;
    }

    public List<String> getPhotos() {
        return photos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(comment);
        // writeStringList pairs with createStringArrayList; a null list is written as null and
        // read back as null.
        dest.writeStringList(photos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Feedback> CREATOR = new Creator<Feedback>() {
        @Override
        public Feedback createFromParcel(Parcel in) {
            return new Feedback(in);
        }

        @Override
        public Feedback[] newArray(int size) {
            return new Feedback[size];
        }
    };
}
