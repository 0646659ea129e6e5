/*
 * Schema step from VERSION_20200519 to VERSION_20220614 that adds attached_files, after_status and
 * type columns to unsent_comment_cache in one transaction.
 */
package ru.solnotor.android.database;

import android.database.sqlite.SQLiteDatabase;

import ru.solnotor.android.helpers.logs.Logger;

public class Upgrader_20220614 implements IUpgradable
{
    @Override
    public void upgrade(int oldVersion, SQLiteDatabase database)
    {
        database.beginTransaction();
        try
        {
            // new columns
            database.execSQL("alter table unsent_comment_cache add column attached_files text");
            database.execSQL("alter table unsent_comment_cache add column after_status text");
            database.execSQL("alter table unsent_comment_cache add column type text");

            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Logger.info(Upgrader_20220614.class, "error:  " + e.getLocalizedMessage());
        }
        finally
        {
            database.endTransaction();
        }
    }

    @Override
    public int getVersionFrom()
    {
        return DataBaseUpgrader.VERSION_20200519;
    }

    @Override
    public int getVersionTo()
    {
        return DataBaseUpgrader.VERSION_20220614;
    }
}
