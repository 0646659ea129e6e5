/*
 * Holds the active override set in memory, loaded from storage at construction, and answers
 * lookups from its Russian or English part. update and reset change storage first, then memory,
 * then the cache timestamp.
 */
package ru.solnotor.android.helpers.custom_strings

import java.util.Locale
import ru.solnotor.android.database.CacheDatesDb
import ru.solnotor.android.database.ICacheDatesDb
import ru.solnotor.android.models.CustomStrings

class CustomStringsManager : ICustomStringsManager {

    private var storage: ICustomStringsStorage = CustomStringsStorage()
    /**
     * Needs storage to be assigned first. Kotlin runs property initializers top to bottom, so this
     * line must stay below storage.
     */
    private var strings: CustomStrings = storage.get()
    private var cacheDatesDb: ICacheDatesDb = CacheDatesDb()

    override fun get(key: String): String? {
        // Checked on every call, so any default language other than Russian reads the English set.
        val strings = if (isRussianLocale()) strings.ru else strings.en
        return strings.get(key)
    }

    override fun update(strings: CustomStrings) {
        storage.update(strings)
        this.strings = strings

        cacheDatesDb.saveCustomStingsStamp()
    }

    override fun reset() {
        storage.clear()
        this.strings = storage.get()

        cacheDatesDb.clearCustomStingsStamp()
    }

    override fun isCustomStingsActual(): Boolean {
        return cacheDatesDb.isCustomStingsActual()
    }

    private fun isRussianLocale(): Boolean {
        return (Locale.getDefault().language == "ru")
    }

    fun injectInstance(storage: ICustomStringsStorage, database: ICacheDatesDb) {
        this.storage = storage
        this.cacheDatesDb = database
    }

    fun injectStings(strings: CustomStrings) {
        this.strings = strings
    }
}
