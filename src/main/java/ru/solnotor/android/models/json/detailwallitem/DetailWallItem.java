/*
 * Gson builds this class from the detail reply for one wall item: the employee and role, flags
 * about the visit, timestamps kept as the raw JSON strings, and durations as longs. Nested Photos
 * and Location objects hold the photo links and the place. The reports form a tree in which each
 * Report maps keys to Screen objects, and each Screen maps keys to Question objects. A key missing
 * from the JSON leaves its object, list or map null, its flag false and its number 0, so callers
 * must check the nested parts before they use them.
 */
package ru.solnotor.android.models.json.detailwallitem;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import ru.solnotor.android.models.json.wallitem.RateReport;
import ru.solnotor.android.models.json.wallitem.TasksCount;

public class DetailWallItem {

    @SerializedName("tasks")
    private TasksCount tasks;

    /**
     * The JSON key user_name_or_email lands in employee, so it may hold either a name or an email
     * address.
     */
    @SerializedName("user_name_or_email")
    private String employee;

    @SerializedName("user_role")
    private String role;

    @SerializedName("offline_mode")
    private boolean offlineMode;

    @SerializedName("planned")
    private boolean planned;

    @SerializedName("is_lite")
    private boolean isLite;

    @SerializedName("second_visit")
    private boolean secondVisit;

    /**
     * The JSON key spoofing_gps is exposed as fakeGps through isFakeGps.
     */
    @SerializedName("spoofing_gps")
    private boolean fakeGps;

    @SerializedName("photos")
    private Photos photos;

    @SerializedName("location")
    private Location location;

    /**
     * The timestamps are not parsed here; each getter returns the JSON text unchanged, or null
     * when the key is missing.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("started_at")
    private String startedAt;

    @SerializedName("finished_at")
    private String finishedAt;

    @SerializedName("paused_at")
    private String pausedAt;

    @SerializedName("resumed_at")
    private String resumedAt;


    @SerializedName("planned_work_time")
    private long plannedWorkTimeSecs;

    @SerializedName("travel_time")
    private long travelTimeSecs;

    @SerializedName("planned_move_time")
    private long plannedMoveTimeSecs;

    @SerializedName("reports")
    private List<Report> reports;

    @SerializedName("user_group_names")
    private List<String> userGroups;

    @SerializedName("rate")
    private RateReport rateReport;

    public boolean isPlanned() {
        return planned;
    }

    public boolean isLite() {
        return isLite;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public boolean isFakeGps() {
        return fakeGps;
    }

    public boolean isSecondVisit() {
        return secondVisit;
    }

    public Photos getPhotos() {
        return photos;
    }

    /**
     * The photo links arrive here as a List, whereas WallItemPhotos keeps them in a String array.
     */
    public class Photos {

        @SerializedName("links")
        private List<String> links;

        @SerializedName("waiting")
        private int waiting;

        public int getWaiting() {
            return waiting;
        }

        public List<String> getLinks() {
            return links;
        }
    }

    public Location getLocation() {
        return location;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getStartedAt() {
        return startedAt;
    }

    public String getFinishedAt() {
        return finishedAt;
    }

    public String getPausedAt() {
        return pausedAt;
    }

    public String getResumedAt() {
        return resumedAt;
    }

    public long getPlannedWorkTimeSecs() {
        return plannedWorkTimeSecs;
    }

    public long getTravelTimeSecs() {
        return travelTimeSecs;
    }

    public long getPlannedMoveTimeSecs() {
        return plannedMoveTimeSecs;
    }

    public class Location {

        @SerializedName("external_id")
        private String externalId;

        @SerializedName("type")
        private String type;

        @SerializedName("name")
        private String name;

        @SerializedName("address")
        private String address;

        public String getExternalId() {
            return externalId;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getType() {
            return type;
        }
    }

    public class Report {
        @SerializedName("name")
        private String name;

        @SerializedName("questionary_id")
        public int questionaryId;

        /**
         * Maps the keys of the evaluations object to Screen values, keeping the keys as strings.
         */
        @SerializedName("evaluations")
        private Map<String, Screen> screens;

        public String getName() {
            return name;
        }

        public Map<String, Screen> getScreens() {
            return screens;
        }

        /**
         * Returns true only when questionaryId equals 3; a report with id 4, or one whose
         * questionary_id key is absent and so stays 0, gives false.
         */
        public boolean isPhotoReport() {
            return questionaryId == 3;
        }
    }

    public class Screen{
        @SerializedName("title")
        private String title;

        @SerializedName("subtitle")
        private String subtitle;

        /**
         * The JSON key steps fills this map of questions, keyed by string.
         */
        @SerializedName("steps")
        private Map<String, Question> questions;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public Map<String, Question> getQuestions() {
            return questions;
        }
    }

    public class Question {

        @SerializedName("title")
        private String title;

        @SerializedName("answer_type")
        private String answerType;

        @SerializedName("value")
        private String value;

        @SerializedName("photos")
        private List<String> photos;

        private boolean isMarked;

        public void setMarked(boolean isMarked) {
            this.isMarked = isMarked;
        }

        public boolean isMarked() {
            return isMarked;
        }

        public String getTitle() {
            return title;
        }

        public String getAnswerType() {
            return answerType;
        }

        public String getValue() {
            return value;
        }

        public List<String> getPhotos() {
            return photos;
        }
    }

    public String getEmployee() {
        return employee;
    }

    public String getRole() {
        return role;
    }

    public List<Report> getReports() {
        return reports;
    }

    public List<String> getUserGroups() {
        return userGroups;
    }

    public RateReport getRateReport() {
        return rateReport;
    }

    public TasksCount getTasks() { return tasks; }
}
