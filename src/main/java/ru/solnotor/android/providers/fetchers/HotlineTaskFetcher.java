/*
 * Posts a new order for a trade point from an EventContent, sending the location id, the author's
 * text and the event's UUID as order[...] form fields.
 */
package ru.solnotor.android.providers.fetchers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import ru.solnotor.android.models.json.events.EventContent;

class HotlineTaskFetcher extends NetworkPost {
    private final long tpId;
    private String content;
    private UUID uuid;

    HotlineTaskFetcher(EventContent eventContent){
        this.tpId = eventContent.getTradePointId();
        this.content = eventContent.getAuthorText();
        this.uuid = eventContent.getUuid();
    }

    @Override
    RequestBody getEntity() throws UnsupportedEncodingException {
        // A HashMap does not fix iteration order, so the order of fields in the encoded body is
        // not fixed.
        Map<String, String> data = new HashMap<>();
        data.put("order[location_id]", Long.toString(tpId));
        data.put("order[content]", this.content);
        // Reusing the event's UUID makes repeats of one event carry the same client id.
        data.put("order[client_id]", uuid.toString());
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : data.entrySet()) builder.add(entry.getKey(), entry.getValue());
        return builder.build();
    }

    @Override
    public String getUriSuffix() {
        return "/api/orders.json";
    }
}
