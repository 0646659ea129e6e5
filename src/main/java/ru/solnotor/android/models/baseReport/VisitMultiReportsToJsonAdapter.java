/*
 * Serializes a finished visit into a JSON string shaped as {"visit": {...}}, where common visit
 * fields sit beside a "reports" array with one entry for each ready questionary. toJsonString
 * calls getVisitJson, which fills the common fields through addCommonJsonInfo and then builds the
 * array in getReportsJsonArray. Each questionary is sent to the photo or regular builder according
 * to its type. Per-questionary durations come from the visit's spent-time record and are matched
 * to questionaries by list index. For double visits, addCommonJsonInfo can write derived pause,
 * resume and start times back into the visit's time info, so serializing changes that object.
 */
package ru.solnotor.android.models.baseReport;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.guava.Arrays;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.customreport.CustomScreen;
import ru.solnotor.android.models.json.Session;

public class VisitMultiReportsToJsonAdapter {
    private IVisit visit;

    VisitMultiReportsToJsonAdapter(IVisit visit) {
        this.visit = visit;
    }

    /**
     * Throws IllegalStateException for an unfinished visit. A JSONException is logged and turns
     * into a null return, so callers must handle null.
     */
    public String toJsonString() {
        if (!visit.isFinished()) {
            throw new IllegalStateException("Visit not finished!");
        }

        try {
            JSONObject stringJson = new JSONObject();
            stringJson.put("visit", getVisitJson());
            return stringJson.toString();
        } catch (JSONException e) {
            Logger.exception(Visit.class, e);
            return null;
        }
    }


    private JSONObject getVisitJson() throws JSONException {
        JSONObject reportItemJson = new JSONObject();
        addCommonJsonInfo(reportItemJson);
        reportItemJson.put("reports", getReportsJsonArray());
        return reportItemJson;
    }

    /**
     * Durations are index-aligned with the questionary list and are used only when both lists have
     * the same length. Otherwise the mismatch is logged and every report gets work_time 0: for
     * example, 3 questionaries with 2 durations gives 0 for all three.
     */
    private JSONArray getReportsJsonArray() throws JSONException {
        JSONArray reporstJsonArray = new JSONArray();
        List<Questionary> questionaries = visit.getQuestionaries();
        IQuestionarySpentTime questionarySpentTime = visit.getQuestionarySpentTime();
        List<Long> durations = null;
        boolean questionariesSpentTimeEnable = false;

        if(questionarySpentTime != null) {
            durations = questionarySpentTime.getDurations();
            questionariesSpentTimeEnable = durations.size() == questionaries.size();
            if(!questionariesSpentTimeEnable) {
                Logger.info(VisitMultiReportsToJsonAdapter.class, String.format("The questionary spent time of the visit \"%s\" is corrupted: questionary count is %s, but durations have only %s items",
                        visit.printTradePointInfo(),
                        questionaries.size(),
                        durations.size()));
            }
        }

        for (int i = 0; i < questionaries.size(); i++) {
            Questionary questionary = questionaries.get(i);
            // The index runs over the full list, including null or unready questionaries, so a
            // skipped entry still uses up its duration slot and later entries stay aligned.
            long durationMillis = questionariesSpentTimeEnable ? durations.get(i) : 0;
            if (questionary != null && questionary.isReady()) {
                reporstJsonArray.put(getReportJson(questionary, durationMillis));
            }
        }
        return reporstJsonArray;
    }

    private JSONObject getReportJson(Questionary questionary, long durationMillis) throws JSONException {
        // Photo reports carry only the schema id and work time, with no answers.
        if (Session.PHOTO_REPORT_TYPE.equals(questionary.getType())) {
            return getPhotoReportJson(questionary, durationMillis);
        }
        return getRegularQuestionaryJson(questionary, durationMillis);
    }

