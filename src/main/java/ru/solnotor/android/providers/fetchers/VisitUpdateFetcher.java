/*
 * Sends one visit to the server as JSON. getEntity serializes the visit, getUriSuffix builds the
 * path from the visit id, and logResult logs the reply together with the trade point info. All
 * three read the same visit, which is fixed at construction.
 */
package ru.solnotor.android.providers.fetchers;

import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.baseReport.IVisit;

public class VisitUpdateFetcher extends NetworkPut{
    private static final Class<VisitUpdateFetcher> TAG = VisitUpdateFetcher.class;

    private final IVisit visit;

    public VisitUpdateFetcher(IVisit visit) {
        this.visit = visit;
    }

    @Override
    RequestBody getEntity() throws UnsupportedEncodingException{
        // The JSON is built once and used for both the log line and the request body, so the
        // logged text is exactly what is sent.
        String visitData = visit.toJsonString();
        Logger.info(TAG, "update visit for: " + visit.printTradePointInfo());
        Logger.info(TAG, "visit ready: " + visitData);

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), visitData);
    }

    @Override
    public String getUriSuffix() {
        // For example, a visit whose id is 42 gives "/api/visits/42.json".
        return "/api/visits/" + visit.getId() + ".json";
    }

    @Override
    public void logResult(String result) {
        Logger.info(TAG, "visit update result: " + result + " for: " + visit.printTradePointInfo());
    }
}
