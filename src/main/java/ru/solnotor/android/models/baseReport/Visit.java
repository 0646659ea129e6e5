/*
 * Models one visit to a trade point: where it is, its entrance photo, its questionnaires, its
 * timing info and its delivery state. It can be built from a target plus a user id, or converted
 * from a legacy CustomReport. Android passes it between components as a Parcelable, and it is
 * serialized to JSON either through Gson or through a multi-report adapter. Status comes from two
 * places. The stored reportStatus holds the delivery and error states set during sending;
 * otherwise the status is worked out on each call from visitInfo and whether an entrance photo
 * exists. The delivered setters expect a server id first, and the all-data step expects photos to
 * be delivered before it.
 */
package ru.solnotor.android.models.baseReport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.solnotor.android.App;
import ru.solnotor.android.database.ReportPhotoDataBase;
import ru.solnotor.android.helpers.ArraysHelper;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.FileUtils;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.PlanogramFile;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.models.legacy.CustomReport;
import ru.solnotor.android.models.report.BaseReportPhoto;
import ru.solnotor.android.models.tasks.TaskEntity;

public class Visit implements IVisit, VisitConstants, Parcelable {

    @Override
    public String getType() {
        return Session.VISIT_TYPE;
    }

    /**
     * New visits start at CURRENT_VERSION; a parcelled visit keeps whatever version it was written
     * with.
     */
    private int version = VisitVersion.CURRENT_VERSION;
    private VisitTimeInfo visitInfo = new VisitTimeInfo();
    private ArrayList<Questionary> questionaries = new ArrayList<>();
    /**
     * Gson writes and reads this list under the JSON key planogram_images rather than the field
     * name.
     */
    @SerializedName("planogram_images")
    private List<PlanogramFile> planogramFiles = new ArrayList<>();
    /**
     * Being transient, this field is skipped by Gson but still written to the parcel. It holds 0
     * until a delivery or error state is stored, and at 0 getStatus derives the status instead.
     */
    private transient int reportStatus;
    /**
     * It is transient, so JSON leaves it out, and volatile, so a database id set on one thread is
     * seen on another.
     */
    private transient volatile long databaseId;
    private String entrancePhoto;
    private long id;
    private String name;
    private double latitude;
    private double longitude;
    private long locationTradePointId;
    private String locationExternalId;
    private String sentError;
    private String address;
    private long userId;
    private boolean isStartedOnline;
    private List<String> spoofingResult;
    private boolean isPlanned;
    /**
     * Gson leaves this field out, but it travels through the parcel like the others.
     */
    private transient IQuestionarySpentTime questionarySpentTime;
    private boolean skuProblemEnabled;
    private boolean priceMonitoringEnabled;
    private String timezone;

    /**
     * Fields are read in exactly the order writeToParcel writes them; reading one out of place
     * shifts every later field.
     */
    protected Visit(Parcel in) {
        reportStatus = in.readInt();
        databaseId = in.readLong();
        version = in.readInt();
        entrancePhoto = in.readString();
        id = in.readLong();
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        locationTradePointId = in.readLong();
        locationExternalId = in.readString();
        sentError = in.readString();
        address = in.readString();
        userId = in.readLong();
        isStartedOnline = in.readByte() != 0;
        spoofingResult = in.createStringArrayList();
        // The class loader is passed so the nested Parcelable can be rebuilt with the model's own
        // classes.
        visitInfo = in.readParcelable(getClass().getClassLoader());
        questionaries = in.createTypedArrayList(Questionary.CREATOR);
        planogramFiles = in.createTypedArrayList(PlanogramFile.CREATOR);
        // This boolean was written as an int, unlike the byte-encoded booleans, so it must be read
        // back as an int.
        isPlanned = in.readInt() > 0;
        questionarySpentTime = in.readParcelable(getClass().getClassLoader());
        skuProblemEnabled = in.readByte() != 0;
        priceMonitoringEnabled = in.readByte() != 0;
        timezone = in.readString();
    }

    public static final Creator<Visit> CREATOR = new Creator<Visit>() {
        @Override
        public Visit createFromParcel(Parcel in) {
            return new Visit(in);
        }

        @Override
        public Visit[] newArray(int size) {
            return new Visit[size];
        }
    };

