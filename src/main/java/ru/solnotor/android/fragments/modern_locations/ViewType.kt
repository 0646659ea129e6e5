/*
 * Enumerates the two display modes, a list and a map.
 */
package ru.solnotor.android.fragments.modern_locations

enum class  ViewType {
    LIST,
    MAP
}
