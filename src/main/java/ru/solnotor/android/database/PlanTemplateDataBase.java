/*
 * Stores plan templates in the plan_templates table as Gson-serialized JSON bodies keyed by
 * integer id, with a version string and a last_modified timestamp on each row. Each method gets
 * the database from the DbManager singleton and pairs openDatabase with closeDatabase, either in a
 * finally block or on an early return, so opens and closes stay balanced. getPlanTemplateIds reads
 * only id and version. getPlanTemplates and getPlanTemplate decode the body column back into
 * PlanTemplate objects. addPlanTemplate writes rows and drop empties the table.
 */
package ru.solnotor.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.models.json.visit.PlanTemplatesJson;

public class PlanTemplateDataBase {

    /**
     * Builds an id-to-version map from every row; an empty table yields an empty SparseArray.
     */
    public static SparseArray<String> getPlanTemplateIds() {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase database = dbManager.openDatabase();
        SparseArray<String> result = new SparseArray<>();
        try {
            Cursor cursor = database.query("plan_templates", new String[]{"id", "version"}, null, null, null, null, null);
            int idIndex = cursor.getColumnIndex("id");
            int versionIndex = cursor.getColumnIndex("version");
            if (cursor.moveToFirst()) {
                do {
                    result.put(cursor.getInt(idIndex), cursor.getString(versionIndex));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            dbManager.closeDatabase();
        }
        return result;
    }

    /**
     * Returns templates for the given ids, keyed by id; ids with no stored row are simply absent
     * from the result.
     */
    public static SparseArray<PlanTemplatesJson.PlanTemplate> getPlanTemplates(List<Integer> ids) {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase database = dbManager.openDatabase();
        SparseArray<PlanTemplatesJson.PlanTemplate> result = new SparseArray<>();
        // An empty list must return before the where clause is built, because ids.get(0) would
        // throw; the database is closed here since the try/finally below is never reached.
        if (ids.isEmpty()) {
            dbManager.closeDatabase();
            return result;
        }

        // For ids [3, 7] this produces "id == 3 OR id == 7"; duplicate ids add repeated terms, but
        // each matching row still comes back once.
        StringBuilder where = new StringBuilder();
        where.append("id").append(" == ").append(ids.get(0));
        for (int i = 1; i < ids.size(); i++) {
            where.append(" OR ");
            where.append("id").append(" == ").append(ids.get(i));
        }

        try {
            Cursor cursor = database.query("plan_templates",
                    new String[]{"id", "body"},
                    where.toString(), null, null, null, null);
            int idIndex = cursor.getColumnIndex("id");
            int bodyIndex = cursor.getColumnIndex("body");
            if (cursor.moveToFirst()) {
                do {
                    result.put(cursor.getInt(idIndex), App.gson().fromJson(cursor.getString(bodyIndex), PlanTemplatesJson.PlanTemplate.class));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            dbManager.closeDatabase();
        }

        return result;
    }

    /**
     * Reads only the first matching row and returns null when no row has this id.
     */
    static PlanTemplatesJson.PlanTemplate getPlanTemplate(int id) {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase database = dbManager.openDatabase();
        PlanTemplatesJson.PlanTemplate result = null;
        try {
            Cursor cursor = database.query("plan_templates",
                    new String[]{"body"},
                    "id" + " == " + id, null, null, null, null);

            int bodyIndex = cursor.getColumnIndex("body");

            if (cursor.moveToFirst()) {
                String json = cursor.getString(bodyIndex);
                result = App.gson().fromJson(json, PlanTemplatesJson.PlanTemplate.class);
            }
            cursor.close();
        } finally {
            dbManager.closeDatabase();
        }
        return result;
    }

    /**
     * The template is stored as JSON from App.gson().toJson. A plain insert returns -1 on failure,
     * so false means no row was written; unlike report answers, no replace-on-conflict is
     * requested.
     */
    public static boolean addPlanTemplate(int id, String version, PlanTemplatesJson.PlanTemplate template) {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase database = dbManager.openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("body", App.gson().toJson(template));
            values.put("version", version);
            values.put("last_modified", DateTimeSynchronizer.now().getMillis());
            return database.insert("plan_templates", null, values) != -1;
        } finally {
            dbManager.closeDatabase();
        }
    }

    /**
     * Deletes all rows, since the where clause is null, but leaves the table itself in place.
     */
    public static void drop() {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase database = dbManager.openDatabase();
        try {
            database.delete("plan_templates", null, null);
        } finally {
            dbManager.closeDatabase();
        }
    }
}
