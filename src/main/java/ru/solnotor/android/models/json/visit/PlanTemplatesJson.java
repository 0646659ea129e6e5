/*
 * Gson model for a response that lists planned-value sets, each with an id, an update stamp and
 * two keyed maps.
 */
package ru.solnotor.android.models.json.visit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

import ru.solnotor.android.models.json.DefaultMstAnswer;

public class PlanTemplatesJson extends DefaultMstAnswer {
    @SerializedName("planned_values_sets")
    public ArrayList<PlanTemplate> planned_values_sets;

    public static class PlanTemplate {
        @SerializedName("id")
        public int id;
        /**
         * The server's updated_at text is stored here as the template version string.
         */
        @SerializedName("updated_at")
        public String version;
        @SerializedName("contents")
        public Map<String, Map<String, String>> contents;
        /**
         * Two-level map read from the JSON key set, with PlanValue entries at the inner level.
         */
        @SerializedName("set")
        public Map<String, Map<String, PlanValue>> content_values;
    }
}
