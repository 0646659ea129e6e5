/*
 * Persists planogram file metadata (url, note, creation time and content type) in the planograms
 * table, keyed by integer id, and rebuilds PlanogramFile objects from it. Each method obtains the
 * database from the DbManager singleton and releases it with closeDatabase, either in finally or
 * on the early empty-input return. addPlanogram writes one row with a last_modified timestamp,
 * getPlanogramsIds lists the stored ids, getPlanograms loads chosen ids back into a map, and drop
 * clears the table.
 */
package ru.solnotor.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.models.PlanogramFile;

public class PlanogramFilesDataBase {

    /**
     * This is a plain insert: a -1 from insert means the row was not written and is reported as
     * false. The last_modified column is filled in milliseconds from DateTimeSynchronizer.now(),
     * not from the PlanogramFile.
     */
    public static boolean addPlanogram(PlanogramFile planogramFile) {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase database = dbManager.openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("id", planogramFile.id);
            values.put("url", planogramFile.getUrl());
            values.put("note", planogramFile.note);
            values.put("created_at", planogramFile.getCreatedAt());
            values.put("content_type", planogramFile.getContentType());
            values.put("last_modified", DateTimeSynchronizer.now().getMillis());
            return database.insert("planograms", null, values) != -1;
        } finally {
            dbManager.closeDatabase();
        }
    }

    /**
     * Collects every stored id into a HashSet; an empty table gives an empty set.
     */
    public static Set<Integer> getPlanogramsIds() {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase database = dbManager.openDatabase();
        Set<Integer> ids = new HashSet<>();
        try {
            Cursor cursor = database.query("planograms", new String[]{"id"}, null, null, null, null, null);
            // The column index is looked up only once a first row exists.
            if (cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex("id");
                do {
                    ids.add(cursor.getInt(idIndex));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            dbManager.closeDatabase();
        }
        return ids;
    }

    /**
     * Returns PlanogramFile objects keyed by id for the requested ids; ids with no stored row are
     * left out of the map.
     */
    static SparseArray<PlanogramFile> getPlanograms(List<Integer> planogramIds) {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase database = dbManager.openDatabase();
        SparseArray<PlanogramFile> planogramsMap = new SparseArray<>();
        // Without this return, planogramIds.get(0) would throw on an empty list; the database is
        // closed here because the try block is skipped.
        if (planogramIds.isEmpty()) {
            dbManager.closeDatabase();
            return planogramsMap;
        }

        // For ids [4, 9] the clause becomes "id == 4 OR id == 9".
        StringBuilder where = new StringBuilder();
        where.append("id").append(" == ").append(planogramIds.get(0));
        for (int i = 1; i < planogramIds.size(); i++) {
            where.append(" OR ");
            where.append("id").append(" == ").append(planogramIds.get(i));
        }

        try {
            Cursor cursor = database.query("planograms",
                    new String[]{"id", "url", "note", "created_at", "content_type"},
                    where.toString(), null, null, null, null);

            if (cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex("id");
                int urlIndex = cursor.getColumnIndex("url");
                int noteIndex = cursor.getColumnIndex("note");
                int createdIndex = cursor.getColumnIndex("created_at");
                int contentTypeIndex = cursor.getColumnIndex("content_type");
                do {
                    int id = cursor.getInt(idIndex);
                    // Constructor arguments follow the queried columns in order: id, url, note,
                    // created_at and content_type, with created_at read back as a string.
                    PlanogramFile planogramFile = new PlanogramFile(
                            id,
                            cursor.getString(urlIndex),
                            cursor.getString(noteIndex),
                            cursor.getString(createdIndex),
                            cursor.getString(contentTypeIndex)
                    );
                    planogramsMap.put(id, planogramFile);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            dbManager.closeDatabase();
        }

        return planogramsMap;
    }

    /**
     * Removes every row but keeps the table.
     */
    public static void drop() {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase database = dbManager.openDatabase();
        try {
            database.delete("planograms", null, null);
        } finally {
            dbManager.closeDatabase();
        }
    }
}
