package ru.solnotor.android.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Интерфейс для объектов, которые умеют обновлять базу данных с одной версии на другую.
 * <p>
 * Версия БД нумеруется в формате YYYYMMDD.
 * <p>
 * Пример версии: 20161127
 */
interface IUpgradable {

    /**
     * @return версия, с которой можно произвести обновление
     */
    int getVersionFrom();

    /**
     * @return версия, до которой обновит БД этот апгрейд
     */
    int getVersionTo();

    /**
     * Обновляет БД до версии {@link #getVersionTo()}.
     *
     * @param oldVersion версия БД до начала обновления
     * @param database БД
     */
    void upgrade(int oldVersion, SQLiteDatabase database);
}
