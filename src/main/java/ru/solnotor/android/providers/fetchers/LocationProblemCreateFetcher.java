/*
 * Posts a new problem for a trade point from a raw id string and user-entered text, as
 * locations_problem[...] form fields.
 */
package ru.solnotor.android.providers.fetchers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.RequestBody;

class LocationProblemCreateFetcher extends NetworkPost {

    private final String tpId;
    private String content;

    LocationProblemCreateFetcher(String id, String userEnteredTaskContent){
        this.tpId = id;
        this.content = userEnteredTaskContent;
    }

    @Override
    RequestBody getEntity() throws UnsupportedEncodingException {
        Map<String, String> data = new HashMap<>();
        // The id string is sent as given, with no parsing or check.
        data.put("locations_problem[location_id]", this.tpId);
        data.put("locations_problem[content]", this.content);
        // A fresh random UUID is drawn on every getEntity call, so each body built carries a
        // different client id.
        data.put("locations_problem[client_id]", UUID.randomUUID().toString());
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : data.entrySet()) builder.add(entry.getKey(), entry.getValue());
        return builder.build();
    }

    @Override
    public String getUriSuffix() {
        return "/api/locations/problems.json";
    }

}
