/*
 * Legacy custom-checkin report: it holds screens of questions plus an optional attached task,
 * builds the server JSON and stores its photos. Fields are parcelled after the EntrancePhotoReport
 * part in a fixed order, so the Parcel constructor must mirror writeToParcel. finish() checks
 * validity before delegating, and toJsonString() then requires the finished state. Photo counting,
 * saving and reset each walk the questions of every screen and then forward to the attached task,
 * so the task's photos are counted, stored and deleted together with the report's.
 */
package ru.solnotor.android.models.legacy;

import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.solnotor.android.database.ReportPhotoDataBase;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.FileUtils;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.textwatchers.QuestionaryValidator;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.models.report.BaseReportPhoto;
import ru.solnotor.android.models.tasks.TaskEntity;

/**
 * Модель данных для отчетов, сформированных через редактор отчетов customCheckins
 */
@Deprecated //нужно использовать Visits, тут старые проверочный анкеты
public class CustomReport extends EntrancePhotoReport {
    /**
     * Never returned as null by getScreens(), which swaps in an empty list if setScreens(null) was
     * called.
     */
    private List<CustomScreen> screens = new ArrayList<>();
    private String schemaName;
    /**
     * Copied from the target once at construction and sent as the "timezone" JSON field.
     */
    private String timezone;

    /**
     * Rebuilds a report through the Parcel constructor, so the read order there defines the parcel
     * layout.
     */
    public static final Parcelable.Creator<CustomReport> CREATOR = new Parcelable.Creator<CustomReport>() {
        @Override
        public CustomReport createFromParcel(Parcel source) {
            return new CustomReport(source);
        }

        @Override
        public CustomReport[] newArray(int size) {
            return new CustomReport[size];
        }
    };

    public CustomReport(int schemaId, String schemaName, ITarget target, boolean liteMode, long userId) {
        super(schemaId, target, liteMode, userId);
        this.schemaName = schemaName;
        this.timezone = target.getTimezone();
    }

    /**
     * Reads the base fields first, then schemaName, screens and timezone in exactly the order
     * writeToParcel writes them; CustomReportOnlyPhoto and Task append their own fields after
     * these.
     */
    public CustomReport(Parcel inParcel) {
        super(inParcel);
        schemaName = inParcel.readString();
        inParcel.readTypedList(screens, CustomScreen.CREATOR);
        this.timezone = inParcel.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(schemaName);
        out.writeTypedList(screens);
        out.writeString(timezone);
    }

    @Override
    public String getTimezone() {
        return timezone;
    }

    /**
     * Always reports undelivered, and setDeliveredAllData does nothing, so delivery state is not
     * tracked for this report type.
     */
    @Override
    public boolean isDeliveredAllData() {
        return false;
    }

    @Override
    public void setDeliveredAllData() {
    }


    @Override
    public void migrateToNewPhotos() {
    }


