/*
 * Caches report answers in the report_answers table. Each row is keyed by the report id and also
 * carries the location id, the questionary id and the full answers object as Gson JSON.
 * addReportAnswers validates its input and inserts or replaces a row, getReportAnswers decodes
 * selected rows back into ReportAnswersJson keyed by id, getReportsIds lists the stored ids, and
 * drop clears the table. Every database open through DbManager is matched by closeDatabase.
 */
package ru.solnotor.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.collection.LongSparseArray;

import java.util.HashSet;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.models.json.visit.ReportAnswersJson;

public class ReportAnswersDataBase {

    public static boolean addReportAnswers(long locationId, ReportAnswersJson answers) {
        // Input with a null object or any zero id is rejected before the database is opened, so
        // nothing is written and false is returned.
        if(answers == null || answers.reportId == 0 || answers.questionaryId == 0 || locationId == 0)
            return false;
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase database = dbManager.openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("id", answers.reportId);
            values.put("location_id", locationId);
            values.put("questionary_id", answers.questionaryId);
            values.put("body", App.gson().toJson(answers));
            // With CONFLICT_REPLACE, a row that conflicts with an existing one on a unique or
            // primary key replaces it instead of failing; -1 still signals an error.
            return database.insertWithOnConflict("report_answers",null,values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } finally {
            dbManager.closeDatabase();
        }
    }

    /**
     * Returns answers for the given report ids, keyed by id; ids without a row are absent.
     */
    static LongSparseArray<ReportAnswersJson> getReportAnswers(List<Long> ids) {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase database = dbManager.openDatabase();
        LongSparseArray<ReportAnswersJson> result = new LongSparseArray<>();
        // The early return avoids ids.get(0) on an empty list and closes the database because the
        // try block is skipped.
        if (ids.isEmpty()) {
            dbManager.closeDatabase();
            return result;
        }

        // For ids [10, 12] the clause is "(id == 10 OR id == 12)".
        StringBuilder where = new StringBuilder();
        where.append("(").append("id").append(" == ").append(ids.get(0));
        for (int i = 1; i < ids.size(); i++) {
            where.append(" OR ");
            where.append("id").append(" == ").append(ids.get(i));
        }
        where.append(")");

        try {
            // A null column array selects all columns, but only body and id are read.
            Cursor cursor = database.query("report_answers",
                    null,
                    where.toString(), null, null, null, null);
            if (cursor.moveToFirst()) {
                int bodyIndex = cursor.getColumnIndex("body");
                int idIndex = cursor.getColumnIndex("id");
                do {
                    String json = cursor.getString(bodyIndex);
                    result.put(cursor.getLong(idIndex),
                    App.gson().fromJson(json, ReportAnswersJson.class));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            dbManager.closeDatabase();
        }

        return result;
    }

    /**
     * Returns every stored report id as a HashSet, empty when the table has no rows.
     */
    static HashSet<Long> getReportsIds() {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase database = dbManager.openDatabase();
        HashSet<Long> result = new HashSet<>();
        try {
            Cursor cursor = database.query("report_answers",
                    new String[]{"id"},
                    null, null, null, null, null);
            int idIndex = cursor.getColumnIndex("id");
            if (cursor.moveToFirst()) {
                do{
                    result.add(cursor.getLong(idIndex));
                }while(cursor.moveToNext());
            }
            cursor.close();
        } finally {
            dbManager.closeDatabase();
        }

        return result;
    }

    public static void drop() {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase database = dbManager.openDatabase();
        try {
            database.delete("report_answers", null, null);
        } finally {
            dbManager.closeDatabase();
        }
    }
}
