/*
 * Schema step from VERSION_20190517 to VERSION_20190710 that creates the location_types table,
 * with a cache date and a required text column, in one transaction that logs errors instead of
 * throwing.
 */
package ru.solnotor.android.database;

import android.database.sqlite.SQLiteDatabase;

import ru.solnotor.android.helpers.logs.Logger;

public class Upgrader_20190710 implements IUpgradable
{
    @Override
    public void upgrade(int oldVersion, SQLiteDatabase database)
    {
        database.beginTransaction();
        try
        {
            // new tables
            database.execSQL("create table if not exists location_types(cache_date long not null, location_types text not null)");

            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Logger.info(Upgrader_20190710.class, "error:  " + e.getLocalizedMessage());
        }
        finally
        {
            database.endTransaction();
        }
    }

    @Override
    public int getVersionFrom()
    {
        return DataBaseUpgrader.VERSION_20190517;
    }

    @Override
    public int getVersionTo()
    {
        return DataBaseUpgrader.VERSION_20190710;
    }
}
