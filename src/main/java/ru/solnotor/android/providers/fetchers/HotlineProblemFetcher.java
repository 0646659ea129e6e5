/*
 * Posts a new location problem built from an EventContent. The trade point id, the author's text
 * and the event's UUID are captured once in the constructor and sent as location_problem[...] form
 * fields.
 */
package ru.solnotor.android.providers.fetchers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import ru.solnotor.android.models.json.events.EventContent;

class HotlineProblemFetcher extends NetworkPost {
    private final long tpId;
    private String content;
    private UUID uuid;

    HotlineProblemFetcher(EventContent eventContent){
        this.tpId = eventContent.getTradePointId();
        this.content = eventContent.getAuthorText();
        this.uuid = eventContent.getUuid();
    }

    @Override
    RequestBody getEntity() throws UnsupportedEncodingException {
        Map<String, String> data = new HashMap<>();
        data.put("location_problem[location_id]", Long.toString(tpId));
        data.put("location_problem[content]", this.content);
        // The client id is the event's own UUID, so sending the same event again repeats the same
        // id rather than making a new one.
        data.put("location_problem[client_id]", uuid.toString());
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : data.entrySet()) builder.add(entry.getKey(), entry.getValue());
        return builder.build();
    }

    @Override
    public String getUriSuffix() {
        return "/api/locations/problems.json";
    }
}
