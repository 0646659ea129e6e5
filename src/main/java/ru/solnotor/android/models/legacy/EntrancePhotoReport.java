/*
 * Adds entrance photo handling to the base report: the current photo path, plus a copy of it saved
 * whenever the visit is paused, so a second visit's photo does not replace the first. Both paths
 * are counted, stored with a "STREET" tag and parcelled after the base fields. setEntrancePhoto is
 * refused once the visit count reaches two.
 */
package ru.solnotor.android.models.legacy;

import android.os.Parcel;

import ru.solnotor.android.database.ReportPhotoDataBase;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.report.BaseReportPhoto;

@Deprecated
/**
* на основании старых BaseReport, включающих вход и фото в старом формате. новые - Visit
 */
public abstract class EntrancePhotoReport extends BaseReport {
    /**
     * Path of the entrance photo for the current visit; null or empty means none.
     */
    String initialPhotoName;
    /**
     * Entrance photo of the earlier visit, copied from initialPhotoName on pause; reset does not
     * clear it.
     */
    String firstInitialPhotoName;

    @Override
    public String getEntrancePhoto(){
        return initialPhotoName;
    }

    /**
     * Throws IllegalStateException once the visit count is 2 or more; e.g. a count of 1 allows the
     * call and 2 does not.
     */
    @Override
    public void setEntrancePhoto(String name)  {
        if (getVisitTimeInfo().getVisitCount() >= 2)
                throw new IllegalStateException ("exceeded visit count : 2");
        initialPhotoName = name;
    }

    /**
     * Keeping the current photo as the first one lets a later visit set its own entrance photo
     * without losing it; userPause does the same.
     */
    @Override
    public void autoPause() {
        firstInitialPhotoName = initialPhotoName;
        super.autoPause();
    }

    @Override
    public void userPause() {
        firstInitialPhotoName = initialPhotoName;
        super.userPause();
    }

    @Override
    public boolean hasEntrancePhoto() {
        return !Strings.isNullOrEmpty(initialPhotoName);
    }

    @Override
    public void resetEntrancePhoto() {
        initialPhotoName = null;
    }

    protected EntrancePhotoReport(int schemaId, ITarget target, boolean liteMode, long userId){
        super(schemaId,target,liteMode, userId);
    }

    @Override
    public void reset() {
        super.reset();
        resetEntrancePhoto();
    }

    /**
     * Counts as changed only when an entrance photo is set; Task overrides this to look at
     * answers.
     */
    @Override
    public boolean isDirty() {
        return hasEntrancePhoto();
    }

    /**
     * Both rows are dated with the current synchronized time, not the capture time; the
     * first-visit photo is stored only if one was kept.
     */
    @Override
    public void savePhotos(int reportId) {
        ReportPhotoDataBase.addPhoto(new BaseReportPhoto(reportId, getEntrancePhoto(), "STREET",DateHelper.getServerDate(DateTimeSynchronizer.now())));
        if (firstInitialPhotoName != null)
            ReportPhotoDataBase.addPhoto(new BaseReportPhoto(reportId, firstInitialPhotoName, "STREET",DateHelper.getServerDate(DateTimeSynchronizer.now())));
    }

    /**
     * Yields 0, 1 or 2, one for each non-empty path.
     */
    @Override
    public int getPhotoCount(){
        int number = Strings.isNullOrEmpty(initialPhotoName)?0:1;
        number +=   Strings.isNullOrEmpty(firstInitialPhotoName)?0:1;

        return number;
    }

    public String getFirstEntrancePhotoPath() {
        return firstInitialPhotoName;
    }

    public EntrancePhotoReport(Parcel inParcel) {
        super(inParcel);
        initialPhotoName = inParcel.readString();
        firstInitialPhotoName = inParcel.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(initialPhotoName);
        out.writeString(firstInitialPhotoName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
