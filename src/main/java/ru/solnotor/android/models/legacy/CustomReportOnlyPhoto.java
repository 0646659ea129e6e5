/*
 * Photo-only variant of the custom report: beyond the inherited entrance photos and screens, it
 * keeps a photo category whose files are counted, saved to the photo database and deleted on
 * reset. The server JSON carries only the common header with empty evaluations, so these photos
 * are stored only through savePhotos. The category map is parcelled after all CustomReport fields,
 * and validation requires at least five photos in the first category.
 */
package ru.solnotor.android.models.legacy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.solnotor.android.database.ReportPhotoDataBase;
import ru.solnotor.android.helpers.FileUtils;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.models.report.BaseReportPhoto;
import ru.solnotor.android.models.reportPepsi.PhotoCategoryModel;

/**
 * Модель данных для отчетов только для фотограйии, сформированных через редактор отчетов customCheckins
 */
@Deprecated //нужно использовать Visits, тут старые проверочный анкеты
public class CustomReportOnlyPhoto extends CustomReport {
    /**
     * Map key under which the photo category list is stored.
     */
    public static final String PHOTO_LIST = "photoList";

    /**
     * initPhotoesOnly fills only PHOTO_LIST, but the parcel code and reset handle any number of
     * entries.
     */
    protected HashMap<String, List<PhotoCategoryModel>> photoCategoryMap = new HashMap<>();

    public CustomReportOnlyPhoto(ITarget target, long userId) {
        super(Session.ONLY_PHOTO_SCHEME_ID, "custom_report", target, false, userId);
        initPhotoesOnly();
    }

    /**
     * Creates the one category photos are added to; the wrapping list is a singleton, so it cannot
     * take more categories until a parcel round trip replaces it with an ArrayList.
     */
    private void initPhotoesOnly() {
        PhotoCategoryModel model = new PhotoCategoryModel("code", "title", "Добавить фото");
        model.setValue("value");
        photoCategoryMap.put(PHOTO_LIST, Collections.singletonList(model));
    }

    /**
     * Adds the category photos to the CustomReport count; e.g. one entrance photo and 6 category
     * photos, with no screens or task, give 1 + 6 = 7.
     */
    @Override
    public int getPhotoCount() {
        return super.getPhotoCount() + countPhotos(getPhotoList());
    }

    public List<PhotoCategoryModel> getPhotoList() {
        return photoCategoryMap.get(PHOTO_LIST);
    }

    /**
     * The entry count is written first so the Parcel constructor knows how many key/list pairs to
     * read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(photoCategoryMap.size());
        for (Map.Entry<String, List<PhotoCategoryModel>> entry : photoCategoryMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeTypedList(entry.getValue());
        }

    }

    /**
     * Reads after the CustomReport fields and rebuilds each value list as a mutable ArrayList.
     */
    public CustomReportOnlyPhoto(Parcel in) {
        super(in);
        photoCategoryMap = new HashMap<>();
        int mapSize = in.readInt();
        for (int i = 0; i < mapSize; i++) {
            String mapKey = in.readString();
            List<PhotoCategoryModel> mapValue = new ArrayList<>();
            in.readTypedList(mapValue, PhotoCategoryModel.CREATOR);
            photoCategoryMap.put(mapKey, mapValue);
        }
    }

    /**
     * Replaces the screen-based evaluations with an empty object, so only the common header from
     * addCommonJsonInfo is sent.
     */
    @Override
    protected JSONObject getReportJson() throws JSONException {
        JSONObject checkin = new JSONObject();
        addCommonJsonInfo(this, checkin);
        checkin.put("evaluations", new JSONObject());
        return checkin;
    }

    /**
     * Category photos are stored after the entrance, question and task photos, all under the same
     * reportId.
     */
    @Override
    public void savePhotos(int reportId) {
        super.savePhotos(reportId);
        savePhotosFromList(reportId, getPhotoList());
    }

    /**
     * Categories with a null or empty photo list add nothing, and an empty collection gives 0.
     */
    public int countPhotos(Collection<PhotoCategoryModel> list) {
        int result = 0;
        for (PhotoCategoryModel category : list) {
            if (category.getPhotoList() != null && !category.getPhotoList().isEmpty()) {
                result += category.getPhotoList().size();
            }
        }
        return result;
    }

    /**
     * Each non-null file name becomes a row with the photo-only schema id, question id 0 and the
     * category code, so rows are told apart by category rather than by question.
     */
    public static void savePhotosFromList(int reportId, Collection<PhotoCategoryModel> list) {

        for (PhotoCategoryModel item : list) {
            for (String name : item.getPhotoList()) {
                if (name != null) {
                    ReportPhotoDataBase.addPhoto(new BaseReportPhoto(reportId, Session.ONLY_PHOTO_SCHEME_ID, 0,
                            name, item.getCode(), null));
                }
            }
        }
    }

    /**
     * After the inherited reset, every category in the map is emptied and its files deleted.
     */
    @Override
    public void reset() {
        super.reset();
        for (List<PhotoCategoryModel> questionList : photoCategoryMap.values()) {
            for (PhotoCategoryModel models : questionList) {
                clearPhotoModel(models);
            }
        }
    }

    /**
     * Replaces questionary validation with one rule: the first category must hold at least five
     * photos; e.g. four photos throw IllegalStateException, five pass.
     */
    @Override
    public void validateModel() throws IllegalStateException {
        if (getPhotoList().get(0).getPhotoList().size() < 5)
            throw new IllegalStateException();
    }

    /**
     * Deletes each file before the list is cleared, then sets the category value to an empty
     * string.
     */
    public static void clearPhotoModel(PhotoCategoryModel model) {
        for (String name : model.getPhotoList())
            FileUtils.deleteFile(name);
        model.getPhotoList().clear();
        model.setValue("");
    }

    /**
     * LegacyReportConverter relies on this type to cast a report to CustomReportOnlyPhoto.
     */
    @Override
    public String getType() {
        return Session.PHOTO_REPORT_TYPE;
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public CustomReportOnlyPhoto createFromParcel(Parcel source) {
            return new CustomReportOnlyPhoto(source);
        }

        @Override
        public CustomReportOnlyPhoto[] newArray(int size) {
            return new CustomReportOnlyPhoto[size];
        }
    };
}
