/*
 * Schema step from VERSION_20191114 to VERSION_20200320 that creates the all_locations and
 * cache_dates tables in one transaction, logging errors instead of throwing them.
 */
package ru.solnotor.android.database;

import android.database.sqlite.SQLiteDatabase;

import ru.solnotor.android.helpers.logs.Logger;

public class Upgrader_20200320 implements IUpgradable
{
    @Override
    public void upgrade(int oldVersion, SQLiteDatabase database)
    {
        database.beginTransaction();
        try
        {
            // new tables
            database.execSQL("create table if not exists all_locations(id integer primary key autoincrement, location_id long, external_id_search text, name_search text, address_search text, external_id text, name text, address text, latitude text, longitude text, timezone text, visited_by_me boolean not null default 0, in_my_route_for_today boolean not null default 0, in_my_route_for_tomorrow boolean not null default 0, in_my_route boolean not null default 0)");
            // Stores a cache_date per cache_type text; nothing here makes cache_type unique, so
            // several rows may share one type.
            database.execSQL("create table if not exists cache_dates(id integer primary key autoincrement, cache_type text not null, cache_date long not null)");

            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Logger.info(Upgrader_20200320.class, "error:  " + e.getLocalizedMessage());
        }
        finally
        {
            database.endTransaction();
        }
    }

    @Override
    public int getVersionFrom()
    {
        return DataBaseUpgrader.VERSION_20191114;
    }

    @Override
    public int getVersionTo()
    {
        return DataBaseUpgrader.VERSION_20200320;
    }
}
