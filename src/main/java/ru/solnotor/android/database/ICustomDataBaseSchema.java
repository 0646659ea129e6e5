package ru.solnotor.android.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Реализуйте этот интерфейс, если при использовании {@link DataBaseHelper} нужно создавать дополнительные таблицы;
 * схема передаётся через {@link DbManager#injectCustomDb(int, ICustomDataBaseSchema)}.
 */
public interface ICustomDataBaseSchema {

    /**
     * Creates the additional tables in the given database.
     */
    void create(SQLiteDatabase db);

}
