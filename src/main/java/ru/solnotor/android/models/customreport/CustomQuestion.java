/*
 * Models one step of a custom questionnaire screen: its answer type, numeric and comment limits,
 * plan values, photos, linked task and the entered answer. The constructor runs `checkAnswerType`,
 * and an unrecognised type leaves the question optional with a null value; `setOptional` and
 * `setValue` then leave those fields unchanged. Parcelling writes and reads fields in one fixed
 * order shared by `writeToParcel` and the parcel constructor. `toJson` turns the stored string
 * value into a JSON "value" whose form depends on the answer type.
 */
package ru.solnotor.android.models.customreport;

import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.textwatchers.TextWatcherUtils;
import ru.solnotor.android.models.AnswerData;
import ru.solnotor.android.models.json.visit.PlanValue;
import ru.solnotor.android.models.tasks.TaskEntity;

public class CustomQuestion implements Parcelable {
    /**
     * SOURCE retention means this annotation only guides static checks; at runtime any string can
     * still be passed as an answer type.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TYPE_NUMBER, TYPE_NUMBER_NEGATIVE, TYPE_QR_CODE, TYPE_COMMENT, TYPE_PERCENT, TYPE_ENUM, TYPE_DATE, TYPE_TIME, TYPE_FLOAT, TYPE_FLOAT_NEGATIVE, TYPE_PRICE, TYPE_YESNO, TYPE_PHOTO})
    public @interface AnswerType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TASK_STATUS_REQUIRED, TASK_STATUS_ALLOWED, TASK_STATUS_FORBIDDEN,
            TASK_STATUS_REQUIRED_YES, TASK_STATUS_REQUIRED_NO})
    public @interface TaskStatus {
    }

    /**
     * Of these statuses, only TASK_STATUS_REQUIRED makes `taskRequired()` return true.
     */
    public static final String TASK_STATUS_REQUIRED = "task_status_required";//задачи обязательны
    public static final String TASK_STATUS_ALLOWED = "task_status_allowed";//на этот вопрос может быть создана задача
    public static final String TASK_STATUS_FORBIDDEN = "task_status_forbidden";//на этот вопрос нельзя создать задачу
    public static final String TASK_STATUS_REQUIRED_YES = "task_status_required_yes";//если ответ "удовлетворительно" нужно создать задачу
    public static final String TASK_STATUS_REQUIRED_NO = "task_status_required_no";//если ответ "неудовлетворительно" нужно создать задачу

    public static final String TYPE_YESNO = "yesno";//вопрос с типом ответа да/нет
    public static final String TYPE_PHOTO = "photo";//фотообязательственный вопрос, задается фото
    /**
     * These match what `Boolean.valueOf` in `toJson` turns into true and false for yes/no
     * questions.
     */
    public static final String ANSWER_YES = "true";
    public static final String ANSWER_NO = "false";
    public static final String TYPE_NUMBER = "number";
    public static final String TYPE_NUMBER_NEGATIVE = "number_negative";
    public static final String TYPE_QR_CODE = "qrcode";
    public static final String TYPE_PERCENT = "percent";
    public static final String TYPE_COMMENT = "comment";
    // Новые типы вопросов
    public static final String TYPE_ENUM = "enum";
    // спрашивает время +\-
    public static final String TYPE_TIME = "time";
    public static final String TYPE_FLOAT = "float";
    //спрашивает цену
    public static final String TYPE_PRICE = "price";
    public static final String TYPE_FLOAT_NEGATIVE = "float_negative";
    public static final String TYPE_DATE = "date";

    /**
     * Gson reads and writes this field under the JSON key "answer_value".
     */
    @SerializedName(value = "answer_value")
    private String merchAnswerValue;// Ответ из данных аудита
    private String answerType;
    private String planogramValue;
    private long minimum;
    private long maximum;
    /**
     * The answer entered for this question. `toJson` serialises it, and `checkAnswerType` sets it
     * to null for unrecognised types.
     */
    private String value;
    private int id;
    private final String key;

