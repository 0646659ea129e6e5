/*
 * A category model that also holds a list of photo strings and a button label, and can be sent as
 * a Parcel. Parceling writes the parent's fields first, then the list, then the label. The Parcel
 * constructor reads them back in that same order.
 */
package ru.solnotor.android.models.reportPepsi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@Deprecated
public class PhotoCategoryModel extends CategoryModel{

    ArrayList<String> photoList;
    String buttonName;

    /**
     * Raw, untyped Creator; createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public PhotoCategoryModel createFromParcel(Parcel in) {
            return new PhotoCategoryModel(in);
        }

        @Override
        public PhotoCategoryModel[] newArray(int size) {
            return new PhotoCategoryModel[size];
        }
    };

    /**
     * super(in) must consume the parent's fields before the photo list and button name are read.
     */
    public PhotoCategoryModel(Parcel in){
        super(in);
        photoList = new ArrayList<>();
        in.readStringList(photoList);
        buttonName = in.readString();
    }

    /**
     * Starts with an empty, non-null photo list.
     */
    public PhotoCategoryModel(String categoryName, String hintMessage, String buttonName){
        super(categoryName, hintMessage);
        photoList = new ArrayList<>();
        this.buttonName  = buttonName;
    }
    public ArrayList<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(ArrayList<String> photoList) {
        this.photoList = photoList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(photoList);
        dest.writeString(buttonName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
