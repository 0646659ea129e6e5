/*
 * Caches VisitInfo objects as JSON in the visit_info_cache table, keyed by location id and a
 * version number. addInfo serializes with the app's Gson and stamps the time from
 * DateTimeSynchronizer; getInfo and getInfoList read the rows of one version and deserialize them
 * back. Each method opens the shared database from DbManager and closes it in a finally block, so
 * every open is paired with a close even when a call throws. drop clears all rows but keeps the
 * table.
 */
package ru.solnotor.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.models.VisitInfo;

public class VisitInfoDatabase
{
    public static boolean addInfo(long locationId, String externalId, VisitInfo visitInfo, int preselectedVersionId)
    {
        // A zero location id, or a null or empty external id, is refused before the database is
        // opened, returning false.
        if (locationId == 0 || Strings.isNullOrEmpty(externalId))
        {
            return false;
        }

        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase db = dbManager.openDatabase();

        try
        {
            ContentValues values = new ContentValues();
            values.put("location_id", locationId);
            values.put("external_id", externalId);
            values.put("body", App.gson().toJson(visitInfo));
            // last_modified holds the milliseconds of DateTimeSynchronizer.now() at the moment of
            // the insert.
            values.put("last_modified", DateTimeSynchronizer.now().getMillis());
            values.put("version", preselectedVersionId);

            // insert returns -1 on failure, which becomes false; any other row id means success.
            return db.insert("visit_info_cache", null, values) != -1;
        }
        finally
        {
            dbManager.closeDatabase();
        }
    }

    public static VisitInfo getInfo(long locationId, int preselectedVersionId)
    {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase db = dbManager.openDatabase();

        try
        {
            // The where clause is built by concatenating two primitive numbers, so no quoting is
            // needed; for example location 15 and version 3 give "location_id == 15 AND version ==
            // 3".
            String where = "location_id" + " == " + locationId + " AND " + "version" + " == " + preselectedVersionId;
            Cursor cursor = db.query("visit_info_cache", null, where, null, null, null, null);
            // Only the first matching row is read, and null is returned when no row matches.
            if (cursor.moveToFirst())
            {
                String body = cursor.getString(cursor.getColumnIndex("body"));
                VisitInfo visitInfo = App.gson().fromJson(body, VisitInfo.class);
                cursor.close();
                return visitInfo;
            }
            cursor.close();
            return null;
        }
        finally
        {
            dbManager.closeDatabase();
        }

    }

    public static SparseArray<VisitInfo> getInfoList(int preselectedVersionId)
    {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase db = dbManager.openDatabase();

        try
        {
            String where = "version" + " == " + preselectedVersionId;
            Cursor cursor = db.query("visit_info_cache", null, where, null, null, null, null);
            SparseArray<VisitInfo> results = new SparseArray<>();
            // Each row is put under its location id, so when two rows share one, the row read
            // later replaces the earlier one.
            if (cursor.moveToFirst())
            {
                do
                {
                    // location_id is read as an int here because SparseArray keys are ints.
                    int locationId = cursor.getInt(cursor.getColumnIndex("location_id"));
                    String body = cursor.getString(cursor.getColumnIndex("body"));
                    VisitInfo visitInfo = App.gson().fromJson(body, VisitInfo.class);
                    results.put(locationId, visitInfo);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return results;
        }
        finally
        {
            dbManager.closeDatabase();
        }
    }

    static void drop()
    {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase db = dbManager.openDatabase();

        try
        {
            String table = "visit_info_cache";
            // A null where clause deletes every row regardless of version, and the table itself
            // remains.
            db.delete(table, null, null);
        }
        finally
        {
            dbManager.closeDatabase();
        }
    }
}
