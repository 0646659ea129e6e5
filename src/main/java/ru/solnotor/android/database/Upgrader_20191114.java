/*
 * Schema step from VERSION_20190802 to VERSION_20191114 that makes sure locations has an
 * in_my_route_for_tomorrow column, adding it only when it is missing, inside one transaction.
 */
package ru.solnotor.android.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

import ru.solnotor.android.helpers.logs.Logger;

public class Upgrader_20191114 implements IUpgradable
{
    @Override
    public void upgrade(int oldVersion, SQLiteDatabase database)
    {
        database.beginTransaction();
        try
        {
            // The cursor is used only for its column names; its rows are never read here.
            Cursor cursor = database.rawQuery("select * from locations", null);
            if (cursor != null)
            {
                // Tables created by the 20190802 step already have the column, so the step commits
                // with no change and returns, since adding an existing column again would make
                // SQLite raise an error.
                if (cursor.getColumnNames() != null && Arrays.asList(cursor.getColumnNames()).contains("in_my_route_for_tomorrow"))
                {
                    cursor.close();
                    database.setTransactionSuccessful();
                    return;
                }
                cursor.close();
            }

            // add new column
            database.execSQL("alter table locations add column in_my_route_for_tomorrow boolean not null default 0");

            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Logger.info(Upgrader_20191114.class, "error:  " + e.getLocalizedMessage());
        }
        finally
        {
            database.endTransaction();
        }
    }

    @Override
    public int getVersionFrom()
    {
        return DataBaseUpgrader.VERSION_20190802;
    }

    @Override
    public int getVersionTo()
    {
        return DataBaseUpgrader.VERSION_20191114;
    }
}
