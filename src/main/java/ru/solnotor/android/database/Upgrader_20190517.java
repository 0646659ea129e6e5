/*
 * Schema step from VERSION_20190111 to VERSION_20190517 that creates a locations table with an id,
 * a cache date and a text column, logging errors instead of throwing them.
 */
package ru.solnotor.android.database;

import android.database.sqlite.SQLiteDatabase;

import ru.solnotor.android.helpers.logs.Logger;

public class Upgrader_20190517 implements IUpgradable
{
    @Override
    public void upgrade(int oldVersion, SQLiteDatabase database)
    {
        database.beginTransaction();
        try
        {
            // new tables
            database.execSQL("create table if not exists locations(id integer primary key autoincrement, cache_date long not null, modern_locations text)");

            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Logger.info(Upgrader_20190517.class, "error:  " + e.getLocalizedMessage());
        }
        finally
        {
            database.endTransaction();
        }
    }

    @Override
    public int getVersionFrom()
    {
        return DataBaseUpgrader.VERSION_20190111;
    }

    @Override
    public int getVersionTo()
    {
        return DataBaseUpgrader.VERSION_20190517;
    }
}
