/*
 * Deprecated parser for a plan response that wraps two DayPlanJson objects, one for today and one
 * for tomorrow, on top of the DefaultMstAnswer fields. create is the entry point: it parses with
 * the app-wide Gson from App.gson() and keeps the result only when the code is 200. Each getter
 * then delegates to the matching DayPlanJson. Both today and tomorrow must therefore be present in
 * the JSON before any getter, or toString, is called.
 */
package ru.solnotor.android.models.json;

import java.util.Arrays;
import java.util.List;

import ru.solnotor.android.App;

@Deprecated
public class PlanAnswerJson extends DefaultMstAnswer {

    private DayPlanJson today;
    private DayPlanJson tomorrow;

    public static PlanAnswerJson create(final String json) {
        // Gson returns null for empty input, and the next check handles that case.
        final PlanAnswerJson answer = App.gson().fromJson(json, PlanAnswerJson.class);
        // Any code other than 200 discards the parsed object; a body with code 500, for example,
        // returns null. Callers therefore get either null or a successful answer.
        if (answer != null && answer.code == 200) return answer;
        return null;
    }

    public List<PlanTargetJson> getToday() {
        // The list is never null, because DayPlanJson.getLocations substitutes an empty one.
        return today.getLocations();
    }

    public String getTodayDate() {
        return today.getDate();
    }

    public String getTomorrowDate() {
        return tomorrow.getDate();
    }

    public List<PlanTargetJson> getTomorrow() {
        return tomorrow.getLocations();
    }

    @Override
    public String toString() {
        // Prints both days as date : [locations]. PlanTargetJson does not override toString, so
        // each element appears as its class name and hash.
        return String.format("{ %s : %s, %s : %s }",
                getTodayDate(), Arrays.toString(getToday().toArray()),
                getTomorrowDate(), Arrays.toString(getTomorrow().toArray()));
    }


}
