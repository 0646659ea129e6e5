/*
 * Declares a one-method callback interface; implementing classes supply the behaviour.
 */
package ru.solnotor.android.fragments.modern_locations

interface LocationsListCallback {

    /**
     * No argument says which way to toggle, so the implementer decides.
     */
    fun openOrCloseSearchBar()

}
