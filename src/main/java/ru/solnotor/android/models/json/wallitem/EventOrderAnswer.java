/*
 * Gson model for an event order reply (event id, time, author, subject id), exposed only through
 * getters.
 */
package ru.solnotor.android.models.json.wallitem;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import ru.solnotor.android.models.json.DefaultMstAnswer;

public class EventOrderAnswer extends DefaultMstAnswer {
    /**
     * Fields are private and have no setters, so only Gson reflection fills them.
     */
    @SerializedName("event_id")
    private int eventId;
    /**
     * The time arrives as a Joda DateTime, so the Gson instance that parses this model has to be
     * able to produce that type.
     */
    @SerializedName("time")
    private DateTime time;
    @SerializedName("author")
    private String author;
    @SerializedName("subject_id")
    private int subjectId;

    public int getEventId() {
        return eventId;
    }

    public DateTime getTime() {
        return time;
    }

    public String getAuthor() {
        return author;
    }

    public int getSubjectId() {
        return subjectId;
    }
}