    /**
     * Throws IllegalStateException when isValid() fails, and rewraps an IllegalArgumentException
     * from the base finish the same way, so callers catch a single type; it returns true whenever
     * it returns normally.
     */
    @Override
    public boolean finish() throws IllegalStateException {
        try {
            if (!isValid())
                throw new IllegalStateException("insufficient photos count");
            super.finish();
            return true;
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toJsonString() {
        // The JSON carries finished_at, so an unfinished report is rejected before any JSON is
        // built.
        if (!isFinished()) {
            throw new IllegalStateException("Visit or attached task not finished!");
        }
        return toJson().toString();
    }

    /**
     * упаковка в формат json
     */
    public JSONObject toJson() {
        // Builds {"checkin": report fields, "tasks": [task JSON]}; the tasks array is added only
        // when a task is attached and then holds just that task. A JSONException is logged and
        // yields null.
        try {
            JSONObject result = new JSONObject();
            result.put("checkin", getReportJson());
            if (getTask() != null) {
                result.put("tasks", new JSONArray().put(getTask().toJson()));
            }
            return result;
        } catch (JSONException e) {
            Logger.exception(CustomReport.class, e);
            return null;
        }
    }

    @Override
    public String getType() {
        return Session.BASIC_REPORT_TYPE;
    }

    /**
     * Evaluations map each screen's key to its JSON; if two screens share a key, the later one
     * overwrites the earlier.
     */
    protected JSONObject getReportJson() throws JSONException {
        JSONObject checkin = new JSONObject();
        addCommonJsonInfo(this, checkin);
        JSONObject mobileReportScreens = new JSONObject();
        for (CustomScreen screen : getScreens()) {
            mobileReportScreens.put(screen.getKey(), screen.toJson());
        }
        checkin.put("evaluations", mobileReportScreens);
        return checkin;
    }

    /**
     * Static so CustomReportOnlyPhoto can write the same common header. travel_time,
     * spoofing_reason and first_visit_time are written only when present, and offline_mode is the
     * inverse of isLiteCheckinNotified(). mobile_expected_photos_count calls the report's own
     * getPhotoCount override, so a subclass's extra photos are included.
     */
    public static void addCommonJsonInfo(BaseReport report, JSONObject json) throws JSONException {
        json.put("long", report.getLongitude());
        json.put("lat", report.getLatitude());
        json.put("location_id", report.getTradePointId());
        json.put("started_at", DateHelper.getServerDate(report.getVisitTimeInfo().getStarted()));
        json.put("finished_at", DateHelper.getServerDate(report.getVisitTimeInfo().getFinished()));
        if (report.getVisitTimeInfo().hasTravelTime()) {
            json.put("travel_time", report.getVisitTimeInfo().getTravelTimeMinutes());
        }
        if (report.getSpoofingResult() != null && !report.getSpoofingResult().isEmpty()) {
            json.put("spoofing_reason", new JSONArray(report.getSpoofingResult()));
        }
        json.put("mobile_expected_photos_count", report.getPhotoCount());
        json.put("checkin_type_id", report.getSchemaId());
        json.put("second_visit", report.isDoubleVisit());
        if (report.isDoubleVisit()) {
            json.put("first_visit_time", report.getVisitTimeInfo().getFirstVisitTimeMinutes());
        }
        json.put("offline_mode", !report.isLiteCheckinNotified());
        json.put("token_id", report.getUserId());
        json.put("timezone", report.getTimezone());
    }

    /**
     * Sums entrance photos from the base, every photo item of every question and the task's count;
     * e.g. one entrance photo, questions holding 3 and 1 photos and a task with 2 give 1 + 4 + 2 =
     * 7.
     */
    @Override
    public int getPhotoCount() {
        int photoCount = super.getPhotoCount();
        for (CustomScreen screen : getScreens()) {
            for (CustomQuestion question : screen.getQuestions()) {
                photoCount += question.getPhotoListNew().size();
            }
        }
        if (getTask() != null) {
            photoCount += getTask().getPhotoCount();
        }
        return photoCount;
    }

    /**
     * Stores the entrance photos through the base, then one database row per question photo keyed
     * by report, schema and question id, skipping items without a path; the attached task stores
     * its photos under the same reportId.
     */
    @Override
    public void savePhotos(int reportId) {
        super.savePhotos(reportId);
        for (CustomScreen screen : getScreens()) {
            for (CustomQuestion question : screen.getQuestions()) {
                for (MultiPhotoItem multiPhotoItem : question.getPhotoListNew()) {
                    if (multiPhotoItem.getPath() != null) {
                        ReportPhotoDataBase.addPhoto(new BaseReportPhoto(reportId, getSchemaId(),
                                question.getId(), multiPhotoItem.getPath(), null, null));
                    }
                }
            }
        }

        if (getTask() != null) {
            getTask().savePhotos(reportId);
        }
    }

    /**
     * Clears entrance photo state through the base, deletes every question photo file, empties the
     * answers and then resets the attached task.
     */
    @Override
    public void reset() {
        super.reset();
        for (CustomScreen screen : getScreens()) {
            for (CustomQuestion question : screen.getQuestions()) {
                clearQuestion(question);
            }
        }
        if (getTask() != null) {
            getTask().reset();
        }
    }

    /**
     * Files are deleted before the list is cleared, because the paths are lost once it is emptied;
     * the answer becomes an empty string, not null.
     */
    void clearQuestion(CustomQuestion question) {
        for (MultiPhotoItem item : question.getPhotoListNew()) {
            FileUtils.deleteFile(item.getPath());
        }
        question.getPhotoListNew().clear();
        question.setValue("");
    }

    public List<CustomScreen> getScreens() {
        if (screens == null) {
            screens = new ArrayList<>();
        }
        return screens;
    }

    public void setScreens(List<CustomScreen> screens) {
        this.screens = screens;
    }

    /**
     * Price monitoring and SKU problem flags are fixed off for this report; the enable calls have
     * no effect.
     */
    @Override
    public void enablePriceMonitoring(boolean hasPriceProblem) {

    }

    @Override
    public boolean isPriceMonitoringEnabled() {
        return false;
    }

    @Override
    public boolean isSkuProblemEnabled() {
        return false;
    }

    @Override
    public void enableSkuProblem(boolean enable) {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Questionaries and task lists are not taken by this legacy model; both adders ignore their
     * input.
     */
    @Override
    public void addQuestionary(Questionary questionary) {
    }

    /**
     * Serializes the object's fields with the caller's Gson instance.
     */
    @Override
    public String toGson(Gson gson) {
        return gson.toJson(this);
    }

    /**
     * Validation is delegated to QuestionaryValidator; an invalid report surfaces as the exception
     * thrown by validateReportOrThrow.
     */
    @Override
    public void validateModel() throws IllegalStateException {
        new QuestionaryValidator().validateReportOrThrow(this);
    }

    @Override
    public void addTasks(List<TaskEntity> taskList) {

    }

    public String getSchemaName() {
        return schemaName;
    }

}
