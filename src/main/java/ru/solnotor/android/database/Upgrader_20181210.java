/*
 * Schema step from VERSION_20181206 to VERSION_20181210 that removes the cache rows whose
 * cache_name is 2, inside one transaction.
 */
package ru.solnotor.android.database;

import android.database.sqlite.SQLiteDatabase;

public class Upgrader_20181210 implements IUpgradable
{
    @Override
    public void upgrade(int oldVersion, SQLiteDatabase database)
    {
        // If delete throws, setTransactionSuccessful is skipped, so endTransaction rolls back and
        // the exception reaches the caller.
        database.beginTransaction();
        try
        {
            clearSession(database);
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }

    private void clearSession(SQLiteDatabase database)
    {
        database.delete("cache", "cache_name=2", null);
    }

    @Override
    public int getVersionFrom()
    {
        return DataBaseUpgrader.VERSION_20181206;
    }

    @Override
    public int getVersionTo()
    {
        return DataBaseUpgrader.VERSION_20181210;
    }
}
