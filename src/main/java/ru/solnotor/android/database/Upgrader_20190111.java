/*
 * Schema step from VERSION_20181210 to VERSION_20190111 that deletes the cache rows whose
 * cache_name is 1, inside one transaction.
 */
package ru.solnotor.android.database;

import android.database.sqlite.SQLiteDatabase;

public class Upgrader_20190111 implements IUpgradable
{
    @Override
    public void upgrade(int oldVersion, SQLiteDatabase database)
    {
        database.beginTransaction();
        try
        {
            // With no catch here, a failure leaves the transaction unmarked, so endTransaction
            // rolls back and the exception propagates.
            database.delete("cache", "cache_name=1", null);
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }

    @Override
    public int getVersionFrom()
    {
        return DataBaseUpgrader.VERSION_20181210;
    }

    @Override
    public int getVersionTo()
    {
        return DataBaseUpgrader.VERSION_20190111;
    }
}
