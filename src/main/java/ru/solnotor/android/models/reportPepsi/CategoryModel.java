/*
 * Holds one report category and the value entered for it, and carries all three strings through a
 * Parcel. The two-argument constructor leaves value null until setValue is called.
 */
package ru.solnotor.android.models.reportPepsi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A report category: its code (the category name the server knows it by), a hint and the value
 * entered for it. Parcel layout: code, hint, value.
 */
@Deprecated
public class CategoryModel implements Parcelable {

    /**
     * The fields are package-private, so other classes in this package can read or set them
     * directly without going through the accessors.
     */
    String categoryName;
    String hintMessage;
    String value;

    public CategoryModel(String categoryName, String hintMessage) {
        this.categoryName = categoryName;
        this.hintMessage = hintMessage;
    }

    public CategoryModel(Parcel in) {
        categoryName = in.readString();
        hintMessage = in.readString();
        // value is written even when it is null; readString then returns null, so a category
        // without a value comes through the round trip unchanged.
        value = in.readString();
    }

    public String getCode() {
        return categoryName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryName);
        dest.writeString(hintMessage);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CategoryModel> CREATOR = new Parcelable.Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel in) {
            return new CategoryModel(in);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };
}