    private QuestionTypeParams typeParams;//параметры для типа "enum" - варианты ответов

    //Можно ли редактировать ответ на вопрос
    private boolean isEditable = true;


    private PlanValue planValue;

    private boolean isTaskRequired; // Обязательна ли задача к анкете

    private String taskStatus;

    /**
     * `photoListNew` holds photo items with timestamps, while `photoList` holds plain paths that
     * `updateNewPhotos` converts into items.
     */
    private ArrayList<MultiPhotoItem> photoListNew = new ArrayList<>();
    private ArrayList<String> photoList = new ArrayList<>();

    private boolean photoRequired;
    private int requiredPhotoCount;
    private String questionText;

    private boolean optional;

    @SerializedName("min_length")
    private int minCommentLength;// Минимальная длина комментария
    @SerializedName("max_length")
    private int maxCommentLength; // Максимальная длина комментария

    //выбор задачи к данному вопросу
    private TaskEntity taskEntity;

    private List<AnswerData> presetedAnswers;

    /**
     * `answerType` must be non-null, because `checkAnswerType` switches on it and a null string in
     * a switch throws NullPointerException. The check runs last so that it can override `optional`
     * and `value` for unknown types.
     */
    public CustomQuestion(int id, @NonNull String key, String answerType, @NonNull String taskStatus) {
        this.id = id;
        this.key = key;
        this.answerType = answerType;
        this.taskStatus = taskStatus;

        checkAnswerType();
    }

    /**
     * The read order must mirror `writeToParcel` exactly. For example, `minimum` and `maximum` are
     * both longs, so swapping them would silently exchange the limits. `checkAnswerType` is not
     * rerun here, so `optional` comes straight from the parcel.
     */
    protected CustomQuestion(Parcel in) {
        this.merchAnswerValue = in.readString();
        this.answerType = in.readString();
        this.id = in.readInt();
        this.key = in.readString();
        this.photoRequired = in.readByte() != 0;
        this.optional = in.readByte() != 0;
        this.planogramValue = in.readString();
        this.questionText = in.readString();
        this.minimum = in.readLong();
        this.maximum = in.readLong();
        this.requiredPhotoCount = in.readInt();
        this.minCommentLength = in.readInt();
        this.maxCommentLength = in.readInt();
        this.presetedAnswers = in.createTypedArrayList(AnswerData.CREATOR);
        this.value = in.readString();
        this.photoListNew = in.createTypedArrayList(MultiPhotoItem.CREATOR);
        this.photoList = in.createStringArrayList();
        this.typeParams = in.readParcelable(QuestionTypeParams.class.getClassLoader());
        this.planValue = in.readParcelable(PlanValue.class.getClassLoader());
        this.taskEntity = in.readParcelable(TaskEntity.class.getClassLoader());
        this.taskStatus = in.readString();
        this.isTaskRequired = in.readByte() != 0;
        this.isEditable = in.readByte() != 0;
    }

    public static final Creator<CustomQuestion> CREATOR = new Creator<CustomQuestion>() {
        @Override
        public CustomQuestion createFromParcel(Parcel in) {
            return new CustomQuestion(in);
        }

        @Override
        public CustomQuestion[] newArray(int size) {
            return new CustomQuestion[size];
        }
    };

    /**
     * Updates list of multi-photo elements
     */
    public void updateNewPhotos() {
        // Each stored path becomes a MultiPhotoItem stamped with the current synchronised time,
        // replacing any previous items. `photoList` is then cleared, so two paths yield two items
        // and a repeated call does nothing.
        if (photoList != null && photoList.size() > 0) {
            photoListNew = new ArrayList<>();
            for (String path : photoList) {
                photoListNew.add(new MultiPhotoItem(path, DateTimeSynchronizer.now()));
            }
            photoList.clear();
        }
    }

