/*
 * Gson fills the events list from a reply; contentList is transient, so Gson neither reads nor
 * writes it, and it stays null until other code assigns it.
 */
package ru.solnotor.android.models.json.events;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.solnotor.android.models.json.DefaultMstAnswer;

public class EventAnswer extends DefaultMstAnswer {

    @SerializedName("events")
    public List<EventEntry> events;

    public transient List<EventContent> contentList;

    public List<EventEntry> getEvents() {
        return events;
    }

    public List<EventContent> getContentList() {
        return contentList;
    }
}
