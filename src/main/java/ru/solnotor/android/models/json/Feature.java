/*
 * Registry of feature keys as the server spells them, one public static String per key. Session
 * keeps a Map<String, Feature>, and Feature declares no instance fields, so in that map only the
 * keys carry information.
 */
package ru.solnotor.android.models.json;

public class Feature {

    public static String AUDIT = "audit";
    public static String AUDIT_MAP = "audit_map";
    public static String CREATE_QUESTIONARY_TASK_ABILITY = "tasks_questionary_create";
    public static String CREATE_TASK_ABILITY = "tasks_location_create";
    public static String CREATE_VISIT_TASK_ABILITY = "tasks_checkin_create";
    /**
     * The personal_ entries are separate keys with their own prefix, not flags attached to the two
     * create-task keys above.
     */
    public static String PERSONAL_CREATE_TASK_ABILITY = "personal_tasks_location_create";
    public static String PERSONAL_CREATE_VISIT_TASK_ABILITY = "personal_tasks_checkin_create";
    public static String FEED = "feed";
    public static String FEED_BY_LOCATION = "feed_by_location";
    public static String MANAGER_MAP = "manager_map";
    public static String CONTACT_PERFORMER = "contact_performer_from_feed";

    /**
     * From here on, several constant names differ from their values: RATE_EDIT is "rate_checkins",
     * HISTORY is "finished_visits" and SKU_PROBLEMS is "skus". Match server keys by value, not by
     * name.
     */
    public static String RATE_EDIT = "rate_checkins";
    public static String SHOW_VISIT_TASKS_ABILITY = "tasks_checkin_show";
    public static String DO_VISIT_TASK_ABILITY = "tasks_checkin_do";
    public static String DO_LOCATION_TASK_ABILITY = "tasks_location_do";
    public static String RATE_SHOW_ONLY = "show_checkins_rate";
    public static String EVENTS_MESSAGE = "event_message";
    public static String PRICE_MONITORING = "price_monitoring";
    public static String DENY_FINISH_VISIT_OUT_OF_LOCATION = "deny_finish_report_out_of_location";
    public static String SEARCH_QUESTIONARY_BY_QR = "search_questionary_by_qr_code";
    public static String HISTORY = "finished_visits";
    public static String EVENTS_TASK = "event_task";
    public static String PLAN = "plan";
    public static String TEAM_PLAN = "team_plan";
    public static String KPI = "kpi";
    public static String LOCATION_LIST = "location_list";
    /**
     * LOCATION_LIST ("location_list") and LOCATIONS_LIST_MODERN ("list_locations") are two
     * distinct keys that are easy to confuse.
     */
    public static String LOCATIONS_LIST_MODERN = "list_locations";
    public static String SKU_PROBLEMS = "skus";
    public static String SEE_PLANNED_VALUES = "see_planned_values_in_mobile";
    public static String DEMO_MODE = "demo";
    /**
     * DEMO_ACCESS has the value "shelf_reports", which has nothing in common with DEMO_MODE's
     * "demo".
     */
    public static String DEMO_ACCESS = "shelf_reports";
    public static String ANALYTICS = "mobile_analytics";
    public static String REPORTS = "reports";
    public static String STATISTICS = "statistics";
    public static String PLANOGRAMS = "planograms";
    public static String MODERN_AUDIT = "modern_audit";
    public static String ORDER = "orders";
    public static String MANAGE_LOCATIONS = "manage_locations_by_api";

}
