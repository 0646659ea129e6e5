/*
 * Holds one survey instance: its schema identity, validity window, report metadata, screens of
 * CustomQuestion answers and a UI cursor. Both constructors are private, so instances come only
 * from FACTORY or the Parcel CREATOR. createDefault builds a one-screen photo survey, and
 * createRegular copies the metadata it is given. Readiness, draft and content checks each build a
 * new QuestionaryValidator per call. resetReport deletes photo files and clears answers, and
 * savePhotos writes one ReportPhotoDataBase row per photo item.
 */
package ru.solnotor.android.models.baseReport;

import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.solnotor.android.database.ReportPhotoDataBase;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.FileUtils;
import ru.solnotor.android.helpers.textwatchers.QuestionaryValidator;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.models.report.BaseReportPhoto;

public class Questionary implements Parcelable {
    public static final Creator<Questionary> CREATOR = new Creator<Questionary>() {
        @Override
        public Questionary createFromParcel(Parcel in) {
            return new Questionary(in);
        }

        @Override
        public Questionary[] newArray(int size) {
            return new Questionary[size];
        }
    };

    /**
     * Shared factory, and the only path besides parceling to a new Questionary.
     */
    public static final QuestionaryFactory FACTORY = new QuestionaryFactory() {
        @Override
        public Questionary createDefault(String schemaName, boolean isOptional) {
            // The default survey uses the photo-only scheme id, null dates, route and user fields,
            // and an audited report id of 0.
            Questionary questionary = new Questionary(schemaName, isOptional, Session.ONLY_PHOTO_SCHEME_ID, null, null, null, null, 0, null, null);
            // Type is set after construction because the constructor has no type parameter.
            questionary.type = Session.PHOTO_REPORT_TYPE;
            CustomScreen screen = new CustomScreen("");
            screen.setTitle(schemaName);
            // Question id 0 with task status forbidden, built as a photo question.
            CustomQuestion question = new CustomQuestion(0, "", CustomQuestion.TYPE_PHOTO, CustomQuestion.TASK_STATUS_FORBIDDEN);
            question.setOptional(true);
            question.setPhotoRequired(true);
            question.setQuestionText(schemaName);
            // Asks for five photos; the count is fixed here rather than read from a schema.
            question.setRequiredPhotoCount(5);
            screen.setQuestions(Collections.singletonList(question));
            // screens is already an empty ArrayList from its field initializer, so add works right
            // after construction.
            questionary.screens.add(screen);
            return questionary;
        }

        @Override
        public Questionary createRegular(String schemaName,
                                         int schemaId,
                                         boolean isOptional,
                                         String validityStart,
                                         String validityEnd,
                                         String reportAnswersDate,
                                         String reportRoute,
                                         long auditedReportId,
                                         String type,
                                         String user_name,
                                         String user_rank) {
            Questionary questionary = new Questionary(schemaName, isOptional, schemaId, validityStart, validityEnd,
                    reportAnswersDate, reportRoute, auditedReportId,user_name,user_rank);
            // As in createDefault, type is assigned after construction and stored exactly as
            // given.
            questionary.type = type;
            return questionary;
        }
    };

    private int schemaId;
    private boolean isOptional;
    private int version = 20170131;

    private String schemaName;
    private String validityStart;
    private String validityEnd;

    /**
     * Starts empty, but setScreens or the Parcel constructor can replace it, even with null;
     * getScreens repairs null, while getScreen then returns null.
     */
    private List<CustomScreen> screens = new ArrayList<>();
    /**
     * The Parcel constructor may leave this null; getUiState recreates it on demand.
     */
    private QuestionaryUiState uiState = new QuestionaryUiState();
    private String reportAnswersDate;
    private String reportRoute;
    private long auditedReportId;
    private String type;
    private String userName;
    private String userRank;

    /**
     * Reads fields in exactly the order writeToParcel writes them, and any change to one must be
     * mirrored in the other. version is not parcelled and keeps its initializer value.
     */
    private Questionary(Parcel in) {
        schemaId = in.readInt();
        isOptional = in.readByte() != 0;
        screens = in.createTypedArrayList(CustomScreen.CREATOR);
        schemaName = in.readString();
        validityStart = in.readString();
        validityEnd = in.readString();
        type = in.readString();
        reportAnswersDate = in.readString();
        reportRoute = in.readString();
        auditedReportId = in.readLong();
        // Passing QuestionaryUiState's class loader lets the parcel locate that class's CREATOR.
        uiState = in.readParcelable(QuestionaryUiState.class.getClassLoader());
        userName = in.readString();
        userRank = in.readString();
    }

