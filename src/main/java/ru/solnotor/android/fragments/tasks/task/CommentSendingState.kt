/*
 * Four states for sending a comment: ready, sending, done, error.
 */
package ru.solnotor.android.fragments.tasks.task

enum class CommentSendingState {
    READY,
    DONE,
    SENDING,
    ERROR
}
