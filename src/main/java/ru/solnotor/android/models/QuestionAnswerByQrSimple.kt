/*
 * Holds a questionary id with an optional question name and value to set.
 */
package ru.solnotor.android.models

data class QuestionAnswerByQrSimple(
    val questionaryId: String,
    val questionName: String?,
    val valueForSet: String?,
)