    private Questionary(String schemaName,
                        boolean isOptional,
                        int schemaId,
                        String validityStart,
                        String validityEnd,
                        String reportAnswersDate,
                        String reportRoute,
                        long auditedReportId,
                        String user_name,
                        String user_rank) {
        this.schemaName = schemaName;
        this.schemaId = schemaId;
        this.isOptional = isOptional;
        this.validityStart = validityStart;
        this.validityEnd = validityEnd;
        this.reportAnswersDate = reportAnswersDate;
        this.reportRoute = reportRoute;
        this.auditedReportId = auditedReportId;
        this.userName = user_name;
        this.userRank = user_rank;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(schemaId);
        dest.writeByte((byte) (isOptional ? 1 : 0));
        dest.writeTypedList(screens);
        dest.writeString(schemaName);
        dest.writeString(validityStart);
        dest.writeString(validityEnd);
        dest.writeString(type);
        dest.writeString(reportAnswersDate);
        dest.writeString(reportRoute);
        dest.writeLong(auditedReportId);
        dest.writeParcelable(uiState, flags);
        dest.writeString(userName);
        dest.writeString(userRank);
    }

    /**
     * Replaces a null list with an empty one, so callers can iterate without checking.
     */
    public List<CustomScreen> getScreens() {
        if (screens == null) {
            screens = new ArrayList<>();
        }
        return screens;
    }

    /**
     * Stores the caller's list reference as is, so the caller's later edits show through.
     */
    public void setScreens(List<CustomScreen> screens) {
        this.screens = screens;
    }

    /**
     * The validator throws IllegalArgumentException (including IllegalPhotoCountException) on the
     * first failed rule, which becomes a logged false. Other exception types propagate.
     */
    public boolean isReady() {
        try {
            new QuestionaryValidator().validateReportOrThrow(this);
            return true;
        } catch (IllegalArgumentException e) {
            Log.i("MY_LOG", "throw: " + e);
            return false;
        }
    }

    /**
     * True as soon as the validator finds any answer at all, even when required ones are still
     * empty.
     */
    public boolean isDraft() {

        QuestionaryValidator validator = new QuestionaryValidator();
        return validator.hasAnyAnswer(this);

    }

    public boolean hasOnlyPhoto() {
        QuestionaryValidator validator = new QuestionaryValidator();
        return validator.hasOnlyPhotos(this);
    }

    public boolean hasOnlyTask() {
        QuestionaryValidator validator = new QuestionaryValidator();
        return validator.hasOnlyTask(this);
    }

    public String getValidityEnd() {
        return validityEnd;
    }

    public String getName() {
        return schemaName;
    }

    /**
     * Maps the task type to the basic report type and returns every other type unchanged. type
     * must be non-null here, because equals is called on it.
     */
    public String getType() {
        String custom = Session.BASIC_REPORT_TYPE;
        if (type.equals(Session.TASK_TYPE))
            return custom;
        return type;
    }

    /**
     * Wipes every answer and moves the cursor back to the first screen and first question.
     */
    public void resetReport() {
        for (CustomScreen screen : getScreens()) {
            for (CustomQuestion question : screen.getQuestions()) {
                clearQuestion(question);
            }
        }
        uiState.screen = 0;
        uiState.question = 0;
    }

    private void clearQuestion(CustomQuestion question) {
        // Files are deleted before the list is cleared, because the paths are read from that list.
        for (MultiPhotoItem photoItem : question.getPhotoListNew()) {
            FileUtils.deleteFile(photoItem.getPath());
        }
        question.getPhotoListNew().clear();
        question.setValue("");
    }

    public int getSchemaId() {
        return schemaId;
    }

    public boolean isOptional() {
        return isOptional;
    }

    /**
     * Sums photo items over all questions. Example: questions holding 2 and 3 photos on two
     * screens give 5.
     */
    public int getPhotoCount() {
        int count = 0;
        for (CustomScreen item : getScreens()) {
            for (CustomQuestion q : item.getQuestions()) {
                count += q.getPhotoListNew().size();
            }
        }
        return count;
    }

    /**
     * Adds one BaseReportPhoto per photo item, tagged with dbId, this schemaId and the question
     * id. The item's creation time is converted by DateHelper.getServerDate. Example: three photo
     * items lead to three addPhoto calls.
     */
    void savePhotos(int dbId) {
        for (CustomScreen item : getScreens()) {
            for (CustomQuestion question : item.getQuestions()) {
                for (MultiPhotoItem p : question.getPhotoListNew()) {
                    BaseReportPhoto photo = new BaseReportPhoto(dbId, schemaId, question.getId(), p.getPath(), null, DateHelper.getServerDate(p.getCreatedAt()));
                    ReportPhotoDataBase.addPhoto(photo);
                }
            }
        }
    }

    /**
     * Returns null only when screens is null; otherwise an out-of-range position throws
     * IndexOutOfBoundsException from List.get.
     */
    public CustomScreen getScreen(int position) {
        return screens == null ? null : screens.get(position);
    }

    public QuestionaryUiState getUiState() {
        if (uiState == null) {
            uiState = new QuestionaryUiState();
        }
        return uiState;
    }

    public void setOptional(boolean optional) {
        isOptional = optional;
    }

    public String getReportRoute() {
        return reportRoute;
    }

    public String getReportAnswersDate() {
        return reportAnswersDate;
    }

    public long getAuditedReportId() {
        return auditedReportId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRank() {
        return userRank;
    }

    public String getSchemaName() {
        return schemaName;
    }
}
