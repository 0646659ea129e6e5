/*
 * Stores report photos in the base_photos SQLite table, one row per photo. Each row holds the
 * photo serialized to JSON plus separate id, report_id and status columns. Every method takes the
 * shared DbManager, opens the database and releases it with closeDatabase, mostly inside finally,
 * so open and close calls stay paired. Readers parse the JSON with App.gson() and then overwrite
 * photo id, report id and status from the columns, so the columns win over whatever the JSON
 * carries. The report-based queries start from one join with base_report limited to report status
 * 120, append extra conditions, and drop photos whose file is no longer on disk.
 */
package ru.solnotor.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.report.BaseReportPhoto;

public class ReportPhotoDataBase {
    public static final Class<ReportPhotoDataBase> TAG = ReportPhotoDataBase.class;

    /**
     * Returns the row whose id equals photo_id, or null when none exists. Because id is the
     * table's primary key, at most one row can match, so the first list element is the only
     * candidate.
     */
    public static BaseReportPhoto getPhoto(final long photo_id) {
        List<BaseReportPhoto> list = getPhotosWithSelect("id = " + photo_id);
        if (list.isEmpty())
            return null;
        return list.get(0);
    }

    /**
     * Runs a plain query on base_photos with the given WHERE text and builds one photo per row; a
     * null select means all rows. Unlike getPhotosForReportsWithSelect, it neither joins reports
     * nor checks that the file exists.
     */
    private static List<BaseReportPhoto> getPhotosWithSelect(final String select) {
        List<BaseReportPhoto> list = new ArrayList<>();
        DbManager dbManager = DbManager.getInstance();
        try {
            SQLiteDatabase database = dbManager.openDatabase();
            Cursor cursor = database.query("base_photos",
                    new String[]{"photo",
                            "id",
                            "status",
                            "report_id"}, select, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    // The id column is assigned by SQLite on insert and is not part of the stored
                    // JSON values, so it must be taken from the row after parsing.
                    BaseReportPhoto photo = App.gson().fromJson(cursor.getString(cursor.getColumnIndex("photo")), BaseReportPhoto.class);
                    photo.setPhotoId(cursor.getInt(cursor.getColumnIndex("id")));
                    photo.setReportId(cursor.getInt(cursor.getColumnIndex("report_id")));
                    photo.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    list.add(photo);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            dbManager.closeDatabase();
        }
        return list;
    }

    /**
     * Returns every photo of a status-120 report whose file still exists, with no filter on the
     * photo's own status.
     */
    public static List<BaseReportPhoto> getUndeliveredOrSendingPhotos() {
        return getPhotosForReportsWithSelect(getPhotoSelectStatement());
    }

    /**
     * Narrows the base join to photo status 0 and one report. For example, reportId 42 appends "
     * and photo.status == 0 and report.report_id == 42".
     */
    public static List<BaseReportPhoto> getUndeliveredPhotosByReportId(final long reportId) {
        return getPhotosForReportsWithSelect(getPhotoSelectStatement() + " and photo.status == 0 and report.report_id == " + reportId);
    }

    /**
     * Counts photos with status 10 across all status-120 reports. It builds the full list and
     * takes its size, so only photos whose files exist are counted.
     */
    public static int getSendingPhotoCountByVisitId() {
        return getPhotosForReportsWithSelect(getPhotoSelectStatement() + " and photo.status == 10").size();
    }

    /**
     * Same base join narrowed to one report id, with any photo status.
     */
    public static List<BaseReportPhoto> getPhotosByReportId(final long reportId) {
        return getPhotosForReportsWithSelect(getPhotoSelectStatement() + " and report.report_id == " + reportId);
    }

    /**
     * Counts every row in base_photos directly with COUNT(*). Unlike the join-based methods, it
     * includes photos of any report status and photos whose file is missing. An empty table gives
     * 0.
     */
    public static int getAllPhotosCount() {
        int count = 0;
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase database = dbManager.openDatabase();
        try {
            Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM base_photos", null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        } finally {
            dbManager.closeDatabase();
        }
        return count;
    }

    /**
     * Runs a complete SQL statement built from getPhotoSelectStatement and reads the result
     * columns by the names id, photo, status and report_id. Appended conditions must keep those
     * columns in the select list.
     */
    private static List<BaseReportPhoto> getPhotosForReportsWithSelect(final String select) {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase database = dbManager.openDatabase();
        List<BaseReportPhoto> list = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery(select, null);
            if (cursor.moveToFirst()) {
                do {
                    BaseReportPhoto photo = App.gson().fromJson(cursor.getString(cursor.getColumnIndex("photo")), BaseReportPhoto.class);
                    photo.setPhotoId(cursor.getInt(cursor.getColumnIndex("id")));
                    photo.setReportId(cursor.getInt(cursor.getColumnIndex("report_id")));
                    photo.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    // Такое может случится, если картинка была удалена
                    // из графического хранилища, а информация - не удалена из БД
                    if (photo.getPath() != null && new File(photo.getPath()).exists()) {
                        list.add(photo);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            dbManager.closeDatabase();
        }
        return list;
    }
    /**
     * Inserts a new row and returns the row id from SQLiteDatabase.insert, which is -1 on failure.
     * A photo with a null or empty path is rejected up front with the same -1, without opening the
     * database.
     */
    public static long addPhoto(final BaseReportPhoto photo) {
        if(Strings.isNullOrEmpty(photo.getPath())){
            return -1L;
        }

        final DbManager dbManager = DbManager.getInstance();
        final SQLiteDatabase database = dbManager.openDatabase();
        try {
            final ContentValues values = getPhotoContentValues(photo);
            return database.insert("base_photos", null, values);
        } finally {
            dbManager.closeDatabase();
        }
    }

    /**
     * Rewrites report_id, JSON and status of the row whose id equals photo.getPhotoId(). A photo
     * that was never inserted, or was already removed, matches no row and only produces a warning.
     */
    public static void updatePhoto(final BaseReportPhoto photo) {
        final DbManager dbManager = DbManager.getInstance();
        final SQLiteDatabase db = dbManager.openDatabase();
        final Class TAG = ReportPhotoDataBase.TAG;
        Logger.info(TAG, "update photo " + photo.toString());

        try {
            long updated = db.update("base_photos", getPhotoContentValues(photo), "id=?"
                    , new String[]{String.valueOf(photo.getPhotoId())});
            if (updated < 1) {
                Logger.warn(TAG, "failed to update photo");
            }
        } finally {
            dbManager.closeDatabase();
        }

    }

    /**
     * Deletes the row with the photo's id and leaves the file on disk untouched. Zero deleted rows
     * is logged as an error, not thrown.
     */
    public static void removePhoto(final BaseReportPhoto photo) {
        final DbManager dbManager = DbManager.getInstance();
        final SQLiteDatabase db = dbManager.openDatabase();
        final Class TAG = ReportPhotoDataBase.TAG;
        long result;
        Logger.info(TAG, "delete photo " + photo.toString());

        try {
            result = db.delete("base_photos", "id = " + photo.getPhotoId(), null);
            if (result < 1)
                Logger.error(TAG, "can't remove photo from database");
        } finally {
            dbManager.closeDatabase();
        }

    }

    /**
     * Deletes all rows of one report regardless of photo status and logs how many were removed;
     * zero is a normal outcome.
     */
    public static void removePhotoByReportId(final int reportId){
        final DbManager dbManager = DbManager.getInstance();
        final SQLiteDatabase db = dbManager.openDatabase();
        final Class TAG = ReportPhotoDataBase.TAG;

        Logger.info(TAG, "delete photo by reportId " + reportId);
        try {
            int deletedRows = db.delete("base_photos","report_id = " + reportId,null);
            Logger.info(TAG, "removed " + deletedRows + " photos");
        } finally {
            dbManager.closeDatabase();
        }
    }

    /**
     * Empties the table but keeps its structure, whereas drop recreates it.
     */
    public static void removeAll() {
        final DbManager dbManager = DbManager.getInstance();
        final SQLiteDatabase db = dbManager.openDatabase();

        try {
            int deletedRows = db.delete("base_photos",null,null);
            Logger.info(TAG, "removed all photos: " + deletedRows + " items");
        } finally {
            dbManager.closeDatabase();
        }
    }

    /**
     * id is left out, so inserts get an autoincrement id and updates keep the existing one. The
     * whole photo, including its path, goes into the photo column as JSON.
     */
    private static ContentValues getPhotoContentValues(BaseReportPhoto photo) {
        ContentValues values = new ContentValues();
        values.put("report_id", photo.getReportId());
        values.put("photo", App.gson().toJson(photo));
        values.put("status", photo.getStatus());
        return values;
    }

    /**
     * Package-level access to every row, with no WHERE, no join and no file check.
     */
    static List<BaseReportPhoto> getAllPhotosInternal() {
        return getPhotosWithSelect(null);
    }

    /**
     * Replaces base_photos with a fresh, empty table of the same layout.
     */
    public static void drop() {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase db = dbManager.openDatabase();
        dropAllData(db);
        dbManager.closeDatabase();
    }

    /**
     * Layout of base_photos: autoincrement id, required report_id and photo JSON, and a nullable
     * status.
     */
    private static void dropAllData(SQLiteDatabase database) {
        database.execSQL("drop table if exists base_photos");
        database.execSQL("create table if not exists base_photos" +
                "(id integer primary key autoincrement, " +
                "report_id long not null, " +
                "photo text not null, " +
                "status integer)");
    }

    /**
     * Sets status to 0 on every row of base_photos, whatever its report, and logs the updated row
     * count at debug level.
     */
    public static void resetSendingStatus() {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase db = dbManager.openDatabase();
        Logger.info(TAG, "reset status for all photos");
        ContentValues values = new ContentValues();
        values.put("status", 0);
        try {
            if (db != null)
                Logger.debug(TAG, "reset result: " + db.update("base_photos", values, null, null));
        } finally {
            dbManager.closeDatabase();
        }

    }

    /**
     * Base statement for the join queries. It ends in a WHERE clause, so callers can append
     * further conditions starting with " and ". Photos whose report_id has no base_report row, or
     * whose report status is not 120, never appear.
     */
    private static String getPhotoSelectStatement() {
        return "select photo.id, photo.photo, photo.status, photo.report_id" +
                " from base_photos photo " +
                " inner join base_report report " +
                "on photo.report_id == report.report_id" +
                " where report.status == 120";
    }
}