    private JSONObject getRegularQuestionaryJson(Questionary questionary, long durationMillis) throws JSONException {
        JSONObject reportItemJson = new JSONObject();
        reportItemJson.put("questionary_id", questionary.getSchemaId());
        addQuestionarySpentTime(reportItemJson, durationMillis);
        // A value of 0 is treated as "no audited report", and the key is left out.
        if (questionary.getAuditedReportId() != 0) {
            reportItemJson.put("audited_report_id", questionary.getAuditedReportId());
        }
        JSONObject screensJson = new JSONObject();
        // Each screen is stored under its key; a repeated key replaces the earlier screen's JSON.
        for (CustomScreen screen : questionary.getScreens()) {
            screensJson.put(screen.getKey(), screen.toJson());
        }
        reportItemJson.put("answers", screensJson);
        return reportItemJson;
    }

    private JSONObject getPhotoReportJson(Questionary questionary, long durationMillis) throws JSONException {
        JSONObject reportItemJson = new JSONObject();
        reportItemJson.put("questionary_id", questionary.getSchemaId());
        addQuestionarySpentTime(reportItemJson, durationMillis);
        return reportItemJson;
    }

    private void addQuestionarySpentTime(JSONObject reportItemJson, long durationMillis) throws JSONException {
        // Conversion truncates, so 1999 ms becomes 1 second.
        long durationSeconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis);
        reportItemJson.put("work_time", durationSeconds);
    }

    private void addCommonJsonInfo(JSONObject reportItemJson) throws JSONException {
        reportItemJson.put("token_id", visit.getUserId());
        reportItemJson.put("long", visit.getLongitude());
        reportItemJson.put("lat", visit.getLatitude());
        reportItemJson.put("location_id", visit.getTradePointId());

        IVisitTimeInfo visitTimeInfo = visit.getVisitTimeInfo();
        // For a double visit with a missing pause or resume time, the gaps are filled in. If only
        // the pause is missing, it is set to start plus the first-visit minutes. Otherwise, pause
        // and resume both become the current start and start moves back by the first-visit
        // minutes; for example, start 10:30 with 15 minutes gives paused 10:30, resumed 10:30,
        // started 10:15. Both pause and resume are then set, so a second call leaves them
        // untouched.
        if (visit.isDoubleVisit() && (visitTimeInfo.getPaused() == null || visitTimeInfo.getResumed() == null)) {
            if (visitTimeInfo.getPaused() == null && visitTimeInfo.getResumed() != null) {
                visitTimeInfo.setPaused(visitTimeInfo.getStarted().plusMinutes(visitTimeInfo.getFirstVisitTimeMinutes()));
            } else {
                visitTimeInfo.setPaused(visitTimeInfo.getStarted());
                visitTimeInfo.setResumed(visitTimeInfo.getStarted());
                visitTimeInfo.setStarted(visitTimeInfo.getStarted().minusMinutes(visitTimeInfo.getFirstVisitTimeMinutes()));
            }
        }
        reportItemJson.put("started_at", DateHelper.getServerDate(visitTimeInfo.getStarted()));
        // Pause and resume are sent only as a pair.
        if (visitTimeInfo.getPaused() != null && visitTimeInfo.getResumed() != null) {
            reportItemJson.put("paused_at", DateHelper.getServerDate(visitTimeInfo.getPaused()));
            reportItemJson.put("resumed_at", DateHelper.getServerDate(visitTimeInfo.getResumed()));
        }
        reportItemJson.put("finished_at", DateHelper.getServerDate(visitTimeInfo.getFinished()));
        // Travel time is in minutes and is left out when no travel was recorded.
        if (visitTimeInfo.hasTravelTime()) {
            reportItemJson.put("travel_time", visitTimeInfo.getTravelTimeMinutes());
        }
        reportItemJson.put("mobile_expected_photos_count", visit.getPhotoCount());
        // spoofing_reason is added only when the spoofing result has entries.
        if (!Arrays.isNullOrEmpty(visit.getSpoofingResult())) {
            reportItemJson.put("spoofing_reason", new JSONArray(visit.getSpoofingResult()));
        }
    }
}
