/*
 * Contract for a visit that can be passed between Android components as a Parcelable. It exposes
 * the visited point's identity and coordinates and its list of Questionary objects with their
 * spent-time tracker. It also covers the entrance photo, pause and finish state, and separate
 * delivery flags for the body, the photos and all data. Serialization goes through toJsonString or
 * a caller-supplied Gson.
 */
package ru.solnotor.android.models.baseReport;

import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

import ru.solnotor.android.models.PlanogramFile;
import ru.solnotor.android.models.tasks.TaskEntity;

public interface IVisit extends Parcelable {

    long getTradePointId();

    long getId();

    void setId(long id);

    boolean isValid();

    String getName();

    String getAddress();

    String getExternalId();

    String getType();

    double getLatitude();

    double getLongitude();

    long getDatabaseId();

    void setDatabaseId(long databaseId);

    void setDatabaseStatus(int databaseStatus);

    boolean isDoubleVisit();

    void setStartedOnline();

    boolean isStartedOnline();

    /**
     * QuestionarySpentTime.createByVisit sizes its duration slots from this list, so the list's
     * length at that moment fixes the indexes that can be tracked.
     */
    List<Questionary> getQuestionaries();

    void resetEntrancePhoto();

    boolean hasEntrancePhoto();

    String getEntrancePhoto();

    void setEntrancePhoto(String entrancePhoto);

    /**
     * Questionary has a package-private savePhotos(int) in this package that stores each photo
     * item tagged with the given id.
     */
    void savePhotos(int dbId);

    boolean isDirty();

    String getTimezone();

    IQuestionarySpentTime getQuestionarySpentTime();

    void setQuestionarySpentTime(IQuestionarySpentTime questionarySpentTime);

    List<String> getSpoofingResult();

    void setSpoofingResult(List<String> spoofingResult);

    void userPause();

    void autoPause();

    boolean isPaused();

    boolean isFinished();

    boolean finish();

    /**
     * A spent-time object built earlier by createByVisit keeps its old size, so startTracking
     * ignores the index of a questionary added afterwards.
     */
    void addQuestionary(Questionary additionalQuestionary);

    void addTasks(List<TaskEntity> tasks);

    List<PlanogramFile> getPlanogramFiles();

    void setPlanogramFiles(List<PlanogramFile> planogramFiles);

    int getPhotoCount();

    int getStatus();

    boolean isDeliveredBody();

    void setDeliveredBody();

    boolean isDeliveredPhotos();

    void setDeliveredPhotos();

    boolean isDeliveredAllData();

    void setDeliveredAllData();

    void setSentError(String error);

    void enablePriceMonitoring(boolean isEnabled);

    boolean isPriceMonitoringEnabled();

    void enableSkuProblem(boolean isEnabled);

    boolean isSkuProblemEnabled();

    long getUserId();

    void setUserId(long userId);

    void setMovementTime(IVisit visit);

    boolean isSentWithError();

    boolean isSending();

    boolean isDraft();

    boolean isPlanned();

    String getSentError();

    int getVersion();

    IVisitTimeInfo getVisitTimeInfo();

    String printTradePointInfo();

    void reset();

    String toJsonString();

    String toGson(Gson gson);

    /**
     * IllegalVisitStateException is a subclass of the declared IllegalStateException, and its int
     * codes name what is still missing.
     */
    void validateModel() throws IllegalStateException;

    void migrateToNewPhotos();
}
