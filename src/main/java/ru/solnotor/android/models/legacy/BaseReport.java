/*
 * Abstract base for legacy visit reports, carried as a Parcelable. It holds a snapshot of the
 * trade point, the user, schema, task, goals, planogram files and a VisitTimeInfo timeline. The
 * status comes from the stored reportStatus while that is a sending outcome, and otherwise from
 * the finish state, the visit count and the subclass's isDirty. Delivery transitions need a server
 * id set through setId first. Subclasses supply the photo count, the type and dirtiness, and
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package ru.solnotor.android.models.legacy;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.UserOptions;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.PlanogramFile;
import ru.solnotor.android.models.baseReport.IQuestionarySpentTime;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.IVisitTimeInfo;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.baseReport.VisitConstants;
import ru.solnotor.android.models.baseReport.VisitTimeInfo;
import ru.solnotor.android.models.json.OrderTasksAnswer;

/**
 * Базовый абстрактный класс для отчетов.
 */
@Deprecated
public abstract class BaseReport implements IVisit, Parcelable {
    protected static final int VERSION_20150901 = 20150901;
    protected static final int VERSION_20151115 = 20151115;

    /**
     * New reports start at the later format marker, and the Parcel constructor overwrites it with
     * the stored value.
     */
    protected int version = VERSION_20151115;
    /**
     * Created eagerly, but the Parcel constructor replaces it with whatever readParcelable
     * returns, and getVisitTimeInfo rebuilds it if that is null.
     */
    private VisitTimeInfo visitInfo = new VisitTimeInfo();
    /**
     * Initialised at declaration so that the Parcel constructor can append into this list with
     * readTypedList.
     */
    @SerializedName("planogram_images")
    private List<PlanogramFile> planogramFiles = new ArrayList<>();
    /**
     * The JSON key chekin_type_id carries the schema type id that getSchemaId returns.
     */
    @SerializedName("chekin_type_id")
    private int schemaId;
    private boolean isOptional;
    private long userId;
    /**
     * Coordinates are copied from the trade point when the report is created, and isReadOnly
     * measures the device's distance from them.
     */
    private double longtitude;
    private double lattitude;
    private long locationItemId;
    @SerializedName("location_ext_id")
    private String locationExternalId;
    private String name;
    private String address;
    /**
     * Stores 1 for a planned point and 0 otherwise, and isPlanned tests for a value greater than
     * zero.
     */
    private int planItemId;
    /**
     * Server-side report id. Reports built by the protected constructor start at 0, which the
     * delivery setters reject.
     */
    private long id;

    //«sv_quesry» — признак начала онлайн чек-ина
    @SerializedName("sv_quesry")
    private boolean isLiteCheckinNotified;

    // статус, в котором находится отчет в базе данных
    private transient int reportStatus;

    /**
     * Ошибка, полученная от сервера в момент отправки отчета.
     */
    private String sentError;

    /**
     * ID отчета в базе данных.
     */
    private transient long databaseId;

    /**
     * Наше задание и ответ на него.
     */
    private Task task;
    /**
     * Set through setSpoofingResult and carried through the Parcel as a string list.
     */
    private List<String> spoofingResult;
    /**
     * Null until setGoals assigns it, while the Parcel constructor always gives it a fresh list.
     */
    private List<OrderTasksAnswer> goals;

    /**
     * При создании нового отчета нам необходимы следующие параметры.
     *
     * @param schemaId   тип чек-ина
     * @param point      точка, для которой начинаем чек-ин
     * @param userId     сотрудник, от имени которого создается отчет
     */
    protected BaseReport(int schemaId, ITarget point, boolean isOptional, long userId) {
        this.schemaId = schemaId;
        this.isOptional = isOptional;
        this.userId = userId;
        // The point and its location must both be non-null. The report keeps its own copy of the
        // point's data, not a reference to the point.
        this.longtitude = point.getLocation().longitude;
        this.lattitude = point.getLocation().latitude;
        this.locationItemId = point.getTradePointId();
        this.locationExternalId = point.getExternalId();
        this.name = point.getName();
        this.address = point.getAddress();
        // The planned flag is reduced to 1 or 0 here.
        this.planItemId = point.isPlanned() ? 1 : 0;
    }

