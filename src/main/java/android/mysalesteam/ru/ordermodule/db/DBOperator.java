/*
 * Holds the SQL that builds and drops the order module's tables, and the ordered chain of upgrade
 * steps. DataBaseHelper calls create when the database file is new and migrate when an existing
 * file reports an older version; delete drops the same tables. A fresh install runs create and no
 * upgrade steps, so the create statements must already describe the schema that the full upgrade
 * chain produces. Adding a column therefore takes both a create change and a new upgrade step.
 */
package android.mysalesteam.ru.ordermodule.db;

import android.database.sqlite.SQLiteDatabase;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.db.DbContract.OrderTable;
import android.mysalesteam.ru.ordermodule.db.DbContract.PredefinedSkuProblemsInfoTable;
import android.mysalesteam.ru.ordermodule.db.DbContract.PriceMonitoringCategoriesInfoTable;
import android.mysalesteam.ru.ordermodule.db.DbContract.PriceMonitoringCategoriesTable;
import android.mysalesteam.ru.ordermodule.db.DbContract.PriceMonitoringItemTable;
import android.mysalesteam.ru.ordermodule.db.DbContract.ProblemTable;
import android.mysalesteam.ru.ordermodule.db.DbContract.SkuProblemTable;
import android.mysalesteam.ru.ordermodule.db.DbContract.SkuProblemsSpentTimeTable;
import android.mysalesteam.ru.ordermodule.db.DbContract.SkuTable;
import android.mysalesteam.ru.ordermodule.db.DbContract.SkuVersionsTable;
import android.mysalesteam.ru.ordermodule.db.upgrades.Upgrade_to_10;
import android.mysalesteam.ru.ordermodule.db.upgrades.Upgrade_to_11;
import android.mysalesteam.ru.ordermodule.db.upgrades.Upgrade_to_12;
import android.mysalesteam.ru.ordermodule.db.upgrades.Upgrade_to_13;
import android.mysalesteam.ru.ordermodule.db.upgrades.Upgrade_to_3;
import android.mysalesteam.ru.ordermodule.db.upgrades.Upgrade_to_4;
import android.mysalesteam.ru.ordermodule.db.upgrades.Upgrade_to_5;
import android.mysalesteam.ru.ordermodule.db.upgrades.Upgrade_to_6;
import android.mysalesteam.ru.ordermodule.db.upgrades.Upgrade_to_7;
import android.mysalesteam.ru.ordermodule.db.upgrades.Upgrade_to_8;
import android.mysalesteam.ru.ordermodule.db.upgrades.Upgrade_to_9;

import java.util.ArrayList;
import java.util.List;

public class DBOperator {

    /**
     * Every create statement uses if not exists, so running create on a file that already has a
     * table skips that table and leaves its columns as they are. In order_table the location and
     * order text are both not null, so an insert missing either is rejected and
     * SQLiteDatabase.insert returns -1.
     */
    public static final String CREATE_ORDER_TABLE = "create table if not exists " + OrderTable.TABLE_NAME
            + " (" + OrderTable.ID + " integer primary key not null, "
            + OrderTable.STORE_EXTERNAL_ID + " text not null, "
            + OrderTable.ORDER + " text not null);";

    /**
     * Every sku column is not null, so each SKU row must carry its ids, sku, brand, category and
     * name.
     */
    public static final String CREATE_SKU_TABLE = "create table if not exists " + SkuTable.TABLE_NAME
            + " (" + SkuTable.ID + " integer primary key not null, "
            + SkuTable.EXTERNAL_ID + " text not null, "
            + SkuTable.STORE_EXTERNAL_ID + " text not null, "
            + SkuTable.SKU + " text not null, "
            + SkuTable.BRAND + " text not null, "
            + SkuTable.CATEGORY + " text not null, "
            + SkuTable.NAME + " text not null);";

    /**
     * Both version columns allow null, so a row for a store can exist before either version is
     * known.
     */
    public static final String CREATE_SKU_VERSION_TABLE = "CREATE TABLE IF NOT EXISTS " + SkuVersionsTable.TABLE_NAME
            + " (" + SkuVersionsTable.ID + " integer primary key not null, "
            + SkuVersionsTable.STORE_EXTERNAL_ID + " text not null, "
            + SkuVersionsTable.SERVER_VERSION + " text, "
            + SkuVersionsTable.LOCAL_VERSION + " text);";

