/*
 * Schema step from VERSION_20200320 to VERSION_20200519 that creates four task-related cache
 * tables in one transaction: task groups, task lists per group, comments per task, and comments
 * not yet sent.
 */
package ru.solnotor.android.database;

import android.database.sqlite.SQLiteDatabase;

import ru.solnotor.android.helpers.logs.Logger;

public class Upgrader_20200519 implements IUpgradable
{
    @Override
    public void upgrade(int oldVersion, SQLiteDatabase database)
    {
        database.beginTransaction();
        try
        {
            // new tables
            database.execSQL("create table if not exists task_groups_cache(cache_date long not null, task_groups text not null)");
            database.execSQL("create table if not exists task_list_cache(cache_date long not null, group_id integer not null, task_list text not null)");
            database.execSQL("create table if not exists task_comments_cache(cache_date long not null, task_id integer not null, task_comments text not null)");
            // Unsent comments keep each field in its own column; attached_files and photo_paths
            // are the only nullable ones.
            database.execSQL("create table if not exists unsent_comment_cache(task_id integer not null, user_id long not null, creator_name text not null, type text not null, after_status text not null, created_at long not null, comment_id long not null, text_message text not null, attached_files text, photo_paths text)");

            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Logger.info(Upgrader_20200519.class, "error:  " + e.getLocalizedMessage());
        }
        finally
        {
            database.endTransaction();
        }
    }

    @Override
    public int getVersionFrom()
    {
        return DataBaseUpgrader.VERSION_20200320;
    }

    @Override
    public int getVersionTo()
    {
        return DataBaseUpgrader.VERSION_20200519;
    }
}
