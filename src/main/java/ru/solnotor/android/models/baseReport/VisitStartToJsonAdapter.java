/*
 * Builds the JSON sent when a visit begins, {"visit": {token_id, started_at, location_id,
 * location_external_id}}, from the visit and its time info. Unlike the finish adapters it does not
 * require a finished visit; a JSONException is logged and makes toJsonString return null.
 */
package ru.solnotor.android.models.baseReport;

import org.json.JSONException;
import org.json.JSONObject;

import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.logs.Logger;

public class VisitStartToJsonAdapter {
    private IVisit visit;

    public VisitStartToJsonAdapter(IVisit visit) {
        this.visit = visit;
    }

    public String toJsonString() {
        try {
            JSONObject stringJson = new JSONObject();
            stringJson.put("visit", getStartVisitJson());
            return stringJson.toString();
        } catch (JSONException e) {
            Logger.exception(Visit.class, e);
            return null;
        }
    }

    private JSONObject getStartVisitJson() throws JSONException {
        JSONObject reportItemJson = new JSONObject();
        reportItemJson.put("token_id", visit.getUserId());
        reportItemJson.put("started_at", DateHelper.getServerDate(visit.getVisitTimeInfo().getStarted()));
        reportItemJson.put("location_id", visit.getTradePointId());
        reportItemJson.put("location_external_id", visit.getExternalId());
        return reportItemJson;
    }
}
