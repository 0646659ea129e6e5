/*
 * Stores events as JSON rows in the events table of the shared database, with location, type and
 * start time copied into their own columns. Each method takes the connection from DbManager and
 * releases it in a finally block, so the open count stays balanced even when a query throws.
 */
package ru.solnotor.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import ru.solnotor.android.App;
import ru.solnotor.android.models.json.events.EventContent;

/** Хранение событий в локальной БД */
public class EventsDataBase {

    public static ArrayList<EventContent> getEvents(long locationId) {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase db = dbManager.openDatabase();
        // locationId is a long, so the concatenated filter contains only digits and an optional
        // minus sign.
        String selection = "location_id = " + locationId;
        ArrayList<EventContent> result = new ArrayList<>();
        try {
            Cursor cursor = db.query(
                    "events",
                    null,
                    selection,
                    null,
                    null,
                    null,
                    null
            );
            // When no row matches, moveToFirst returns false and an empty list is returned.
            if (cursor.moveToFirst()) {
                do { // проходимся по событиям
                    String body = cursor.getString(cursor.getColumnIndex("body"));
                    // The whole event is rebuilt from the body JSON; the row id is then set so
                    // that save and remove can recognise it.
                    EventContent eventContent = App.gson().fromJson(body, EventContent.class);
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    eventContent.setDatabaseId(id);
                    result.add(eventContent);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            dbManager.closeDatabase();
        }
        return result;
    }

    /**
     * Сохраняет событие, если оно ещё не сохранено, и возвращает его идентификатор в БД
     */
    public static long save(EventContent eventContent) {
        // A positive database id marks an event that already has a row, so that id is returned and
        // nothing is inserted.
        if (eventContent.getDatabaseId() > 0) {
            return eventContent.getDatabaseId(); // уже есть в бд
        }
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase db = dbManager.openDatabase();
        try {
            // insert returns the new row id, or -1 if the insert failed; the id is not stored back
            // on eventContent.
            return db.insert("events", null, getContentValues(eventContent));
        } finally {
            dbManager.closeDatabase();
        }
    }

    private static ContentValues getContentValues(EventContent eventContent) {
        ContentValues values = new ContentValues();
        // body holds the full JSON that getEvents parses back; location_id is the column getEvents
        // filters on.
        values.put("body", App.gson().toJson(eventContent));
        values.put("location_id", Long.valueOf(eventContent.getTradePointId()));
        values.put("type", eventContent.getEventType());
        values.put("started_at", Long.valueOf(eventContent.getAuthorTime().getMillis()));
        return values;
    }

    public static void remove(EventContent content) {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase db = dbManager.openDatabase();
        try {
            // Deletes the single row whose id matches the event's database id.
            String whereId = "id=" + content.getDatabaseId();
            db.delete("events", whereId, null);
        } finally {
            dbManager.closeDatabase();
        }
    }

    public static void drop() {
        DbManager dbManager = DbManager.getInstance();
        SQLiteDatabase db = dbManager.openDatabase();
        try {
            // A null where clause deletes every event row.
            db.delete("events", null, null);
        } finally {
            dbManager.closeDatabase();
        }
    }
}
