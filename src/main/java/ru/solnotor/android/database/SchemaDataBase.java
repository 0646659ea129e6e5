/*
 * Keeps questionnaire schemas in the schema table. Each row holds an id, the visit version it was
 * saved for, and the schema serialized to JSON and then encrypted with the app's data cipher.
 * Writes go through addSchema, which encrypts before inserting. The three read methods filter by
 * version, and the two that return schemas decrypt each body and parse it back with App.gson(), so
 * schemas saved for another visit version stay invisible. Each method opens the shared DbManager
 * database and closes it again when done.
 */
package ru.solnotor.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.models.json.visit.QuestionariesJson.QuestionaryJson;

public class SchemaDataBase {

    /**
     * Returns the schema with this id and version, or null when no row matches. Only the first row
     * is read.
     */
    static QuestionaryJson getSchema(int id, int visitVersion) {
        final DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase db = dbManager.openDatabase();
        QuestionaryJson schema = null;
        try {
            Cursor cursor = db.query("schema", null, "id == ? AND version == ?",
                    new String[]{String.valueOf(id), String.valueOf(visitVersion)}, null, null, null);
            if (cursor.moveToFirst()) {
                String schemaString = App.getInstance().getDataCipher().decrypt(cursor.getString(cursor.getColumnIndex("body")));
                schema = App.gson().fromJson(schemaString, QuestionaryJson.class);
            }
            cursor.close();
        } finally {
            dbManager.closeDatabase();
        }
        return schema;
    }

    /**
     * Loads several schemas in one query, keyed by id. An empty id list returns an empty array at
     * once; the database is closed on that branch because the try/finally below has not been
     * entered yet.
     */
    static SparseArray<QuestionaryJson> getSchemas(List<Integer> schemaIds, int visitVersion){
        final DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase db = dbManager.openDatabase();

        SparseArray<QuestionaryJson> result = new SparseArray<>();

        if (schemaIds.isEmpty()) {
            dbManager.closeDatabase();
            return result;
        }
        StringBuilder whereClause = new StringBuilder();
        // For ids [3, 7] and version 2, the steps below produce "(id == 3 OR id == 7) AND version
        // == 2". The parentheses make the version condition apply to every id.
        whereClause.append("(").append("id").append(" == ").append(schemaIds.get(0)); // first with no OR

        // other elements with OR
        for (int i = 1; i < schemaIds.size(); i++) {
            whereClause.append(" OR ").append("id").append(" == ").append(schemaIds.get(i));
        }

        whereClause.append(") AND ").append("version").append(" == ").append(visitVersion);

        try {
            Cursor cursor = db.query("schema", null, whereClause.toString(), null, null, null, null);
            if (cursor.moveToFirst()) {
                // Column positions are looked up once before the loop because they do not change
                // between rows.
                int position = cursor.getColumnIndex("body");
                int schemaIdColumnIndex = cursor.getColumnIndex("id");
                do {
                    String schemaString = App.getInstance().getDataCipher().decrypt(cursor.getString(position));
                    // If two rows carry the same id, the one read last stays in the array.
                    result.put(
                            cursor.getInt(schemaIdColumnIndex),
                            App.gson().fromJson(schemaString, QuestionaryJson.class)
                    );
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            dbManager.closeDatabase();
        }

        return result;
    }

    /**
     * Collects the ids of all schemas stored for the given version. It reads only the id and
     * version columns and never decrypts a body. No matching rows gives an empty set.
     */
    public static HashSet<Integer> getSchemasIds(int visitVersion) {
        final DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase db = dbManager.openDatabase();

        HashSet<Integer> result = new HashSet<>();
        try {
            Cursor cursor = db.query("schema", new String[]{"id", "version"},
                    "version == " + visitVersion, null, null, null, null);
            int position = cursor.getColumnIndex("id");

            if (cursor.moveToFirst()) {
                do {
                    result.add(cursor.getInt(position));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            dbManager.closeDatabase();
        }

        return result;

    }


    /**
     * Rejects a null schema or id 0 with false. Otherwise it stores the encrypted JSON; a row that
     * conflicts with an existing one replaces it. Returns true unless the insert reports -1.
     */
    public static boolean addSchema(final QuestionaryJson schema, int visitVersion) {
        if (schema == null || schema.id == 0) {

            return false;
        }

        final DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase db = dbManager.openDatabase();

        boolean result = false;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("id", schema.id);
            values.put("body", App.getInstance().getDataCipher().encrypt(App.gson().toJson(schema)));
            values.put("version", visitVersion);
            result = db.insertWithOnConflict("schema", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            dbManager.closeDatabase();
        }

        return result;
    }

    /**
     * Removes schema rows of every version but keeps the table.
     */
    public static void drop() {
        final DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase db = dbManager.openDatabase();
        try {
            db.delete("schema", null, null);
        } finally {
            dbManager.closeDatabase();
        }
    }
}
