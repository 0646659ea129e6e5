/*
 * Gson maps an event's subject, meaning its type string and the content object. The constants here
 * are the type values that EventContent compares, with equals, against its eventType.
 */
package ru.solnotor.android.models.json.events;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EventSubject {
    @SerializedName("type")
    public String eventType;

    @SerializedName("content")
    public EventContent content;

    public EventContent getContent() {
        return content;
    }

    public String getEventType() {
        return eventType;
    }

    /**
     * Compared case-sensitively with equals, so "order" does not match ORDER.
     */
    public static final String ORDER = "Order";
    public static final String LOCATION_PROBLEM = "LocationProblem";

    /**
     * Kept only in source, so it leaves nothing at runtime and does not limit which strings
     * eventType can hold.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
    }

}
