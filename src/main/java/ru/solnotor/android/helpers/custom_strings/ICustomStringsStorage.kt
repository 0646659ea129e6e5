/*
 * Persistence for the override set: write it, read it back, reset it.
 */
package ru.solnotor.android.helpers.custom_strings

import ru.solnotor.android.models.CustomStrings

interface ICustomStringsStorage {

    fun update(strings: CustomStrings)

    fun get(): CustomStrings

    fun clear()
}
