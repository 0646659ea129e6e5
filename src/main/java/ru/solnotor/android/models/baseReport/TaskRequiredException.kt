/*
 * An IllegalArgumentException subtype that carries only a message string.
 */
package ru.solnotor.android.models.baseReport

class TaskRequiredException(s: String) : IllegalArgumentException(s)
