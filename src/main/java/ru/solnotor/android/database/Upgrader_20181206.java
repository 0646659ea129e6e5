/*
 * Migration step from VERSION_20181011 to VERSION_20181206. The image disk cache is cleared before
 * the transaction opens, so a failure rolls back only the delete of cache row 1, never the cleared
 * images.
 */
package ru.solnotor.android.database;

import android.database.sqlite.SQLiteDatabase;

import ru.solnotor.android.App;

/**
 * Очищает дисковый кэш изображений и запись кэша с ключом 1
 */
public class Upgrader_20181206 implements IUpgradable {

    @Override
    public int getVersionFrom() {
        return DataBaseUpgrader.VERSION_20181011;
    }

    @Override
    public int getVersionTo() {
        return DataBaseUpgrader.VERSION_20181206;
    }

    @Override
    public void upgrade(int oldVersion, SQLiteDatabase database) {
        App.getImageLoader().getDiskCache().clear();

        database.beginTransaction();
        try {
            database.delete("cache", "cache_name=1", null);
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }
}
