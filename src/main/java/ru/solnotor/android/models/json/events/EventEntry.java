/*
 * Gson maps one element of the events list: the event id, its subject, and the place given both as
 * an external string id and as a numeric id.
 */
package ru.solnotor.android.models.json.events;

import com.google.gson.annotations.SerializedName;

public class EventEntry {

    @SerializedName("id")
    public long eventId;

    @SerializedName("subject")
    public EventSubject subject;

    @SerializedName("location_ext_id")
    public String externalTradePointId;

    /**
     * Held as an int, while EventContent keeps tradePointId as a long.
     */
    @SerializedName("location_id")
    public int tradePointId;

    public EventSubject getSubject() {
        return subject;
    }

    public long getEventId() {
        return eventId;
    }
}
