/*
 * Stores encrypted string values in the cache table, one row per integer cache name given by the
 * CACHE_ constants. Values pass through the app's data cipher: they are encrypted on save and
 * decrypted on read. Each method opens the database through DbManager, does nothing when that
 * yields null, and otherwise calls closeDatabase in a finally block.
 */
package ru.solnotor.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ru.solnotor.android.App;

public class CacheDataBase {
    public static final int CACHE_WALL = 1;
    public static final int CACHE_SESSION = 2;
    public static final int CACHE_SUSPISIOUS_APPS = 3;
    public static final int CACHE_SEARCH_HISTORY = 4;
    public static final int CACHE_KPI_TEMPLATES = 5;
    public static final int CACHE_PLAN_API_8 = 6;
    public static final int CACHE_NEARBY_API_8 = 7;

    /**
     * Returns null when the database is unavailable or no row exists; cache_name is the table's
     * primary key, so the first row is the only one.
     */
    public static String getCached(int cacheName) {
        String cachedValue = null;

        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase db = dbManager.openDatabase();
        try {
            if (db != null) {
                Cursor cursor = db.query(DataBaseHelper.CACHE_TABLE_NAME, new String[]{DataBaseHelper.CACHE_VALUE},
                        DataBaseHelper.CACHE_NAME + "=?", new String[]{String.valueOf(cacheName)}, null, null, null);
                try {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        cachedValue = App.getInstance().getDataCipher().decrypt(cursor.getString(0));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } finally {
            dbManager.closeDatabase();
        }

        return cachedValue;
    }

    /**
     * Delete and insert run in one transaction, keeping a single row per name:
     * saveCached(CACHE_WALL, "x") removes the row with cache_name 1 and inserts 1 with the
     * encrypted "x". If either step throws, endTransaction runs without setTransactionSuccessful
     * and rolls both back.
     */
    public static void saveCached(int cacheName, String cacheValue) {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase db = dbManager.openDatabase();
        try {
            if (db != null) {
                db.beginTransaction();
                db.delete(DataBaseHelper.CACHE_TABLE_NAME, DataBaseHelper.CACHE_NAME + "=?",
                        new String[]{String.valueOf(cacheName)});
                db.insert(DataBaseHelper.CACHE_TABLE_NAME, null, getCacheContentValues(cacheName,
                        App.getInstance().getDataCipher().encrypt(cacheValue)));
                db.setTransactionSuccessful();
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }

            dbManager.closeDatabase();
        }
    }

    private static ContentValues getCacheContentValues(int cacheName, String cacheValue) {
        ContentValues cv = new ContentValues();
        cv.put(DataBaseHelper.CACHE_NAME, cacheName);
        cv.put(DataBaseHelper.CACHE_VALUE, cacheValue);
        return cv;
    }

    /**
     * Removes the row for cacheName; the int is concatenated into the where clause, so no
     * selection arguments are passed.
     */
    public static void deleteCached(int cacheName) {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase db = dbManager.openDatabase();
        if (db == null) {
            return;
        }
        try {
            db.delete(DataBaseHelper.CACHE_TABLE_NAME, DataBaseHelper.CACHE_NAME + "=" + cacheName, null);
        } finally {
            dbManager.closeDatabase();
        }
    }
}