    /**
     * Метод для создания отчета из Parcel'а.
     */
    public BaseReport(Parcel parcel) {
        // Reads in exactly the order writeToParcel writes, so any field added or moved on one side
        // must change on the other as well.
        version = parcel.readInt();
        id = parcel.readLong();
        name = parcel.readString();
        // May yield null, which getVisitTimeInfo later replaces with a fresh VisitTimeInfo.
        visitInfo = parcel.readParcelable(VisitTimeInfo.class.getClassLoader());
        // Booleans travel as ints, and only the value 1 reads back as true.
        isLiteCheckinNotified = parcel.readInt() == 1;
        // reportStatus and databaseId are transient, so Gson skips them, but they still travel
        // through the Parcel.
        reportStatus = parcel.readInt();
        sentError = parcel.readString();
        databaseId = parcel.readLong();
        address = parcel.readString();
        schemaId = parcel.readInt();
        lattitude = parcel.readDouble();
        longtitude = parcel.readDouble();
        locationItemId = parcel.readLong();
        locationExternalId = parcel.readString();
        planItemId = parcel.readInt();
        task = parcel.readParcelable(Task.class.getClassLoader());
        spoofingResult = parcel.createStringArrayList();
        isOptional = parcel.readInt() == 1;
        // goals gets a fresh list to read into, while planogramFiles reuses the list from its
        // field initializer.
        goals = new ArrayList<>();
        parcel.readTypedList(goals, OrderTasksAnswer.CREATOR);
        parcel.readTypedList(planogramFiles, PlanogramFile.CREATOR);
        userId = parcel.readLong();
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public IVisitTimeInfo getVisitTimeInfo() {
        // Lazily recreates the timeline when the Parcel read left it null.
        if (visitInfo == null) {
            visitInfo = new VisitTimeInfo();
        }
        return visitInfo;
    }

    @Override
    public boolean isFinished() {
        // With no task only the visit timeline decides, and with a task both the timeline and the
        // task must be finished.
        if (getTask() == null) {
            return visitInfo.isFinished();
        }
        return visitInfo.isFinished() && getTask().isFinished();
    }

    @Override
    public boolean isDoubleVisit() {
        // True once the timeline records a first-visit time above zero milliseconds.
        return visitInfo.getFirstVisitTimeMilisec() > 0;
    }

    @Override
    public double getLatitude() {
        return lattitude;
    }

    @Override
    public double getLongitude() {
        return longtitude;
    }

    @Override
    public long getTradePointId() {
        return locationItemId;
    }

    @Override
    public String getExternalId() {
        return locationExternalId;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Был ли отправлен sv_query
     *
     * @return true, если чек-ин был начат онлайн
     */
    public boolean isLiteCheckinNotified() {
        return isLiteCheckinNotified;
    }

    /**
     * One-way setter, and only reset clears the flag again.
     */
    protected void setLiteCheckinNotified() {
        this.isLiteCheckinNotified = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(version);
        parcel.writeLong(id);
        parcel.writeString(name);
        parcel.writeParcelable(visitInfo, flags);
        parcel.writeInt(isLiteCheckinNotified ? 1 : 0);
        parcel.writeInt(reportStatus);
        parcel.writeString(sentError);
        parcel.writeLong(databaseId);
        parcel.writeString(address);
        parcel.writeInt(schemaId);
        parcel.writeDouble(lattitude);
        parcel.writeDouble(longtitude);
        parcel.writeLong(locationItemId);
        parcel.writeString(locationExternalId);
        parcel.writeInt(planItemId);
        parcel.writeParcelable(task, flags);
        parcel.writeStringList(spoofingResult);
        parcel.writeInt(isOptional ? 1 : 0);
        parcel.writeTypedList(goals);
        parcel.writeTypedList(planogramFiles);
        parcel.writeLong(userId);
    }

    /**
     * Сбрасываем признак начала онлайн чек-ина.
     */
    @Override
    public void reset() {
        logEvent("reset");
        isLiteCheckinNotified = false;
    }

    @Override
    public boolean finish() {
        logEvent("finish");
        visitInfo.finish();
        return true;
    }

    /**
     * Посчитать время на передвижение сотрудника, с учетом предыдущей точки.
     */
    @Override
    public void setMovementTime(IVisit visit) {
        // Skipped while isDirty is true, which leaves any earlier movement time in place.
        boolean isSetMovementTime = !isDirty();
        if (isSetMovementTime) {
            visitInfo.setMovementTime(visit);
        }
    }

    @Override
    public long getDatabaseId() {
        return databaseId;
    }

    @Override
    public void setDatabaseId(long databaseId) {
        this.databaseId = databaseId;
    }

    /**
     * Обертка для получения статуса отчета.
     */
    @Override
    public int getStatus() {
        int result = 0;
        // ошибка отправки, доставлено тело, доставлены фото
        if (reportStatus == VisitConstants.SENT_ERROR
                || reportStatus == VisitConstants.DELIVERED_BODY
                || reportStatus == VisitConstants.DELIVERED_PHOTOS) {
            return reportStatus;
        }

        // Any other stored value, including a draft or paused code, gives way to FINISHED once the
        // timeline and task are finished.
        if (isFinished()) {
            return VisitConstants.FINISHED;
        }

        // Worked cases for an unfinished report: visit count 0 gives DRAFT whatever isDirty says,
        // count 1 and dirty gives DRAFT_AFTER_PAUSED, count 1 and clean gives PAUSED, and count 2
        // and clean gives PAUSED_TWICE.
        if (getVisitTimeInfo().getVisitCount() > 0) {
            if (isDirty()) {
                result = VisitConstants.DRAFT_AFTER_PAUSED;
            } else {
                if (getVisitTimeInfo().getVisitCount() > 1) {
                    result = VisitConstants.PAUSED_TWICE;
                } else {
                    result = VisitConstants.PAUSED;
                }
            }
        } else {
            result = VisitConstants.DRAFT;
        }

        return result;
    }

    /**
     * Тип отчета.
     *
     * @return id типа схемы
     */
    public int getSchemaId() {
        return schemaId;
    }

    public void setSchemaId(int schemaId) {
        this.schemaId = schemaId;
    }

    /**
     * Перевод отчета в статус DELIVERED_BODY.
     */
    @Override
    public void setDeliveredBody() {
        // setId must assign a server id first, because an id of 0 throws IllegalStateException and
        // leaves the status unchanged.
        if (id == 0) {
            throw new IllegalStateException("перевод в статус DELIVERED_BODY с неустановленным report id");
        }
        reportStatus = VisitConstants.DELIVERED_BODY;
    }

    /**
     * Перевод отчета в статус DELIVERED_PHOTOS.
     */
    @Override
    public void setDeliveredPhotos() {
        if (id == 0) {
            throw new IllegalStateException("перевод в статус DELIVERED_PHOTOS с неустановленным report id");
        }
        reportStatus = VisitConstants.DELIVERED_PHOTOS;
    }

    @Override
    public boolean isDeliveredBody() {
        // Also needs a positive id, so a status restored with id 0 does not count as delivered.
        return reportStatus == VisitConstants.DELIVERED_BODY && id > 0;
    }

    @Override
    public boolean isDeliveredPhotos() {
        return reportStatus == VisitConstants.DELIVERED_PHOTOS && id > 0;
    }

    /**
     * Черновик: статус отчета ниже 100.
     */
    @Override
    public boolean isDraft() {
        // Uses the numeric order of the VisitConstants codes. Whether a returned SENT_ERROR or
        // delivered code counts as a draft depends on its value relative to FINISHED.
        return getStatus() < VisitConstants.FINISHED;
    }

    @Override
    public boolean isSending() {
        // A stored FINISHED also counts as sending, and unlike isDeliveredBody this check ignores
        // the id.
        return reportStatus == VisitConstants.DELIVERED_BODY
                || reportStatus == VisitConstants.FINISHED;
    }

    @Override
    public void setSentError(String message) {
        // The message is kept, but getSentError returns it only while the status stays SENT_ERROR.
        this.reportStatus = VisitConstants.SENT_ERROR;
        this.sentError = message;
    }

    /**
     * Только для чтения, если находимся слишком далеко.
     *
     * @return true, если отчет доступен только для чтения.
     */
    public boolean isReadOnly(Location location) {
        // With no known device position the report is treated as read-only.
        if (location == null) {
            return true;
        }
        // A Location with an empty provider is used only to hold the report's coordinates for the
        // distance calculation.
        Location reportLocation = new Location("");
        reportLocation.setLatitude(getLatitude());
        reportLocation.setLongitude(getLongitude());

        // distanceTo returns meters. For example, a radius of 300 and a distance of 450 make the
        // report read-only, while a distance of 250 leaves it editable.
        return reportLocation.distanceTo(location) > UserOptions.getInstance().getNearbyRaduisInMeters();
    }

    @Override
    public void setDatabaseStatus(int status) {
        // Overwrites the stored status directly, with no id check, unlike the delivery setters.
        reportStatus = status;
    }

    @Override
    public String getSentError() {
        // A later status change hides an older message without clearing it, so switching back to
        // SENT_ERROR exposes it again.
        if (reportStatus != VisitConstants.SENT_ERROR) {
            return null;
        }
        return sentError;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public boolean isSentWithError() {
        return reportStatus == VisitConstants.SENT_ERROR;
    }

    @Override
    public boolean isValid() {
        // Any exception thrown by validateModel, checked or unchecked, becomes false.
        try {
            validateModel();
        } catch (Exception ex) {
            return false;
        }

        return true;
    }

    private void logEvent(String event) {
        // Logs the event name followed by the bracketed trade point summary.
        Logger.info(getClass(), event + printTradePointInfo());
    }

    public Task getTask() {
        return task;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    public List<String> getSpoofingResult() {
        return spoofingResult;
    }

    public boolean isOptional() {
        return isOptional;
    }

    public void setSpoofingResult(List<String> spoofingResult) {
        this.spoofingResult = spoofingResult;
    }

    @Override
    public boolean isPaused() {
        // Inclusive range check between the PAUSED and PAUSED_TWICE codes. It calls getStatus
        // twice, so the full status derivation runs both times.
        return getStatus() >= VisitConstants.PAUSED && getStatus() <= VisitConstants.PAUSED_TWICE;
    }

    /**
     * Пауза чек-ина по желанию пользователя.
     */
    @Override
    public void userPause() {
        // Analytics receives true for a user pause and false for an automatic one.
        App.getAnalytics().logReportPause(true);
        visitInfo.pause();
        // Pausing also clears the online-start flag through reset.
        reset();
    }

    /**
     * Автоматическая пауза чек-ина.
     */
    @Override
    public void autoPause() {
        App.getAnalytics().logReportPause(false);
        visitInfo.autoPause();
        reset();
    }

    public void setGoals(List<OrderTasksAnswer> goals) {
        this.goals = goals;
    }

    public List<OrderTasksAnswer> getGoals() {
        return goals;
    }

    @Override
    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public String printTradePointInfo() {
        // Locale.US fixes the number formatting no matter which locale the device uses.
        return String.format(Locale.US, "[trade point id: %d, externalId: %s, name: %s, address: %s]",
                getTradePointId(),
                getExternalId(),
                getName(),
                getAddress());
    }

    @Override
    public boolean isPlanned() {
        return planItemId > 0;
    }

    public List<PlanogramFile> getPlanogramFiles() {
        return planogramFiles;
    }

    @Override
    public void setPlanogramFiles(List<PlanogramFile> planogramFiles) {
        this.planogramFiles = planogramFiles;
    }

    @Override
    public String toString() {
        return printTradePointInfo();
    }

    @Override
    public List<Questionary> getQuestionaries() {
        // Legacy reports keep no questionary list, so any call here throws IllegalStateException.
        throw new IllegalStateException("should not be here");
    }

    @Override
    public IQuestionarySpentTime getQuestionarySpentTime() {
        // Spent-time tracking is absent: the getter returns null and the setter below ignores its
        // argument.
        return null;
    }

    @Override
    public void setQuestionarySpentTime(IQuestionarySpentTime questionarySpentTime) {

    }

    @Override
    public boolean hasEntrancePhoto() {
        // Entrance photos are not supported. The report never has one, the getter returns null,
        // and the setter and reset do nothing.
        return false;
    }

    @Override
    public String getEntrancePhoto() {
        return null;
    }

    @Override
    public void setEntrancePhoto(String photo) {

    }

    @Override
    public void resetEntrancePhoto() {

    }

    @Override
    public void setStartedOnline() {
        // Online start uses the lite checkin flag, so reset, userPause and autoPause clear it as
        // well.
        setLiteCheckinNotified();
    }

    @Override
    public boolean isStartedOnline() {
        return isLiteCheckinNotified();
    }

    /**
     * Subclasses must provide the photo count, the type string and dirtiness. isDirty feeds into
     * getStatus and setMovementTime.
     */
    @Override
    public abstract int getPhotoCount();

    @Override
    public abstract String getType();

    @Override
    public abstract boolean isDirty();
}
