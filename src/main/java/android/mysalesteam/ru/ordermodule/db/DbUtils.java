/*
 * Cursor readers that look a column up by name before reading it, plus a helper that returns the
 * distinct values of one column as a sorted list of strings.
 */
package android.mysalesteam.ru.ordermodule.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    public static String getString(Cursor cursor, String columnName) {
        // getColumnIndex returns -1 when the cursor lacks the column, so callers must have
        // included columnName in their projection.
        int columnIndex = cursor.getColumnIndex(columnName);
        return cursor.getString(columnIndex);
    }

    public static int getInt(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        return cursor.getInt(columnIndex);
    }

    public static long getLong(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return cursor.getLong(index);
    }

    public static List<String> readDistinctFromColumn(SQLiteDatabase database, String tableName, String columnName, String where, String[] selectionArgs) {
        // Distinct query ordered by the column itself, so stored values b, a, b come back as [a,
        // b]. The cursor is closed before the list is returned.
        Cursor cursor = database.query(
                true,
                tableName,
                new String[]{columnName},
                where,
                selectionArgs,
                null,
                null,
                columnName,
                null
        );

        List<String> values = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            values.add(getString(cursor, columnName));
        }

        cursor.close();

        return values;
    }
}
