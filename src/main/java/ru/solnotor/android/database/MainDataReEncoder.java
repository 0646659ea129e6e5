/*
 * Re-encrypts the stored values of four columns, base_report.report, schema.body,
 * cache.cache_value and hierarchy.hierarchy_value, replacing each old-key ciphertext with a
 * new-key one. The methods rely on the order begin, encode, markSuccessful, end. begin opens the
 * shared database and starts a transaction held in the db field, encode rewrites every row, and
 * end finishes the transaction and releases the connection. Because all updates share that one
 * transaction, the four columns change together or, when markSuccessful is skipped, not at all.
 */
package ru.solnotor.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.security.DataCipher;
import ru.solnotor.android.helpers.security.DataReEncoder;
import ru.solnotor.android.helpers.security.IDataCipher;

/**
 * Перешифровывает данные основной БД (отчёты, анкеты, кэш, иерархия) новым ключом в рамках одной транзакции.
 */
public class MainDataReEncoder implements DataReEncoder {

    private final DbManager dbManager;
    /**
     * Set by begin and used by every other method, so calling encode, markSuccessful or end first
     * fails on a null reference.
     */
    private SQLiteDatabase db;

    public MainDataReEncoder(DbManager dbManager) {
        this.dbManager = dbManager;
    }

    @Override
    public void begin() {
        db = dbManager.openDatabase();
        // Everything encode writes stays uncommitted until end.
        db.beginTransaction();
    }

    @Override
    public void encode(String oldKey, String newKey) {
        Logger.info(MainDataReEncoder.class, "Начинаем перешифрование данных.");
        // Each key builds its own DataCipher; every value is decrypted with the old cipher and
        // encrypted with the new one.
        DataCipher oldCipher = new DataCipher(oldKey);
        DataCipher newCipher = new DataCipher(newKey);
        encryptVisits(oldCipher, newCipher);
        encryptQeustionaries(oldCipher, newCipher);
        encryptCache(oldCipher, newCipher);
        encryptHierarchy(oldCipher, newCipher);
    }

    @Override
    public void markSuccessful() {
        Logger.info(MainDataReEncoder.class, "Фиксируем перешифрование данных.");
        // Without this call, endTransaction rolls back every update made by encode.
        db.setTransactionSuccessful();
    }

    @Override
    public void end() {
        Logger.info(MainDataReEncoder.class, "Завершаем перешифрование данных.");
        // Commits if markSuccessful ran and otherwise rolls back; closeDatabase then balances the
        // openDatabase from begin.
        db.endTransaction();
        dbManager.closeDatabase();
    }

    private void encryptVisits(IDataCipher oldCipher, IDataCipher newCipher) {
        // The statement is compiled once and re-bound for each row, so the SQL is not parsed again
        // for every update.
        SQLiteStatement updateVisitStatement = db.compileStatement("UPDATE base_report SET report = ? WHERE id = ?;");
        final String sql = "SELECT id, report FROM base_report";
        Cursor cursor = db.rawQuery(sql, new String[]{});
        int idIndex = cursor.getColumnIndex("id");
        int reportIndex = cursor.getColumnIndex("report");
        // An empty table makes moveToFirst return false, so nothing is updated.
        if (cursor.moveToFirst()) {
            do {
                String oldEncoded = cursor.getString(reportIndex);
                String clearText = oldCipher.decrypt(oldEncoded);
                String newEncoded = newCipher.encrypt(clearText);

                updateVisitStatement.clearBindings();
                updateVisitStatement.bindString(1, newEncoded);
                // The row id from the select identifies which row receives its re-encrypted
                // report.
                updateVisitStatement.bindLong(2, cursor.getLong(idIndex));
                updateVisitStatement.execute();
            } while (cursor.moveToNext());
        }
        cursor.close();
        updateVisitStatement.close();
    }
    private void encryptQeustionaries(IDataCipher oldCipher, IDataCipher newCipher) {
        SQLiteStatement stm = db.compileStatement("UPDATE schema SET body = ? WHERE id = ?;");
        final String sql = "SELECT id, body FROM schema";
        Cursor cursor = db.rawQuery(sql, new String[]{});
        int idIndex = cursor.getColumnIndex("id");
        int bodyIndex = cursor.getColumnIndex("body");
        if (cursor.moveToFirst()) {
            do {
                String oldEncoded = cursor.getString(bodyIndex);
                String clearText = oldCipher.decrypt(oldEncoded);
                String newEncoded = newCipher.encrypt(clearText);

                stm.clearBindings();
                stm.bindString(1, newEncoded);
                stm.bindLong(2, cursor.getLong(idIndex));
                stm.execute();
            } while (cursor.moveToNext());
        }
        cursor.close();
        stm.close();
    }
    private void encryptCache(IDataCipher oldCipher, IDataCipher newCipher) {
        // cache rows are matched by their cache_name text rather than a numeric id.
        SQLiteStatement updateStatement = db.compileStatement("UPDATE cache SET cache_value = ? WHERE cache_name = ?;");
        Cursor cursor = db.rawQuery("SELECT cache_value, cache_name FROM cache", null);
        int valueIndex = cursor.getColumnIndex("cache_value");
        int nameIndex = cursor.getColumnIndex("cache_name");
        if (cursor.moveToFirst()) {
            do {
                String oldEncoded = cursor.getString(valueIndex);
                String clearText = oldCipher.decrypt(oldEncoded);
                String newEncoded = newCipher.encrypt(clearText);

                updateStatement.clearBindings();
                updateStatement.bindString(1, newEncoded);
                updateStatement.bindString(2, cursor.getString(nameIndex));
                updateStatement.execute();
            } while (cursor.moveToNext());
        }
        cursor.close();
        updateStatement.close();
    }
    private void encryptHierarchy(IDataCipher oldCipher, IDataCipher newCipher) {
        String[] projection = {"hierarchy_id", "hierarchy_value"};

        // try-with-resources closes the cursor even if decryption throws. moveToNext on a fresh
        // cursor moves to the first row and returns false for an empty table.
        try (Cursor cursor = db.query("hierarchy", projection, null, null, null, null, null)) {
            int columnHierarchyId = cursor.getColumnIndex("hierarchy_id");
            int columnHierarchyValue = cursor.getColumnIndex("hierarchy_value");

            while (cursor.moveToNext()) {
                long hierarchyId = cursor.getLong(columnHierarchyId);

                String encryptedValue = encryptHierarchyValue(
                        cursor,
                        columnHierarchyValue,
                        oldCipher,
                        newCipher);

                ContentValues values = new ContentValues();
                values.put("hierarchy_value", encryptedValue);

                String selection = "hierarchy_id=?";
                // The id is passed as a bound argument, so it is converted to text here.
                String[] selectionArgs = new String[]{String.valueOf(hierarchyId)};

                // Unlike the other tables, hierarchy rows are written through update with
                // ContentValues instead of a compiled statement.
                db.update("hierarchy", values, selection, selectionArgs);
            }
        }
    }

    /**
     * Расшифровывает значение из курсора старым ключом и шифрует его новым.
     */
    private String encryptHierarchyValue(Cursor cursor, int valueIndex, IDataCipher oldCipher, IDataCipher newCipher) {
        String oldEncoded = cursor.getString(valueIndex);
        String clearText = oldCipher.decrypt(oldEncoded);
        String newEncoded = newCipher.encrypt(clearText);
        return newEncoded;
    }
}
