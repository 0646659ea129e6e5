/*
 * Schema step from VERSION_20230224 to VERSION_20230607 that adds a nullable location_id column to
 * base_photos in one transaction.
 */
package ru.solnotor.android.database;

import android.database.sqlite.SQLiteDatabase;

import ru.solnotor.android.helpers.logs.Logger;

public class Upgrader_20230607 implements IUpgradable
{
    @Override
    public void upgrade(int oldVersion, SQLiteDatabase database)
    {
        database.beginTransaction();
        try
        {
            // modify tables
            database.execSQL("alter table base_photos add column location_id long");

            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Logger.info(Upgrader_20230607.class, "error:  " + e.getLocalizedMessage());
        }
        finally
        {
            database.endTransaction();
        }
    }

    @Override
    public int getVersionFrom()
    {
        return DataBaseUpgrader.VERSION_20230224;
    }

    @Override
    public int getVersionTo()
    {
        return DataBaseUpgrader.VERSION_20230607;
    }
}
