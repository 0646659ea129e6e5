/*
 * Contract for saving, checking and clearing the custom strings cache stamp.
 */
package ru.solnotor.android.database

interface ICacheDatesDb {
    fun saveCustomStingsStamp()
    fun isCustomStingsActual(): Boolean
    fun clearCustomStingsStamp()
}
