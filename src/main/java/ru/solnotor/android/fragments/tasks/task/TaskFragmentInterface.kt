/*
 * Receives the back-click event; onBackClick is its only member.
 */
package ru.solnotor.android.fragments.tasks.task

interface TaskFragmentInterface {
    fun onBackClick()
}