    public static final String CREATE_SKU_PROBLEM_TABLE = "create table if not exists " + SkuProblemTable.TABLE_NAME
            + " (" + SkuProblemTable.ID + " integer primary key not null, "
            + SkuProblemTable.UUID + " text not null unique, "
            + SkuProblemTable.OWNER_TYPE + " integer not null, "
            + SkuProblemTable.STORE_EXTERNAL_ID + " text not null, "
            + SkuProblemTable.VISIT_ID + " inteteg not null, "
            + SkuProblemTable.SKU_EXTERNAL_ID + " text, "
            + SkuProblemTable.CATEGORY + " text, "
            + SkuProblemTable.BRAND + " text, "
            + SkuProblemTable.SKU_PROBLEM + " text not null,"
            + SkuProblemTable.SELECTED_PROBLEMS + " text not null,"
            + SkuProblemTable.STATUS + " boolean not null default 0,"
            + SkuProblemTable.PREDEFINED + " boolean not null default 0);";

    /**
     * problems and cache_date are required and requirements may be null. Under SQLite's affinity
     * rules the long type name gets numeric affinity, so whole-number dates are stored as
     * integers.
     */
    public static final String CREATE_PROBLEM_TABLE = "CREATE TABLE IF NOT EXISTS " + ProblemTable.TABLE_NAME
            + " (" + ProblemTable.ID + " integer primary key not null, "
            + ProblemTable.PROBLEMS + " text not null, "
            + ProblemTable.CACHE_DATE + " long not null, "
            + ProblemTable.REQUIREMENTS + " text);";

    /**
     * visit_id carries no unique constraint, so one visit may have several rows; current,
     * defaulting to 0, is the column that flags one of them.
     */
    public static final String CREATE_SKU_PROBLEMS_SPENT_TIME_TABLE = "CREATE TABLE IF NOT EXISTS " + SkuProblemsSpentTimeTable.TABLE_NAME
            + " (" + SkuProblemsSpentTimeTable.ID + " integer primary key not null, "
            + SkuProblemsSpentTimeTable.VISIT_ID + " integer not null, "
            + SkuProblemsSpentTimeTable.CURRENT + " boolean not null default 0, "
            + SkuProblemsSpentTimeTable.SPENT_TIME + " text not null);";

    /**
     * store_external_id is not unique here, so this schema allows more than one cache row per
     * store.
     */
    public static final String CREATE_PREDEFINED_SKU_PROBLEMS_INFO_TABLE = "CREATE TABLE IF NOT EXISTS " + PredefinedSkuProblemsInfoTable.TABLE_NAME
            + " (" + PredefinedSkuProblemsInfoTable.ID + " integer primary key not null, "
            + PredefinedSkuProblemsInfoTable.STORE_EXTERNAL_ID + " text not null, "
            + PredefinedSkuProblemsInfoTable.CACHE_DATE + " long not null);";

    /**
     * As with sku_problem, uuid is unique. finished_at is required and has no default, so every
     * insert must supply it.
     */
    public static final String CREATE_PRICE_MONITORING_ITEM_TABLE = "CREATE TABLE IF NOT EXISTS " + PriceMonitoringItemTable.TABLE_NAME
            + " (" + PriceMonitoringItemTable.ID + " integer primary key not null, "
            + PriceMonitoringItemTable.UUID + " text not null unique, "
            + PriceMonitoringItemTable.STORE_EXTERNAL_ID + " text not null, "
            + PriceMonitoringItemTable.VISIT_ID + " inteteg not null, "
            + PriceMonitoringItemTable.ITEM + " text not null,"
            + PriceMonitoringItemTable.STATUS + " boolean not null default 0,"
            + PriceMonitoringItemTable.FINISHED_AT + " long not null);";

    /**
     * This cache_date is declared text, unlike the long cache_date columns, so it keeps whatever
     * string form is written.
     */
    public static final String CREATE_PRICE_MONITORING_CATEGORIES_INFO_TABLE = "CREATE TABLE IF NOT EXISTS " + PriceMonitoringCategoriesInfoTable.TABLE_NAME
            + " (" + PriceMonitoringCategoriesInfoTable.ID + " integer primary key not null, "
            + PriceMonitoringCategoriesInfoTable.CACHE_DATE + " text not null);";

    public static final String CREATE_PRICE_MONITORING_CATEGORIES_TABLE = "CREATE TABLE IF NOT EXISTS " + PriceMonitoringCategoriesTable.TABLE_NAME
            + " (" + PriceMonitoringCategoriesTable.ID + " integer primary key not null, "
            + PriceMonitoringCategoriesTable.NAME + " text not null, "
            + PriceMonitoringCategoriesTable.CATEGORY + " text not null);";

    /**
     * Drop statements use if exists, so delete succeeds even when some tables were never created.
     */
    public static final String DELETE_ORDER_TABLE = "DROP TABLE IF EXISTS " + OrderTable.TABLE_NAME;

    public static final String DELETE_SKU_TABLE = "DROP TABLE IF EXISTS " + SkuTable.TABLE_NAME;