    /**
     * Only location and trade point data, the name, the address, the timezone and the user are
     * filled in here. The server id stays 0, so the delivered setters throw until setId is called.
     */
    public Visit(ITarget target, long userId) {
        this.longitude = target.getLocation().longitude;
        this.latitude = target.getLocation().latitude;
        this.locationTradePointId = target.getTradePointId();
        this.locationExternalId = target.getExternalId();
        this.isPlanned = target.isPlanned();
        this.name = target.getName();
        this.address = target.getAddress();
        this.userId = userId;
        this.timezone = target.getTimezone();
    }

    public Visit(CustomReport report) {
        this.entrancePhoto = report.getEntrancePhoto();
        this.id = report.getId();
        this.isStartedOnline = report.isStartedOnline();
        this.sentError = report.getSentError();
        this.spoofingResult = report.getSpoofingResult();
        this.longitude = report.getLongitude();
        this.latitude = report.getLatitude();
        this.locationTradePointId = report.getTradePointId();
        this.locationExternalId = report.getExternalId();
        this.name = report.getName();
        this.address = report.getAddress();
        this.userId = report.getUserId();
        this.planogramFiles = report.getPlanogramFiles();

        // copy the time info through a parcel so the legacy report's timings carry over
        boolean needToResetFirstVisitTime = !report.isFinished();
        // A pooled Parcel is used as a temporary buffer and recycled after the copy.
        final Parcel timeParcel = Parcel.obtain();
        report.getVisitTimeInfo().writeToParcel(timeParcel, 0);
        // The position is rewound to 0 so the new VisitTimeInfo reads from the start of what was
        // just written.
        timeParcel.setDataPosition(0);
        this.visitInfo = new VisitTimeInfo(timeParcel, needToResetFirstVisitTime);
        timeParcel.recycle();
        // Questionnaires are not taken from the legacy report; the converted visit starts with an
        // empty list.
        questionaries = new ArrayList<>();
    }

