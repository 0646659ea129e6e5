/*
 * A null argument gives null; otherwise true on equal size and containment, so [a,a,b] matches
 * [a,b,b].
 */
package ru.solnotor.android.helpers.extentions

infix fun <T> Collection<T>.sameContentWith(collection: Collection<T>?): Boolean? =
    collection?.let { this.size == it.size && this.containsAll(it) }
