/*
 * Schema step from VERSION_20220614 to VERSION_20230224 that creates the task table in one
 * transaction, logging rather than throwing on failure.
 */
package ru.solnotor.android.database;

import android.database.sqlite.SQLiteDatabase;

import ru.solnotor.android.helpers.logs.Logger;

public class Upgrader_20230224 implements IUpgradable
{
    @Override
    public void upgrade(int oldVersion, SQLiteDatabase database)
    {
        database.beginTransaction();
        try
        {
            // new tables
            database.execSQL("create table if not exists task(id integer primary key autoincrement, report_id long, task_type text not null, question_id integer, questionary_id integer, location_id integer, description text, executor_id integer, dead_line long, is_enabled boolean not null default 1, attached_files text, photo_paths text)");

            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Logger.info(Upgrader_20230224.class, "error:  " + e.getLocalizedMessage());
        }
        finally
        {
            database.endTransaction();
        }
    }

    @Override
    public int getVersionFrom()
    {
        return DataBaseUpgrader.VERSION_20220614;
    }

    @Override
    public int getVersionTo()
    {
        return DataBaseUpgrader.VERSION_20230224;
    }
}
