/*
 * Closed set of two photo loading states: loading or complete.
 */
package ru.solnotor.android.models

sealed class PhotoState {
    object IsLoading : PhotoState()
    object IsComplete : PhotoState()
}
