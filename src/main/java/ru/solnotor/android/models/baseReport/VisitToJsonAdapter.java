/*
 * Serializes a finished visit into {"checkin": {...}, "tasks": [...]}. The checkin is built from
 * the first non-task questionary, and tasks holds a single entry for the first task-type
 * questionary when it is ready. Common checkin fields include coordinates, timestamps, travel
 * time, spoofing reasons, photo count, main report schema id, double-visit data and offline mode.
 * Unlike the multi-report adapter, it reads the time info without changing it.
 */
package ru.solnotor.android.models.baseReport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.guava.Arrays;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.customreport.CustomScreen;
import ru.solnotor.android.models.json.Session;

class VisitToJsonAdapter {
    private IVisit visit;

    VisitToJsonAdapter(IVisit visit) {
        this.visit = visit;
    }

    /**
     * Throws IllegalStateException if the visit is unfinished or, through getMainReport, has no
     * non-task questionary. A JSONException is logged and yields null.
     */
    public String toJsonString() {
        if (!visit.isFinished()) {
            throw new IllegalStateException("Visit or attached task not finished!");
        }

        try {
            JSONObject stringJson = new JSONObject();
            stringJson.put("checkin", getReportJson(getMainReport()));
            Questionary mainTask = getMainTask();
            if (mainTask != null && mainTask.isReady()) {
                JSONArray tasksJsonArray = new JSONArray();
                tasksJsonArray.put(getTaskJson());
                stringJson.put("tasks", tasksJsonArray);
            }
            return stringJson.toString();
        } catch (JSONException e) {
            Logger.exception(Visit.class, e);
            return null;
        }
    }

    private JSONObject getReportJson(Questionary report) throws JSONException {
        // A photo report gets only the common info, without evaluations.
        if(Session.PHOTO_REPORT_TYPE.equals(report.getType())) {
            return getPhotoReportJson();
        }
        return getRegularReportJson(report);
    }

    private JSONObject getRegularReportJson(Questionary report) throws JSONException {
        JSONObject reportJson = new JSONObject();
        addCommonJsonInfo(reportJson);

        JSONObject screenJson = new JSONObject();
        for (CustomScreen screen : report.getScreens()) {
            screenJson.put(screen.getKey(), screen.toJson());
        }
        reportJson.put("evaluations", screenJson);

        return reportJson;
    }


    private JSONObject getPhotoReportJson() throws JSONException {
        JSONObject reportJson = new JSONObject();
        addCommonJsonInfo(reportJson);

        return reportJson;
    }

    /**
     * The task reuses the visit's own start and finish times. It catches its own JSONException and
     * returns null instead of throwing.
     */
    private JSONObject getTaskJson() {
        try {
            Questionary task = getMainTask();
            JSONObject taskJson = new JSONObject();
            IVisitTimeInfo visitTimeInfo = visit.getVisitTimeInfo();

            taskJson.put("started_at", DateHelper.getServerDate(visitTimeInfo.getStarted()));
            taskJson.put("finished_at", DateHelper.getServerDate(visitTimeInfo.getFinished()));

            taskJson.put("task_id", task.getSchemaId());

            JSONObject screenJson = new JSONObject();
            for (CustomScreen screen : task.getScreens()) {
                screenJson.put(screen.getKey(), screen.toJson());
            }

            taskJson.put("evaluations", screenJson);

            return taskJson;
        } catch (JSONException e) {
            Logger.exception(Visit.class, e);
            return null;
        }
    }

    private void addCommonJsonInfo(JSONObject json) throws JSONException {
        json.put("long", visit.getLongitude());
        json.put("lat", visit.getLatitude());
        json.put("location_id", visit.getTradePointId());

        IVisitTimeInfo visitTimeInfo = visit.getVisitTimeInfo();

        json.put("started_at", DateHelper.getServerDate(visitTimeInfo.getStarted()));
        json.put("finished_at", DateHelper.getServerDate(visitTimeInfo.getFinished()));

        if (visitTimeInfo.hasTravelTime()) {
            json.put("travel_time", visitTimeInfo.getTravelTimeMinutes());
        }

        if(!Arrays.isNullOrEmpty(visit.getSpoofingResult())){
            json.put("spoofing_reason", new JSONArray(visit.getSpoofingResult()));
        }
        json.put("mobile_expected_photos_count", visit.getPhotoCount());
        // getMainReport scans the questionary list again to find the checkin type.
        json.put("checkin_type_id", getMainReport().getSchemaId());

        json.put("second_visit", visit.isDoubleVisit());
        // first_visit_time is in minutes, rounded by the time info, and is sent only for double
        // visits.
        if (visit.isDoubleVisit()) {
            json.put("first_visit_time", visitTimeInfo.getFirstVisitTimeMinutes());
        }

        // Sent inverted: true when the visit did not start online.
        json.put("offline_mode", !visit.isStartedOnline());

        json.put("token_id", visit.getUserId());
    }

    /**
     * Returns the first questionary in list order whose type is not TASK_TYPE.
     */
    public Questionary getMainReport() {
        for (Questionary report : visit.getQuestionaries()) {
            if (!report.getType().equals(Session.TASK_TYPE)) {
                return report;
            }
        }
        throw new IllegalStateException("vist must have at least one questionary of type 'report'");
    }

    /**
     * Returns the first task-type questionary, or null when there is none.
     */
    private Questionary getMainTask() {
        for (Questionary report : visit.getQuestionaries()) {
            if (report.getType().equals(Session.TASK_TYPE)) {
                return report;
            }
        }
        return null;
    }
}
