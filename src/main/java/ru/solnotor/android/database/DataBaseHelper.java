/*
 * Defines the SQL schema of the app's local SQLite database and opens it through SQLiteOpenHelper.
 * Table names, column names, and create and drop statements are package-visible constants,
 * available to other classes in this package. On first open, onCreate either runs the built-in
 * create statements or hands the database to a custom schema, depending on the constructor used;
 * version changes go to DataBaseUpgrader. Every create statement uses if not exists, so running it
 * over an existing table leaves that table unchanged.
 */
package ru.solnotor.android.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.logs.Logger;

public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Key-value store behind CacheDataBase: cache_name holds one of its integer constants and
     * cache_value the encrypted text.
     */
    static final String CACHE_TABLE_NAME = "cache";

    static final String CACHE_NAME = "cache_name";
    static final String CACHE_VALUE = "cache_value";

    /**
     * Version handed to SQLiteOpenHelper by the single-argument constructor; opening a file stored
     * with a lower version triggers onUpgrade.
     */
    private static final int DATABASE_VERSION = 20230607;
    /**
     * Drop statements tolerate a missing table because of if exists.
     */
    static final String CACHE_TABLE_DROP = "drop table if exists " + CACHE_TABLE_NAME;
    /**
     * cache_name is an integer primary key, an alias of the rowid, so inserting an existing name
     * is rejected; CacheDataBase therefore deletes before inserting.
     */
    private static final String CACHE_TABLE_CREATE =
            "create table if not exists " + CACHE_TABLE_NAME +
                    "(" +
                    CACHE_NAME + " integer primary key not null, " +
                    CACHE_VALUE + " text not null)";
    static final String BASE_REPORT_TABLE_NAME = "base_report";
    /**
     * Column names are shared across tables: the same string, for example location_id, names the
     * column wherever it appears.
     */
    static final String COLUMN_ID = "id";
    static final String COLUMN_REPORT_ID = "report_id";
    static final String COLUMN_LOCATION_ID = "location_id";
    static final String COLUMN_TYPE = "type";
    static final String COLUMN_STATUS = "status";
    static final String COLUMN_STARTED = "started_at";
    static final String COLUMN_LAST_MODIFIED = "last_modified";
    static final String COLUMN_REPORT = "report";
    static final String COLUMN_SERVER_ID = "server_id";
    static final String COLUMN_EXTERNAL_ID = "external_id";
    static final String COLUMN_CURRENT = "current";
    static final String COLUMN_QUESTIONARY_SPENT_TIME = "questionary_spent_time";
    static final String BASE_REPORT_TABLE_DROP = "drop table if exists " + BASE_REPORT_TABLE_NAME;
    /**
     * The declared types long and boolean are not native SQLite types; both get NUMERIC affinity,
     * so whole numbers and 0/1 flags are still stored as integers. current defaults to 0 when an
     * insert omits it.
     */
    static final String BASE_REPORT_TABLE_CREATE = "create table if not exists " + BASE_REPORT_TABLE_NAME +
            "(" +
            COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_REPORT_ID + " long, " +
            COLUMN_LOCATION_ID + " long not null, " +
            COLUMN_TYPE + " text not null, " +
            COLUMN_STATUS + " integer not null, " +
            COLUMN_STARTED + " long not null, " +
            COLUMN_LAST_MODIFIED + " long not null, " +
            COLUMN_REPORT + " text not null, " +
            COLUMN_EXTERNAL_ID + " text, " +
            COLUMN_CURRENT + " boolean not null default 0, " +
            COLUMN_QUESTIONARY_SPENT_TIME + " text)";

    static final String BASE_PHOTO_TABLE_NAME = "base_photos";
    static final String COLUMN_PHOTO = "photo";
    static final String BASE_PHOTO_TABLE_DROP = "drop table if exists " + BASE_PHOTO_TABLE_NAME;
    /**
     * Photo rows carry a non-null report_id and an optional integer status; id comes from
     * autoincrement, which never reuses the numbers of deleted rows.
     */
    static final String BASE_PHOTO_TABLE_CREATE = "create table if not exists " + BASE_PHOTO_TABLE_NAME +
            "(" +
            COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_REPORT_ID + " long not null, " +
            COLUMN_PHOTO + " text not null, " +
            COLUMN_STATUS + " integer)";

    static final String SCHEMA_TABLE_NAME = "schema";
    static final String COLUMN_BODY = "body";
    static final String COLUMN_VERSION = "version";
    static final String SCHEMA_TABLE_DROP = "drop table if exists " + SCHEMA_TABLE_NAME;
    /**
     * Here id is a plain integer primary key without autoincrement, so an id supplied by the
     * caller is stored as given.
     */
    static final String SCHEMA_TABLE_CREATE = "create table if not exists " + SCHEMA_TABLE_NAME +
            "(" +
            COLUMN_ID + " integer primary key not null, " +
            COLUMN_BODY + " text not null, " +
            COLUMN_VERSION + " text)";

    static final String EVENTS_TABLE_NAME = "events";
    static final String EVENTS_TABLE_CREATE = "create table if not exists " + EVENTS_TABLE_NAME +
            "(" +
            COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_LOCATION_ID + " integer " +
            COLUMN_SERVER_ID + " integer, " +
            COLUMN_TYPE + " text not null, " +
            COLUMN_STARTED + " long not null, " +
            COLUMN_BODY + " text not null)";
    static final String PLAN_TEMPLATE_TABLE_NAME = "plan_templates";
    /**
     * unique(id, version) with on conflict replace makes an insert for an existing id and version
     * pair delete the old row first, so inserting (5, "a") twice leaves one row. SQLite treats
     * null versions as distinct, so rows with a null version are never replaced this way.
     */
    static final String PLAN_TEMPLATE_TABLE_CREATE = "create table if not exists " + PLAN_TEMPLATE_TABLE_NAME +
            "(" +
            COLUMN_ID + " integer not null, " +
            COLUMN_VERSION + " text, " +
            COLUMN_BODY + " text not null, " +
            COLUMN_LAST_MODIFIED + " long not null," +
            "unique (" + COLUMN_ID + "," + COLUMN_VERSION + ") on conflict replace)";

    static final String PLANOGRAMMS_TABLE_NAME = "planograms";
    static final String COLUMN_URL = "url";
    static final String COLUMN_NOTE = "note";
    static final String COLUMN_CREATED_AT = "created_at";
    static final String COLUMN_CONTENT_TYPE = "content_type";
    /**
     * Planogram ids come from the caller; created_at is kept as text here, unlike the long
     * created_at in unsent comments.
     */
    static final String PLANOGRAM_TABLE_CREATE = "create table if not exists " + PLANOGRAMMS_TABLE_NAME +
            "(" +
            COLUMN_ID + " integer primary key not null, " +
            COLUMN_URL + " text not null, " +
            COLUMN_NOTE + " text, " +
            COLUMN_CREATED_AT + " text, " +
            COLUMN_CONTENT_TYPE + " text, " +
            COLUMN_LAST_MODIFIED + " long not null)";
    static final String VISIT_INFO_CACHE_TABLE_NAME = "visit_info_cache";
    /**
     * location_id is declared long primary key, which is not a rowid alias, and also carries a
     * unique constraint with on conflict replace.
     */
    static final String VISIT_INFO_CACHE_TABLE_CREATE = "create table if not exists " + VISIT_INFO_CACHE_TABLE_NAME +
            "(" +
            COLUMN_LOCATION_ID + " long primary key not null, " +
            COLUMN_EXTERNAL_ID + " text not null, " +
            COLUMN_BODY + " text not null, " +
            COLUMN_LAST_MODIFIED + " long not null, " +
            COLUMN_VERSION + " text, " +
            "unique ( " + COLUMN_LOCATION_ID + " ) on conflict replace)";
    static final String REPORT_ANSWERS_TABLE_NAME = "report_answers";
    static final String COLUMN_QUESTIONARY_ID = "questionary_id";
    /**
     * The replace rule keys answers by location and questionary, so a new body for the same pair
     * replaces the old row; id itself is not unique.
     */
    static final String REPORT_ANSWERS_TABLE_CREATE = "create table if not exists " + REPORT_ANSWERS_TABLE_NAME +
            "(" +
            COLUMN_ID + " long not null, " +
            COLUMN_LOCATION_ID + " long not null, " +
            COLUMN_QUESTIONARY_ID + " integer not null, " +
            COLUMN_BODY + " text not null, " +
            "unique (" + COLUMN_LOCATION_ID + "," + COLUMN_QUESTIONARY_ID +
            ") on conflict replace)";
    static final String TRADE_POINTS_TABLE_NAME = "trade_points";
    /**
     * Same string as COLUMN_LOCATION_ID, so trade_points stores its id in a column named
     * location_id.
     */
    static final String COLUMN_TRADE_POINT_ID = "location_id";
    static final String COLUMN_EXTERNAL_TRADE_POINT_ID = "external_location_id";
    static final String COLUMN_NAME = "name";
    /**
     * The search copy of the address is a column of all_locations, not of trade_points.
     */
    static final String COLUMN_ADDRESS_FOR_SEARCH = "address_search";
    static final String COLUMN_ADDRESS = "address";
    static final String COLUMN_LATITUDE = "latitude";
    static final String COLUMN_LONGITUDE = "longitude";
    static final String COLUMN_TEAMLEADER_ID = "teamleader_id";
    static final String COLUMN_PLANNED_VISUAL_STATUS = "planned_visual_status";
    static final String COLUMN_SEARCH = "search";
    static final String TRADE_POINTS_TABLE_DROP = "drop table if exists " + TRADE_POINTS_TABLE_NAME;
    /**
     * int primary key is not spelled integer primary key, so it is not a rowid alias; coordinates
     * are stored as text.
     */
    static final String TRADE_POINTS_TABLE_CREATE = "create table if not exists " + TRADE_POINTS_TABLE_NAME +
            "(" +
            COLUMN_TRADE_POINT_ID + " int primary key not null, " +
            COLUMN_EXTERNAL_TRADE_POINT_ID + " text not null, " +
            COLUMN_NAME + " text not null, " +
            COLUMN_ADDRESS + " text not null, " +
            COLUMN_SEARCH + " text, " +
            COLUMN_LATITUDE + " text not null, " +
            COLUMN_LONGITUDE + " text not null, " +
            COLUMN_TEAMLEADER_ID + " int not null, " +
            COLUMN_PLANNED_VISUAL_STATUS + " int not null " +
            ")";
    static final String HIERARCHY_VERSIONS_TABLE_NAME = "hierarchy_versions";
    static final String COLUMN_OLD_VERSION = "old_version";
    static final String COLUMN_NEW_VERSION = "new_version";
    static final String HIERARCHY_VERSIONS_TABLE_DROP = "drop table if exists " + HIERARCHY_VERSIONS_TABLE_NAME;
    /**
     * At most one row per teamleader_id, holding an old and a new version string.
     */
    static final String HIERARCHY_VERSIONS_TABLE_CREATE = "create table if not exists " + HIERARCHY_VERSIONS_TABLE_NAME + "(" +
            COLUMN_TEAMLEADER_ID + " int primary key not null, " +
            COLUMN_OLD_VERSION + " text, " +
            COLUMN_NEW_VERSION + " text)";

    static final String HIERARCHY_TABLE_NAME = "hierarchy";
    static final String COLUMN_HIERARCHY_ID = "hierarchy_id";
    static final String COLUMN_HIERARCHY_VALUE = "hierarchy_value";
    static final String HIERARCHY_TABLE_DROP = "drop table if exists " + HIERARCHY_TABLE_NAME;
    /**
     * No key or constraint, so the same hierarchy_id may appear many times.
     */
    static final String HIERARCHY_TABLE_CREATE = "create table if not exists " + HIERARCHY_TABLE_NAME +
            "(" +
            COLUMN_HIERARCHY_ID + " int, " +
            COLUMN_HIERARCHY_VALUE + " text" +
            ")";
    static final String LOCATIONS_TABLE_NAME = "locations";
    static final String COLUMN_TIMEZONE = "timezone";
    static final String COLUMN_VISITED_BY_ME_TODAY = "visited_by_me";
    static final String COLUMN_IN_MY_ROUTE_FOR_TODAY = "in_my_route_for_today";
    static final String COLUMN_IN_MY_ROUTE_FOR_TOMORROW = "in_my_route_for_tomorrow";
    static final String COLUMN_IN_MY_ROUTE = "in_my_route";
    static final String COLUMN_CACHE_DATE = "cache_date";
    static final String COLUMN_LOCATIONS = "modern_locations";
    /**
     * Two create statements target the locations table, and onCreate runs only
     * LOCATIONS_TABLE_CREATE; because of if not exists, whichever layout is created first stays in
     * place.
     */
    static final String LEGACY_LOCATIONS_TABLE_CREATE = "create table if not exists " + LOCATIONS_TABLE_NAME +
            "(" +
            COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_CACHE_DATE + " long not null, " +
            COLUMN_LOCATIONS + " text" +
            ")";
    /**
     * Each location row stores flags for today's visit and for route membership, all defaulting to
     * 0, plus a mandatory cache_date.
     */
    static final String LOCATIONS_TABLE_CREATE = "create table if not exists " + LOCATIONS_TABLE_NAME +
            "(" +
            COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_LOCATION_ID + " long, " +
            COLUMN_EXTERNAL_ID + " text, " +
            COLUMN_NAME + " text, " +
            COLUMN_ADDRESS + " text, " +
            COLUMN_LATITUDE + " text, " +
            COLUMN_LONGITUDE + " text, " +
            COLUMN_TIMEZONE + " text, " +
            COLUMN_VISITED_BY_ME_TODAY + " boolean not null default 0, " +
            COLUMN_IN_MY_ROUTE_FOR_TODAY + " boolean not null default 0, " +
            COLUMN_IN_MY_ROUTE_FOR_TOMORROW + " boolean not null default 0, " +
            COLUMN_IN_MY_ROUTE + " boolean not null default 0, " +
            COLUMN_CACHE_DATE + " long not null" +
            ")";
    static final String LOCATION_TYPES_TABLE_NAME = "location_types";
    static final String COLUMN_LOCATION_TYPES = "location_types";
    /**
     * Holds cached location types with their cache date; nothing limits the table to one row.
     */
    static final String LOCATION_TYPES_TABLE_CREATE = "create table if not exists " + LOCATION_TYPES_TABLE_NAME +
            "(" +
            COLUMN_CACHE_DATE + " long not null, " +
            COLUMN_LOCATION_TYPES + " text not null" +
            ")";
    static final String ALL_LOCATIONS_TABLE_NAME = "all_locations";
    static final String COLUMN_EXTERNAL_ID_FOR_SEARCH = "external_id_search";
    static final String COLUMN_NAME_FOR_SEARCH = "name_search";
    /**
     * Stores a search variant of external id, name and address alongside the plain columns, plus
     * the same route and visit flags as locations.
     */
    static final String All_LOCATIONS_TABLE_CREATE = "create table if not exists " + ALL_LOCATIONS_TABLE_NAME +
            "(" +
            COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_LOCATION_ID + " long, " +
            COLUMN_EXTERNAL_ID_FOR_SEARCH + " text, " +
            COLUMN_NAME_FOR_SEARCH + " text, " +
            COLUMN_ADDRESS_FOR_SEARCH + " text, " +
            COLUMN_EXTERNAL_ID + " text, " +
            COLUMN_NAME + " text, " +
            COLUMN_ADDRESS + " text, " +
            COLUMN_LATITUDE + " text, " +
            COLUMN_LONGITUDE + " text, " +
            COLUMN_TIMEZONE + " text, " +
            COLUMN_VISITED_BY_ME_TODAY + " boolean not null default 0, " +
            COLUMN_IN_MY_ROUTE_FOR_TODAY + " boolean not null default 0, " +
            COLUMN_IN_MY_ROUTE_FOR_TOMORROW + " boolean not null default 0, " +
            COLUMN_IN_MY_ROUTE + " boolean not null default 0" +
            ")";
    static final String CACHE_DATES_TABLE_NAME = "cache_dates";
    static final String COLUMN_CACHE_TYPE = "cache_type";
    /**
     * Maps a cache type string to its cache date; cache_type is not unique, so several rows may
     * share a type.
     */
    static final String CACHE_DATES_TABLE_CREATE = "create table if not exists " + CACHE_DATES_TABLE_NAME +
            "(" +
            COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_CACHE_TYPE + " text not null, " +
            COLUMN_CACHE_DATE + " long not null" +
            ")";

    /**
     * The task caches store their payload as text with a cache_date; task_list is keyed by
     * group_id and task_comments by task_id, and neither key is unique.
     */
    static final String TASK_GROUPS_TABLE_NAME = "task_groups_cache";
    static final String COLUMN_TASK_GROUPS = "task_groups";
    static final String TASK_GROUPS_TABLE_CREATE = "create table if not exists " + TASK_GROUPS_TABLE_NAME +
            "(" +
            COLUMN_CACHE_DATE + " long not null, " +
            COLUMN_TASK_GROUPS + " text not null" +
            ")";

    static final String TASK_LIST_TABLE_NAME = "task_list_cache";
    static final String COLUMN_TASK_GROUP_ID = "group_id";
    static final String COLUMN_TASK_LIST = "task_list";
    static final String TASK_LIST_TABLE_CREATE = "create table if not exists " + TASK_LIST_TABLE_NAME +
            "(" +
            COLUMN_CACHE_DATE + " long not null, " +
            COLUMN_TASK_GROUP_ID + " integer not null, " +
            COLUMN_TASK_LIST + " text not null" +
            ")";

    static final String TASK_COMMENTS_TABLE_NAME = "task_comments_cache";
    static final String COLUMN_TASK_ID = "task_id";
    static final String COLUMN_TASK_COMMENTS = "task_comments";
    static final String TASK_COMMENTS_TABLE_CREATE = "create table if not exists " + TASK_COMMENTS_TABLE_NAME +
            "(" +
            COLUMN_CACHE_DATE + " long not null, " +
            COLUMN_TASK_ID + " integer not null, " +
            COLUMN_TASK_COMMENTS + " text not null" +
            ")";

    static final String TASK_UNSENT_COMMENT_TABLE_NAME = "unsent_comment_cache";
    static final String COLUMN_USER_ID = "user_id";
    static final String COLUMN_CREATOR_NAME = "creator_name";
    /**
     * Same string as COLUMN_TYPE, so the comment type lands in a column named type.
     */
    static final String COLUMN_COMMENT_TYPE = "type";
    static final String COLUMN_AFTER_STATUS = "after_status";
    static final String COLUMN_COMMENT_ID = "comment_id";
    static final String COLUMN_TEXT_MESSAGE = "text_message";
    static final String COLUMN_ATTACHED_FILES = "attached_files";
    static final String COLUMN_ATTACHED_PHOTOS = "photo_paths";
    /**
     * Every column except the two attachment lists is required; created_at and comment_id are
     * stored as numbers here.
     */
    static final String TASK_UNSENT_COMMENT_TABLE_CREATE = "create table if not exists " + TASK_UNSENT_COMMENT_TABLE_NAME +
            "(" +
            COLUMN_TASK_ID + " integer not null, " +
            COLUMN_USER_ID + " long not null, " +
            COLUMN_CREATOR_NAME + " text not null, " +
            COLUMN_COMMENT_TYPE + " text not null, " +
            COLUMN_AFTER_STATUS + " text not null, " +
            COLUMN_CREATED_AT + " long not null, " +
            COLUMN_COMMENT_ID + " long not null, " +
            COLUMN_TEXT_MESSAGE + " text not null, " +
            COLUMN_ATTACHED_FILES + " text, " +
            COLUMN_ATTACHED_PHOTOS + " text" +
            ")";

    static final String TASK_TABLE_NAME = "task";
    static final String COLUMN_TASK_TYPE = "task_type";
    static final String COLUMN_QUESTION_ID = "question_id";
    static final String COLUMN_DESCRIPTION = "description";
    static final String COLUMN_EXECUTOR_ID = "executor_id";
    static final String COLUMN_DEAD_LINE = "dead_line";
    static final String COLUMN_IS_ENABLED = "is_enabled";
    /**
     * is_enabled defaults to 1, so tasks inserted without it count as enabled; attachments are
     * optional text.
     */
    static final String TASK_TABLE_CREATE = "create table if not exists " + TASK_TABLE_NAME +
            "(" +
            COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_REPORT_ID + " long, " +
            COLUMN_TASK_TYPE + " text not null, " +
            COLUMN_QUESTION_ID + " integer, " +
            COLUMN_QUESTIONARY_ID + " integer, " +
            COLUMN_LOCATION_ID + " integer, " +
            COLUMN_DESCRIPTION + " text, " +
            COLUMN_EXECUTOR_ID + " integer, " +
            COLUMN_DEAD_LINE + " long, " +
            COLUMN_IS_ENABLED + " boolean not null default 1, " +
            COLUMN_ATTACHED_FILES + " text, " +
            COLUMN_ATTACHED_PHOTOS + " text" +
            ")";

    /**
     * Null unless the three-argument constructor is used; null selects the built-in schema in
     * onCreate.
     */
    private ICustomDataBaseSchema customDataBaseSchema;

    /**
     * Uses the application instance as context and the fixed DATABASE_VERSION; SQLiteOpenHelper
     * opens the file only on the first database request.
     */
    public DataBaseHelper(String name) {
        super(App.getInstance(), name, null, DATABASE_VERSION);
    }

    /**
     * Lets a caller choose the version and supply its own schema; a null schema behaves like the
     * other constructor, but with the caller's version.
     */
    public DataBaseHelper(String name, int version, ICustomDataBaseSchema customDataBaseSchema) {
        super(App.getInstance(), name, null, version);
        this.customDataBaseSchema = customDataBaseSchema;
    }

    /**
     * SQLiteOpenHelper calls this only when the file has no schema yet; upgrades do not come
     * through here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The built-in path creates twenty-one tables, and their order is free because no
        // statement declares foreign keys.
        if (customDataBaseSchema == null) {
            db.execSQL(CACHE_TABLE_CREATE);
            db.execSQL(BASE_REPORT_TABLE_CREATE);
            db.execSQL(BASE_PHOTO_TABLE_CREATE);
            db.execSQL(SCHEMA_TABLE_CREATE);
            db.execSQL(EVENTS_TABLE_CREATE);
            db.execSQL(PLAN_TEMPLATE_TABLE_CREATE);
            db.execSQL(PLANOGRAM_TABLE_CREATE);
            db.execSQL(VISIT_INFO_CACHE_TABLE_CREATE);
            db.execSQL(REPORT_ANSWERS_TABLE_CREATE);
            db.execSQL(TRADE_POINTS_TABLE_CREATE);
            db.execSQL(HIERARCHY_VERSIONS_TABLE_CREATE);
            db.execSQL(HIERARCHY_TABLE_CREATE);
            db.execSQL(LOCATIONS_TABLE_CREATE);
            db.execSQL(LOCATION_TYPES_TABLE_CREATE);
            db.execSQL(All_LOCATIONS_TABLE_CREATE);
            db.execSQL(CACHE_DATES_TABLE_CREATE);
            db.execSQL(TASK_GROUPS_TABLE_CREATE);
            db.execSQL(TASK_LIST_TABLE_CREATE);
            db.execSQL(TASK_COMMENTS_TABLE_CREATE);
            db.execSQL(TASK_UNSENT_COMMENT_TABLE_CREATE);
            db.execSQL(TASK_TABLE_CREATE);
        } else {
            // A custom schema replaces the built-in tables entirely, and none of the statements
            // above run.
            customDataBaseSchema.create(db);
        }
    }

    /**
     * Runs when the stored version is below the requested one; DataBaseUpgrader receives both
     * numbers and the open database inside the transaction SQLiteOpenHelper opens for it. No
     * onDowngrade override exists here, so a lower requested version follows SQLiteOpenHelper's
     * default.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.info(DataBaseHelper.class, "Upgrading database from version " + oldVersion + " to " + newVersion);

        DataBaseUpgrader.update(oldVersion, newVersion, db);
    }
}
