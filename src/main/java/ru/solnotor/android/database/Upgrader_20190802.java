/*
 * Schema step from VERSION_20190710 to VERSION_20190802 that replaces the locations table with a
 * wider per-location layout: ids, name, address, coordinates, timezone, route flags and a cache
 * date. The drop and the create run in one transaction.
 */
package ru.solnotor.android.database;

import android.database.sqlite.SQLiteDatabase;

import ru.solnotor.android.helpers.logs.Logger;

public class Upgrader_20190802 implements IUpgradable
{
    @Override
    public void upgrade(int oldVersion, SQLiteDatabase database)
    {
        database.beginTransaction();
        try
        {
            // new tables
            database.execSQL("drop table if exists locations");
            database.execSQL("create table if not exists locations(id integer primary key autoincrement, location_id long, external_id text, name text, address text, latitude text, longitude text, timezone text, visited_by_me boolean not null default 0, in_my_route_for_today boolean not null default 0, in_my_route_for_tomorrow boolean not null default 0, in_my_route boolean not null default 0, cache_date long not null)");

            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Logger.info(Upgrader_20190802.class, "error:  " + e.getLocalizedMessage());
        }
        finally
        {
            database.endTransaction();
        }
    }

    @Override
    public int getVersionFrom()
    {
        return DataBaseUpgrader.VERSION_20190710;
    }

    @Override
    public int getVersionTo()
    {
        return DataBaseUpgrader.VERSION_20190802;
    }
}
