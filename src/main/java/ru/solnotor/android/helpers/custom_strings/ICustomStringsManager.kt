/*
 * Keyed override lookup, usable as manager[key], plus replacing, clearing and a freshness check.
 */
package ru.solnotor.android.helpers.custom_strings

import ru.solnotor.android.models.CustomStrings

interface ICustomStringsManager {

    operator fun get(key: String): String?

    fun update(strings: CustomStrings)

    fun reset()

    fun isCustomStingsActual(): Boolean
}