    public static final String DELETE_SKU_VERSION_TABLE = "DROP TABLE IF EXISTS " + SkuVersionsTable.TABLE_NAME;

    public static final String DELETE_SKU_PROBLEM_TABLE = "DROP TABLE IF EXISTS " + SkuProblemTable.TABLE_NAME;

    public static final String DELETE_PROBLEM_TABLE = "DROP TABLE IF EXISTS " + ProblemTable.TABLE_NAME;

    public static final String DELETE_SKU_PROBLEMS_SPENT_TIME_TABLE = "DROP TABLE IF EXISTS " + SkuProblemsSpentTimeTable.TABLE_NAME;

    public static final String DELETE_PREDEFINED_SKU_PROBLEMS_INFO_TABLE = "DROP TABLE IF EXISTS " + PredefinedSkuProblemsInfoTable.TABLE_NAME;

    public static final String DELETE_PRICE_MONITORING_ITEM_TABLE = "DROP TABLE IF EXISTS " + PriceMonitoringItemTable.TABLE_NAME;

    public static final String DELETE_PRICE_MONITORING_CATEGORIES_INFO_TABLE = "DROP TABLE IF EXISTS " + PriceMonitoringCategoriesInfoTable.TABLE_NAME;

    public static final String DELETE_PRICE_MONITORING_CATEGORIES_TABLE = "DROP TABLE IF EXISTS " + PriceMonitoringCategoriesTable.TABLE_NAME;

    /**
     * migrate applies these steps in list order and does not sort them. The list must therefore
     * stay in ascending target version, with each new step added at the end.
     */
    private static List<IUpgradable> upgrades = new ArrayList<>();
    static {
        upgrades.add(new Upgrade_to_3());
        upgrades.add(new Upgrade_to_4());
        upgrades.add(new Upgrade_to_5());
        upgrades.add(new Upgrade_to_6());
        upgrades.add(new Upgrade_to_7());
        upgrades.add(new Upgrade_to_8());
        upgrades.add(new Upgrade_to_9());
        upgrades.add(new Upgrade_to_10());
        upgrades.add(new Upgrade_to_11());
        upgrades.add(new Upgrade_to_12());
        upgrades.add(new Upgrade_to_13());
    }

    /**
     * No table references another, so the order of these statements does not change the result.
     */
    public static void create(SQLiteDatabase db) {
        db.execSQL(CREATE_ORDER_TABLE);
        db.execSQL(CREATE_SKU_TABLE);
        db.execSQL(CREATE_SKU_VERSION_TABLE);
        db.execSQL(CREATE_SKU_PROBLEM_TABLE);
        db.execSQL(CREATE_PROBLEM_TABLE);
        db.execSQL(CREATE_SKU_PROBLEMS_SPENT_TIME_TABLE);
        db.execSQL(CREATE_PREDEFINED_SKU_PROBLEMS_INFO_TABLE);
        db.execSQL(CREATE_PRICE_MONITORING_ITEM_TABLE);
        db.execSQL(CREATE_PRICE_MONITORING_CATEGORIES_INFO_TABLE);
        db.execSQL(CREATE_PRICE_MONITORING_CATEGORIES_TABLE);
    }

    public static void delete(SQLiteDatabase db) {
        db.execSQL(DELETE_ORDER_TABLE);
        db.execSQL(DELETE_SKU_TABLE);
        db.execSQL(DELETE_SKU_VERSION_TABLE);
        db.execSQL(DELETE_SKU_PROBLEM_TABLE);
        db.execSQL(DELETE_PROBLEM_TABLE);
        db.execSQL(DELETE_SKU_PROBLEMS_SPENT_TIME_TABLE);
        db.execSQL(DELETE_PREDEFINED_SKU_PROBLEMS_INFO_TABLE);
        db.execSQL(DELETE_PRICE_MONITORING_ITEM_TABLE);
        db.execSQL(DELETE_PRICE_MONITORING_CATEGORIES_INFO_TABLE);
        db.execSQL(DELETE_PRICE_MONITORING_CATEGORIES_TABLE);
    }

    /**
     * Runs each step whose target lies in (oldVersion, newVersion]. Going from 10 to 13 runs the
     * steps targeting 11, 12 and 13; a step targeting 10 is skipped because the file already has
     * that schema.
     */
    public static void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (IUpgradable upgrade : upgrades) {
            if (upgrade.getVersionTo() > oldVersion && upgrade.getVersionTo() <= newVersion) {
                // The log entry comes before the step runs, so if a step throws, the last logged
                // version shows which one it was.
                OrderKit.getInstance().getLogger().logInfo(DBOperator.class, "Migrate to version " + upgrade.getVersionTo());
                upgrade.upgrade(db);
            }
        }
    }
}