    /**
     * Write order must mirror the Parcel constructor; a new field has to go in the same position
     * in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(reportStatus);
        dest.writeLong(databaseId);
        dest.writeInt(version);
        dest.writeString(entrancePhoto);
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeLong(locationTradePointId);
        dest.writeString(locationExternalId);
        dest.writeString(sentError);
        dest.writeString(address);
        dest.writeLong(userId);
        dest.writeByte((byte) (isStartedOnline ? 1 : 0));
        dest.writeStringList(spoofingResult);
        dest.writeParcelable(visitInfo, flags);
        dest.writeTypedList(questionaries);
        dest.writeTypedList(planogramFiles);
        dest.writeInt(isPlanned ? 1 : 0);
        dest.writeParcelable(questionarySpentTime, flags);
        dest.writeByte((byte) (skuProblemEnabled ? 1 : 0));
        dest.writeByte((byte) (priceMonitoringEnabled ? 1 : 0));
        dest.writeString(timezone);
    }

    @Override
    public void migrateToNewPhotos() {
        for (final Questionary questionary : questionaries) {
            for (final CustomScreen screen : questionary.getScreens()) {
                for (final CustomQuestion question : screen.getQuestions()) {
                    question.updateNewPhotos();
                }
            }
        }
    }

    @Override
    public void addTasks(final List<TaskEntity> sortedTasks) {
        for (final Questionary questionary : questionaries) {
            for (final CustomScreen screen : questionary.getScreens()) {
                for (final CustomQuestion question : screen.getQuestions()) {

                    if (sortedTasks != null && ArraysHelper.INSTANCE.containsQuestionId(sortedTasks, question.getId())) {

                        question.setTaskEntity(ArraysHelper.INSTANCE.findTaskById(sortedTasks, question.getId()));
                    }

                }
            }
        }
    }

    @Override
    public void addQuestionary(Questionary questionary) {
        this.questionaries.add(questionary);
    }

    @Override
    public List<Questionary> getQuestionaries() {
        return questionaries;
    }

    @Override
    public VisitTimeInfo getVisitTimeInfo() {
        return visitInfo;
    }

    @Override
    public long getDatabaseId() {
        return databaseId;
    }

    @Override
    public void setDatabaseId(long databaseId) {
        this.databaseId = databaseId;
    }

    @Override
    public long getTradePointId() {
        return locationTradePointId;
    }

    @Override
    public String getExternalId() {
        return locationExternalId;
    }

    @Override
    public String getTimezone() {
        return timezone;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public boolean finish() {
        logEvent("finish");
        if (isValid()) {
            visitInfo.finish();
            return true;
        } else {
            Logger.warn(getClass(), "Попытка отправить незаконченный визит");
            return false;
        }
    }

    @Override
    public String getEntrancePhoto() {
        return entrancePhoto;
    }

    @Override
    public void setEntrancePhoto(String uriPath) {

        // Once the visit count reaches 2, no new entrance photo may be set.
        if (getVisitTimeInfo().getVisitCount() >= 2) {
            throw new IllegalStateException("exceeded visit count : " + 2);
        }

        entrancePhoto = uriPath;
    }

    @Override
    public boolean hasEntrancePhoto() {
        return !Strings.isNullOrEmpty(entrancePhoto);
    }

    @Override
    public void resetEntrancePhoto() {
        // The photo file is deleted before the path is cleared, so after this both
        // hasEntrancePhoto and isDirty are false.
        FileUtils.deleteFile(entrancePhoto);
        entrancePhoto = null;
    }

    @Override
    public boolean isFinished() {
        return visitInfo.isFinished();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setMovementTime(final IVisit movementFrom) {
        // Movement time is recorded only while the visit is clean, meaning no entrance photo has
        // been taken yet.
        if (!isDirty()) {
            visitInfo.setMovementTime(movementFrom);
        }
    }

    @Override
    public void reset() {
        logEvent("reset");
        resetEntrancePhoto();
        for (Questionary questionary : questionaries) {
            questionary.resetReport();
        }
    }

    @Override
    public int getStatus() {
        final int status;

        // Stored delivery and error states win. Any other stored value, FINISHED included, is
        // ignored and the status is derived. For example, an unfinished visit with visit count 1
        // and a photo gives DRAFT_AFTER_PAUSED (13). Count 2 with no photo gives PAUSED_TWICE
        // (23), and count 0 gives DRAFT (10).
        switch (reportStatus) {
            case SENT_ERROR:
            case DELIVERED_BODY:
            case DELIVERED_PHOTOS:
            case DELIVERED_ALL_DATA:
                status = reportStatus;
                break;
            default:
                if (isFinished()) {
                    status = FINISHED;
                } else {
                    if (getVisitTimeInfo().getVisitCount() > 0) {
                        if (isDirty()) {
                            status = DRAFT_AFTER_PAUSED;
                        } else if (getVisitTimeInfo().getVisitCount() > 1) {
                            status = PAUSED_TWICE;
                        } else {
                            status = PAUSED;
                        }
                    } else {
                        status = DRAFT;
                    }
                }
        }

        return status;
    }

    @Override
    public void setDeliveredBody() {
        if (id == 0) {
            throw new IllegalStateException("перевод в статус DELIVERED_BODY с неустановленным report id");
        }
        this.reportStatus = DELIVERED_BODY;
    }

    @Override
    public void setDeliveredPhotos() {
        if (id == 0) {
            throw new IllegalStateException("перевод в статус DELIVERED_PHOTOS с неустановленным report id");
        }
        this.reportStatus = DELIVERED_PHOTOS;
    }

    @Override
    public void setDeliveredAllData() {
        // Moving to all-data-delivered requires DELIVERED_PHOTOS to be stored first, unless the
        // DEMO_ACCESS feature is enabled.
        if (reportStatus != DELIVERED_PHOTOS && !FeatureManager.getInstance().isFeatureEnabled(Feature.DEMO_ACCESS)) {
            throw new IllegalStateException("перевод в статус DELIVERED_ALL_DATA с неотправленными фото");
        }
        this.reportStatus = DELIVERED_ALL_DATA;
    }

    @Override
    public void setSentError(String sentError) {
        this.reportStatus = SENT_ERROR;
        this.sentError = sentError;
    }

    @Override
    public boolean isDeliveredBody() {
        // Each later delivery stage also counts as the body having been delivered, but only with a
        // positive server id.
        return (reportStatus == DELIVERED_BODY || reportStatus == DELIVERED_PHOTOS || reportStatus == DELIVERED_ALL_DATA) && id > 0;
    }

    @Override
    public boolean isDeliveredPhotos() {
        return (reportStatus == DELIVERED_PHOTOS || reportStatus == DELIVERED_ALL_DATA) && id > 0;
    }

    @Override
    public boolean isDeliveredAllData() {
        return reportStatus == DELIVERED_ALL_DATA;
    }

    @Override
    public boolean isDraft() {
        // Every derived pre-finish status counts as a draft: 10, 13, 20 and 23 are all below
        // FINISHED (100).
        return getStatus() < FINISHED;
    }

    @Override
    public boolean isSending() {
        // This compares the stored value, not getStatus, so FINISHED counts only if it was stored
        // through setDatabaseStatus.
        return reportStatus == DELIVERED_BODY || reportStatus == FINISHED;
    }

    @Override
    public String getSentError() {
        // A message left from an earlier failure is hidden once the status moves on, though the
        // field is not cleared.
        if (reportStatus != SENT_ERROR) {
            return null;
        }
        return sentError;
    }

    @Override
    public void setDatabaseStatus(int databaseStatus) {
        // Any int is stored as given; getStatus ignores values outside the delivery and error
        // states.
        this.reportStatus = databaseStatus;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public boolean isSentWithError() {
        return reportStatus == SENT_ERROR;
    }

    @Override
    public int getPhotoCount() {
        // The entrance photo counts as one when present, plus each questionnaire's own count.
        int photoCnt = !Strings.isNullOrEmpty(entrancePhoto) ? 1 : 0;

        for (Questionary questionary : questionaries) {
            photoCnt += questionary.getPhotoCount();
        }

        return photoCnt;
    }

    @Override
    public String toJsonString() {
        return new VisitMultiReportsToJsonAdapter(this).toJsonString();
    }

    @Override
    public boolean isDirty() {
        // Only the entrance photo makes a visit dirty; filled-in answers alone do not.
        return hasEntrancePhoto();
    }

    @Override
    public boolean isDoubleVisit() {
        // A first visit time above 0 marks the visit as double.
        return visitInfo.getFirstVisitTimeMilisec() > 0;
    }

    @Override
    public void savePhotos(final int reportId) {

        Logger.info(getClass(), "Set report id to visit photos: " + reportId);

        // The entrance photo is stored under the label STREET with the visit start time converted
        // by DateHelper.getServerDate.
        ReportPhotoDataBase.addPhoto(new BaseReportPhoto
            (reportId, entrancePhoto, "STREET",
                DateHelper.getServerDate(getVisitTimeInfo().getStarted())));

        for (final Questionary questionary : questionaries) {
            // Ready questionnaires save their photos against the report; any that are not ready
            // have their answers reset instead.
            if (questionary.isReady()) {
                questionary.savePhotos(reportId);
            } else {
                Logger.info(getClass(), "Questionary is not ready reset report photos: " + reportId);
                questionary.resetReport();
            }
        }

    }

    @Override
    public boolean isValid() {
        // Any exception from validation, of any type, is reported as invalid.
        try {
            validateModel();
            return true;
        }catch (Exception ignored){
            return false;
        }
    }

    @Override
    public void validateModel() throws IllegalVisitStateException {
        // The first required questionnaire that is not ready throws at once, with a message that
        // depends on whether a photo exists. After the loop, at least one ready questionnaire
        // (optional ones count) and an entrance photo are both needed. For example, one ready
        // optional questionnaire and no photo gives MAKE_PHOTO. An empty list gives
        // FILL_AT_LEAST_ONE_QUESTIONARY, or MAKE_PHOTO_AND_FILL_AT_LEAST_ONE_QUESTIONARY when
        // there is no photo.
        boolean hasAtLeastOneFinished = false;

        for (Questionary questionary : questionaries) {
            if (!questionary.isOptional() && !questionary.isReady()) {
                if (hasEntrancePhoto()) {
                    throw new IllegalVisitStateException(IllegalVisitStateException.FILL_REQUIRED_QUESTIONARIES);
                } else {
                    throw new IllegalVisitStateException(IllegalVisitStateException.MAKE_PHOTO_AND_FILL_REQUIRED_QUESTIONARIES);
                }
            } else {
                hasAtLeastOneFinished |= questionary.isReady();
            }
        }

        if (hasAtLeastOneFinished && !hasEntrancePhoto()) {
            throw new IllegalVisitStateException(IllegalVisitStateException.MAKE_PHOTO);
        }

        if (!hasAtLeastOneFinished) {
            if (hasEntrancePhoto()) {
                throw new IllegalVisitStateException(IllegalVisitStateException.FILL_AT_LEAST_ONE_QUESTIONARY);
            } else {
                throw new IllegalVisitStateException(IllegalVisitStateException.MAKE_PHOTO_AND_FILL_AT_LEAST_ONE_QUESTIONARY);
            }
        }
    }

    @Override
    public List<String> getSpoofingResult() {
        return spoofingResult;
    }

    @Override
    public void setSpoofingResult(List<String> spoofingResult) {
        this.spoofingResult = spoofingResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isPaused() {
        // This covers PAUSED (20) through PAUSED_TWICE (23), so DRAFT_AFTER_PAUSED (13) is not
        // treated as paused; getStatus runs twice.
        return getStatus() >= PAUSED && getStatus() <= PAUSED_TWICE;
    }

    @Override
    public void userPause() {
        // The analytics flag is true for a user pause and false for an automatic one. After
        // visitInfo is paused, reset discards the photo and the answers.
        App.getAnalytics().logReportPause(true);
        visitInfo.pause();
        reset();
    }

    @Override
    public void autoPause() {
        App.getAnalytics().logReportPause(false);
        visitInfo.autoPause();
        reset();
    }

    @Override
    public void setPlanogramFiles(List<PlanogramFile> planogramFiles) {
        this.planogramFiles = planogramFiles;
    }

    @Override
    public List<PlanogramFile> getPlanogramFiles() {
        return planogramFiles;
    }

    @Override
    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public long getUserId() {
        return this.userId;
    }

    @Override
    public void setStartedOnline() {
        this.isStartedOnline = true;
    }

    @Override
    public boolean isStartedOnline() {
        return isStartedOnline;
    }

    @Override
    public String toGson(Gson gson) {
        // Gson serializes the fields directly, skipping the transient ones, whereas toJsonString
        // goes through VisitMultiReportsToJsonAdapter.
        return gson.toJson(this);
    }

    @Override
    public boolean isPlanned() {
        return isPlanned;
    }

    @Override
    public String printTradePointInfo() {
        // Locale.US keeps number formatting the same on every device locale.
        return String.format(Locale.US, "[trade point id: %d, externalId: %s, " +
                        "databaseId: %d, serverId: %d, name: %s, address: %s]",
                getTradePointId(), getExternalId(), getDatabaseId(), getId(), getName(), getAddress());
    }

    @Override
    public String toString() {
        return printTradePointInfo();
    }

    private void logEvent(String eventName) {
        // The event name is placed directly before the bracket, giving for example "finish[trade
        // point id: 5, ...".
        Logger.info(getClass(), eventName + printTradePointInfo());
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public IQuestionarySpentTime getQuestionarySpentTime() {
        return questionarySpentTime;
    }

    @Override
    public void setQuestionarySpentTime(IQuestionarySpentTime questionarySpentTime) {
        this.questionarySpentTime = questionarySpentTime;
    }

    @Override
    public void enableSkuProblem(boolean enabled) {
        this.skuProblemEnabled = enabled;
    }

    @Override
    public boolean isSkuProblemEnabled() {
        return skuProblemEnabled;
    }

    @Override
    public void enablePriceMonitoring(boolean enabled) {
        this.priceMonitoringEnabled = enabled;
    }

    @Override
    public boolean isPriceMonitoringEnabled() {
        return this.priceMonitoringEnabled;
    }
}