    /**
     * Returns true for the thirteen listed types. For any other type it forces `optional` to true
     * and `value` to null on every call, which is why `setOptional` and `setValue` leave those
     * fields unchanged for such questions. For example, an unlisted type stays optional with a
     * null value.
     */
    private boolean checkAnswerType() {
        switch (answerType) {
            case TYPE_FLOAT_NEGATIVE:
            case TYPE_FLOAT:
            case TYPE_NUMBER:
            case TYPE_NUMBER_NEGATIVE:
            case TYPE_QR_CODE:
            case TYPE_COMMENT:
            case TYPE_PERCENT:
            case TYPE_ENUM:
            case TYPE_DATE:
            case TYPE_TIME:
            case TYPE_PRICE:
            case TYPE_PHOTO:
            case TYPE_YESNO:
                return true;
            default:
                // делаем необязательным все нереализованные поля
                optional = true;
                value = null;
                return false;

        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract with the parcel constructor; a field added here must be read
     * back at the same position there.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(merchAnswerValue);
        parcel.writeString(answerType);
        parcel.writeInt(id);
        parcel.writeString(key);
        parcel.writeByte((byte) (photoRequired ? 1 : 0));
        parcel.writeByte((byte) (optional ? 1 : 0));
        parcel.writeString(planogramValue);
        parcel.writeString(questionText);
        parcel.writeLong(minimum);
        parcel.writeLong(maximum);
        parcel.writeInt(requiredPhotoCount);
        parcel.writeInt(minCommentLength);
        parcel.writeInt(maxCommentLength);
        parcel.writeTypedList(presetedAnswers);
        parcel.writeString(value);
        parcel.writeTypedList(photoListNew);
        parcel.writeStringList(photoList);
        parcel.writeParcelable(typeParams, i);
        parcel.writeParcelable(planValue, i);
        parcel.writeParcelable(taskEntity, i);
        parcel.writeString(taskStatus);
        parcel.writeByte((byte) (isTaskRequired ? 1 : 0));
        parcel.writeByte((byte) (isEditable ? 1 : 0));
    }

    public String getMerchAnswerValue() {
        return merchAnswerValue;
    }

    public void setAnswers(ArrayList<AnswerData> answers) {
        presetedAnswers = answers;
    }

    public void setMerchAnswerValue(String merchAnswerValue) {
        this.merchAnswerValue = merchAnswerValue;
    }

    public int getId() {
        return id;
    }

    public boolean isPhotoRequired() {
        return photoRequired;
    }

    public void setPhotoRequired(boolean required) {
        this.photoRequired = required;
    }

    public String getAnswerType() {
        return answerType;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public String getPlanogramValue() {
        return planogramValue;
    }

    public void setPlanogramValue(String planogramValue) {
        this.planogramValue = planogramValue;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    /**
     * Creates the list on first access, so callers never receive null.
     */
    public ArrayList<MultiPhotoItem> getPhotoListNew() {
        if (photoListNew == null) {
            photoListNew = new ArrayList<>();
        }
        return photoListNew;
    }

    public void setPhotoListNew(ArrayList<MultiPhotoItem> photoListNew) {
        // The argument must be non-null, since its size is read for the log message before it is
        // stored.
        Logger.info(this.getClass(), "Set photos to question with id = " + id + " photos size = " + photoListNew.size());
        this.photoListNew = photoListNew;
    }

    public ArrayList<String> getPhotoList() {
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        return photoList;
    }

    public void setPhotoList(ArrayList<String> photoList) {
        this.photoList = photoList;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        // For unrecognised answer types the requested flag is ignored and the question stays
        // optional.
        if (checkAnswerType()) {
            this.optional = optional;
        }
    }

    public long getMinimum() {
        return minimum;
    }

    public void setMinimum(long minimum) {
        this.minimum = minimum;
    }

    public long getMaximum() {
        return maximum;
    }

    public void setMaximum(long maximum) {
        this.maximum = maximum;
    }

    public int getRequiredPhotoCount() {
        return requiredPhotoCount;
    }

    public void setRequiredPhotoCount(int requiredPhotoCount) {
        this.requiredPhotoCount = requiredPhotoCount;
    }

    public String getKey() {
        return key;
    }

    public int getMinCommentLength() {
        return minCommentLength;
    }

    public void setMinCommentLength(int minCommentLength) {
        this.minCommentLength = minCommentLength;
    }

    public int getMaxCommentLength() {
        return maxCommentLength;
    }

    public void setMaxCommentLength(int maxCommentLength) {
        this.maxCommentLength = maxCommentLength;
    }

    /**
     * Returns an empty list when no preset answers were set, so callers never receive null.
     */
    public List<AnswerData> getAnswers() {
        if (presetedAnswers == null) {
            presetedAnswers = new ArrayList<>();
        }
        return presetedAnswers;
    }

    public QuestionTypeParams getTypeParams() {
        return typeParams;
    }

    public void setTypeParams(QuestionTypeParams typeParams) {
        this.typeParams = typeParams;
    }

    public void setPlanValue(PlanValue planValue) {
        this.planValue = planValue;
    }

    public PlanValue getPlanValue() {
        return planValue;
    }

    /**
     * Сериализует вопрос в соответствии с его типом.
     * @return JSONObject, соответствующий вопросу
     */
    public JSONObject toJson() throws JSONException {
        // Requires a non-null `value` for every type except photo, yes/no and unrecognised types.
        // A null or non-numeric value fails with an unchecked exception rather than JSONException.
        JSONObject step = new JSONObject();
        switch (answerType) {
        case CustomQuestion.TYPE_COMMENT:
        case CustomQuestion.TYPE_QR_CODE:
            // Comment and QR-code answers are sent as trimmed text, so "  abc " is sent as "abc".
            step.put("value", getValue().trim());
            break;
        case CustomQuestion.TYPE_NUMBER:
        // Помимо процентов запрашиваем целые значения для новых типов вопросов
        case CustomQuestion.TYPE_PERCENT:
        case CustomQuestion.TYPE_NUMBER_NEGATIVE:
            // The value is parsed as a float and the cast truncates toward zero, so "12.7" becomes
            // 12 and "-3.9" becomes -3.
            int value = (int) Float.parseFloat(TextWatcherUtils.localeToDotDecimalSeparator(getValue()));
            step.put("value", value);
            break;
        // Запрашиваем float для новых типов вопросов
        case CustomQuestion.TYPE_PRICE:
        case CustomQuestion.TYPE_FLOAT:
        case CustomQuestion.TYPE_ENUM:
        case CustomQuestion.TYPE_FLOAT_NEGATIVE:
        case CustomQuestion.TYPE_TIME:
        case CustomQuestion.TYPE_DATE:
            // These types are sent as strings after the separator conversion, with no numeric
            // parsing.
            step.put("value", TextWatcherUtils.localeToDotDecimalSeparator(getValue()));
            break;
        case CustomQuestion.TYPE_YESNO:
            // `Boolean.valueOf` yields true only for "true" in any letter case; any other value,
            // including null, gives false.
            step.put("value", Boolean.valueOf(getValue()));
            break;
        case CustomQuestion.TYPE_PHOTO:
            step.put("value", ""); // Пустая строка
            break;

        // An unrecognised answer type produces an empty JSON object with no "value" key.
        default:
            break;
        }

        return step;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) throws IllegalArgumentException {
        if (checkAnswerType()) {
            this.value = value;
        }
    }

    @Override
    public String toString() {
        return "Question key: " + key;
    }

    public void setTaskEntity(final TaskEntity taskEntity) {
        this.taskEntity = taskEntity;
    }

    public TaskEntity getTaskEntity() {
        return taskEntity;
    }

    public boolean hasTask() {
        return taskEntity != null;
    }

    /**
     * Проверяет, обязательна ли задача для данного вопроса.
     * @return true если обязательна, false в противном случае
     */
    public boolean taskRequired() {
        // A null status counts as "not required" instead of throwing.
        if (taskStatus == null) {
            return false;
        }
        return taskStatus.equals(TASK_STATUS_REQUIRED);
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }
}
