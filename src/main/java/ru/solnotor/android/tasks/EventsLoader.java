/*
 * Loads one page of hotline events for a trade point in the background. It fetches JSON from the
 * network by external id, anchor, offset and count, and parses it with Gson. Each entry is
 * flattened into an EventContent tagged with its event type and the trade point id. The first page
 * (offset 0) records the first event's id as the anchor and is merged with locally stored events.
 * If that request fails, the first page falls back to the local database. Later pages return
 * exactly the fetched events and get no events from this loader on failure.
 */
package ru.solnotor.android.tasks;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.ArrayList;

import ru.solnotor.android.App;
import ru.solnotor.android.database.EventsDataBase;
import ru.solnotor.android.helpers.EventsUtils;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.EventLoaderResult;
import ru.solnotor.android.models.json.events.EventAnswer;
import ru.solnotor.android.models.json.events.EventContent;
import ru.solnotor.android.models.json.events.EventEntry;

public class EventsLoader extends AsyncTaskLoader<EventLoaderResult> {

    private final long tradePointId;
    private final String externalId;
    private final int offset, count;
    /**
     * The anchor sent to the server with every page request. It is separate from the anchorId this
     * loader reports for the first page.
     */
    private final long anchorIdx;

    public EventsLoader(Context context, long tradePointId, String externalId,
                        int start, int count, long anchorIdx) {
        super(context);
        this.tradePointId = tradePointId;
        this.externalId = externalId;
        this.offset = start;
        this.count = count;
        this.anchorIdx = anchorIdx;
    }

    @Override
    public EventLoaderResult loadInBackground() {
        EventLoaderResult result = new EventLoaderResult(offset);
        ArrayList<EventContent> events = new ArrayList<>();
        try {
            final String json = App.network().hotlineEvents(externalId, anchorIdx, offset, count);
            final EventAnswer eventAnswer = App.gson().fromJson(json, EventAnswer.class);
            for (EventEntry eventEntry : eventAnswer.getEvents()) {
                EventContent eventContent = eventEntry.getSubject().getContent();
                eventContent.setEventType(eventEntry.getSubject().getEventType());
                eventContent.setTradePointId(tradePointId);
                events.add(eventContent);
            }
            // The anchor comes from the first raw entry, not from the merged list, and is set only
            // when the page is non-empty. For example, offset 0 with no events leaves anchorId
            // untouched.
            if (offset == 0 && !events.isEmpty()) {
                result.anchorId = eventAnswer.getEvents().get(0).getEventId();
            }
            if (offset == 0) {
                result.events = EventsUtils.getMergeWithLocalEvents(events, tradePointId);
            } else {
                result.events = events;
            }
            // Reached only if fetching, parsing and merging all succeed; any exception skips it.
            result.isSuccess = true;
        } catch (Exception e) {
            Logger.exception(EventsUtils.class, String.format(
                            "не удалось загрузить события для точки %s, c индекса %d. начальный индекс %d",
                            tradePointId, offset, anchorIdx),
                    e);
            // Only the first page falls back to cached events, which are sorted with
            // EventsUtils.sort. A failed later page keeps result.events as the constructor left
            // it.
            if (offset == 0) {
                events = EventsDataBase.getEvents(tradePointId);
                EventsUtils.sort(events);
                result.events = events;
            }
        }
        return result;
    }
}
