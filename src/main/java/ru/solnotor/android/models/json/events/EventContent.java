/*
 * Represents one event's content, such as an order or a location problem, in three forms: as JSON
 * through Gson, as a Parcel, and through fields for local storage. createNewEvent builds a fresh
 * event, executeEvent records the executor's answer, and resetExecution takes an order back to
 * NEW. The transient fields eventId, databaseId and isSending are skipped by Gson but still
 * written to the Parcel. The Parcel constructor and writeToParcel must keep the same field order.
 */
package ru.solnotor.android.models.json.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.UUID;

import org.joda.time.DateTime;

import ru.solnotor.android.helpers.DateTimeSynchronizer;

public class EventContent implements Parcelable {

    private long tradePointId;
    private transient long eventId;

    @SerializedName("id")
    private long subjectId;

    private transient long databaseId;

    private UUID uuid;

    private String eventType;

    @SerializedName("author")
    private String author;

    @SerializedName("performer")
    private String executor;

    @SerializedName("content")
    private String autorText;

    @SerializedName("answer")
    private String executorText;

    /**
     * Kept only in source, so it tags status strings for readers and tools but leaves nothing at
     * runtime; the values this class assigns itself are NEW, SUCCESS and FAIL.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskStatus {
    }

    @SerializedName("status")
    private @TaskStatus String status;

    @SerializedName("time")
    private DateTime authorTime;

    @SerializedName("answer_time")
    private DateTime executorTime;

    /**
     * Transient, so it never goes into JSON, but the Parcel still carries it as an int.
     */
    private transient boolean isSending;

    public static final String NEW = "new";
    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";

    /**
     * The order of reads must match writeToParcel field for field, including the transient ids and
     * the three serializable values.
     */
    protected EventContent(Parcel in) {
        tradePointId = in.readLong();
        eventId = in.readLong();
        subjectId = in.readLong();
        databaseId = in.readLong();
        uuid = (UUID) in.readSerializable();
        eventType = in.readString();
        author = in.readString();
        executor = in.readString();
        autorText = in.readString();
        executorText = in.readString();
        status = in.readString();
        authorTime = (DateTime) in.readSerializable();
        executorTime = (DateTime) in.readSerializable();
        // A boolean is carried as an int, so any value other than 0 reads back as true.
        isSending = in.readInt() != 0;
    }

    public static final Creator<EventContent> CREATOR = new Creator<EventContent>() {
        @Override
        public EventContent createFromParcel(Parcel in) {
            return new EventContent(in);
        }

        @Override
        public EventContent[] newArray(int size) {
            return new EventContent[size];
        }
    };

    private EventContent() {
        //prevent from construction
    }

    /**
     * Gives each new event a random UUID and an author time from DateTimeSynchronizer. Only the
     * ORDER type starts with status NEW; for example createNewEvent("LocationProblem", 5, "text")
     * leaves the status null. Ids, author and executor stay at their defaults.
     */
    public static EventContent createNewEvent(String type, long tradePointId, String content) {
        EventContent eventContent = new EventContent();
        eventContent.uuid = UUID.randomUUID();
        eventContent.tradePointId = tradePointId;
        eventContent.autorText = content;
        eventContent.authorTime = DateTimeSynchronizer.now();
        eventContent.eventType = type;
        if(EventSubject.ORDER.equals(type)){
            eventContent.status = NEW;
        }
        return eventContent;
    }

    /**
     * Changes the given object and returns that same instance rather than a copy. It sets the
     * status to SUCCESS or FAIL and stores the answer text, but leaves executor and executorTime
     * for callers to set.
     */
    public static EventContent executeEvent(EventContent eventContent, String content, boolean success) {
        // A location problem has no execution step, so the method throws before it changes any
        // field.
        if(EventSubject.LOCATION_PROBLEM.equals(eventContent.getEventType())){
            throw new IllegalStateException("cannot execute type [" + EventSubject.LOCATION_PROBLEM + "]");
        }
        eventContent.executorText = content;
        if(success) {
            eventContent.status = SUCCESS;
        } else {
            eventContent.status = FAIL;
        }
        return eventContent;
    }

    public String getExecutorText() {
        return executorText;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public long getDatabaseId() {
        return databaseId;
    }

    public void setDatabaseId(long databaseId) {
        this.databaseId = databaseId;
    }

    public long getTradePointId() {
        return tradePointId;
    }

    public void setTradePointId(long tradePointId) {
        this.tradePointId = tradePointId;
    }

    public UUID getUuid() {
        return uuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(tradePointId);
        dest.writeLong(eventId);
        dest.writeLong(subjectId);
        dest.writeLong(databaseId);
        dest.writeSerializable(uuid);
        dest.writeString(eventType);
        dest.writeString(author);
        dest.writeString(executor);
        dest.writeString(autorText);
        dest.writeString(executorText);
        dest.writeString(status);
        dest.writeSerializable(authorTime);
        dest.writeSerializable(executorTime);
        dest.writeInt(isSending ? 1 : 0);
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public boolean isSending() {
        return isSending;
    }

    public void setSending(boolean sending) {
        isSending = sending;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getExecutor() {
        return executor;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public String getAuthorText() {
        return autorText;
    }

    public DateTime getAuthorTime() {
        return authorTime;
    }

    public void setAuthorTime(DateTime authorTime) {
        this.authorTime = authorTime;
    }

    public DateTime getExecutorTime() {
        return executorTime;
    }

    public void setExecutorTime(DateTime executorTime) {
        this.executorTime = executorTime;
    }

    public @TaskStatus String getStatus() {
        return status;
    }

    /**
     * The type check comes first, so a non-order event is left untouched when the exception is
     * thrown. For an order, every executor field is cleared, while the author's text and time are
     * kept.
     */
    public void resetExecution() {
        if(!EventSubject.ORDER.equals(eventType)){
            throw new IllegalStateException("event type : " + eventType);
        }
        this.status = EventContent.NEW;
        this.executorText = null;
        this.executor = null;
        this.executorTime = null;
    }

    public void setExecutorText(String executorText) {
        this.executorText = executorText;
    }

    /**
     * Any string is accepted, since the annotation is not checked at runtime.
     */
    public void setTaskStatus(@TaskStatus String status) {
        this.status = status;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public long getSubjectId() {
        return subjectId;
    }
}
