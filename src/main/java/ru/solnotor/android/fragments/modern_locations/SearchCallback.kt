/*
 * Single callback that toggles the search bar open or closed.
 */
package ru.solnotor.android.fragments.modern_locations

interface SearchCallback {
    fun openOrCloseSearchBar()
}
