/*
 * Holds an ordered list of schema upgrade steps and applies, in list order, every step whose
 * target version lies above the database's current version and at or below the requested one. Each
 * step gets the starting version and the open database. A failure in one step is logged, and the
 * steps after it still run.
 */
package ru.solnotor.android.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.helpers.logs.Logger;

/**
 * Выполняет по порядку шаги обновления БД, целевая версия которых лежит в диапазоне (versionFrom, versionTo].
 * <p>
 * Ошибка одного шага записывается в лог, остальные шаги всё равно выполняются.
 */
public final class DataBaseUpgrader {

    /**
     * Version numbers use the YYYYMMDD form that IUpgradable describes, so a larger number means a
     * later schema.
     */
    static final int VERSION_20230607 = 20230607;
    static final int VERSION_20230224 = 20230224;
    static final int VERSION_20220614 = 20220614;
    static final int VERSION_20200519 = 20200519;
    static final int VERSION_20200320 = 20200320;
    static final int VERSION_20191114 = 20191114;
    static final int VERSION_20190802 = 20190802;
    static final int VERSION_20190710 = 20190710;
    static final int VERSION_20190517 = 20190517;
    static final int VERSION_20190111 = 20190111;
    static final int VERSION_20181210 = 20181210;
    static final int VERSION_20181206 = 20181206;
    static final int VERSION_20181011 = 20181011;
    static final int VERSION_20180924 = 20180924;
    static final int VERSION_20180330 = 20180330;

    @SuppressWarnings("FieldCanBeLocal")
    private static List<IUpgradable> upgrates = new ArrayList<IUpgradable>();

    static { // сам должен следить за тем, чтобы версии были по порядку
        // update walks this list front to back, so a step must be added after every step whose
        // tables or columns it relies on.
        upgrates.add(new Upgrader_20180924());
        upgrates.add(new Upgrader_20181011());
        upgrates.add(new Upgrader_20181206());
        upgrates.add(new Upgrader_20181210());
        upgrates.add(new Upgrader_20190111());
        upgrates.add(new Upgrader_20190517());
        upgrates.add(new Upgrader_20190710());
        upgrates.add(new Upgrader_20190802());
        upgrates.add(new Upgrader_20191114());
        upgrates.add(new Upgrader_20200320());
        upgrates.add(new Upgrader_20200519());
        upgrates.add(new Upgrader_20220614());
        upgrates.add(new Upgrader_20230224());
        upgrates.add(new Upgrader_20230607());
    }

    public static void update(int versionFrom, int versionTo, SQLiteDatabase db) {
        for (IUpgradable upgrate : upgrates) {
            try {
                // The range is half-open, (versionFrom, versionTo]: with versionFrom 5 and
                // versionTo 8, steps targeting 6, 7 and 8 run, while a step targeting 5 is skipped
                // because it is already applied.
                if (versionFrom < upgrate.getVersionTo()
                        && upgrate.getVersionTo() <= versionTo) {
                    Logger.info(DataBaseUpgrader.class, "upgrading to " + upgrate.getVersionTo() + "...");
                    // Every step receives the original versionFrom, not the target of the step
                    // before it.
                    upgrate.upgrade(versionFrom, db);
                    Logger.info(DataBaseUpgrader.class, "upgrading to " + upgrate.getVersionTo() + " done");
                }
            } catch (Exception e) {
                // Catching here keeps one failing step from aborting the remaining upgrades, so
                // the schema may be left with only some steps applied.
                Logger.exception(DataBaseUpgrader.class, "failed upgrade to " + upgrate.getVersionTo(), e);
            }
        }
    }


}
