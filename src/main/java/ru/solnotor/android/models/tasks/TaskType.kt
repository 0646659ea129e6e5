/*
 * Lists the four task kinds: location, question, photo and report.
 */
package ru.solnotor.android.models.tasks

enum class TaskType () {
    LOCATION,
    QUESTION,
    PHOTO,
    REPORT
}
