/*
 * Gson model of the visit plan response, with a today block and a tomorrow block that each hold a
 * date string and a list of locations. The getters unwrap those blocks, so callers see two
 * location lists and two dates. Location entries share their identity rules through
 * BaseLocationJson, where equality and hashing use only the numeric id.
 */
package ru.solnotor.android.models.json.visit;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.models.json.DefaultMstAnswer;

public class VisitPlanJson extends DefaultMstAnswer {

    private VisitDayPlanJson today;
    private VisitDayPlanJson tomorrow;

    /**
     * Throws NullPointerException if the response had no today block, and the other three getters
     * do the same for their own block.
     */
    public List<LocationJson> getToday() {
        return today.locations;
    }

    public List<LocationJson> getTomorrow() {
        return tomorrow.locations;
    }

    public String getTodayDate() {
        return today.date;
    }

    public String getTomorrowDate() {
        return tomorrow.date;
    }

    /**
     * Package-private holder with no SerializedName, so its field names are also the JSON keys.
     */
    final static class VisitDayPlanJson {
        ArrayList<LocationJson> locations;
        String date;
    }

    public static class LocationJson extends BaseLocationJson {
        public List<QuestionaryInfo> questionaries;
        public List<Integer> planogram_file_ids;
    }

    public static class NearbyLocationJson extends BaseLocationJson {
        public int planned_visual_status;
    }

    public static abstract class BaseLocationJson {
        public int id;
        public String external_id;
        public String name;
        public String address;
        public String timezone;
        public float latitude;
        public float longitude;
        public boolean visit_finished;
        public boolean planned;

        @Override
        public int hashCode() {
            // Hashes the id alone, which keeps it consistent with equals, so hash sets and maps
            // merge entries that share an id.
            return Integer.valueOf(id).hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            // Any two BaseLocationJson objects with the same id are equal, whatever their subclass
            // or other fields. For example, a LocationJson and a NearbyLocationJson that both have
            // id 7 compare equal.
            return this == obj || (obj instanceof BaseLocationJson) && (id == ((BaseLocationJson) obj).id);
        }

        @Override
        public String toString() {
            return String.format("id: %d, externalId: %s, name: %s, address: %s, planned: %b, finished: %b",
                    id, external_id, name, address, planned, visit_finished);
        }
    }

}
