/*
 * Maps a task status string to display text. With fullName set, most statuses use a longer label
 * from CustomResourcesHelper or a comment-status string, and otherwise a short status string.
 * "not_possible" gets the same text either way, while null and unrecognised statuses give an empty
 * string.
 */
package ru.solnotor.android.helpers.tasks

import android.content.Context
import ru.solnotor.android.R
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper

object TaskStatusHelper {
    fun getStatusText(status: String?, context: Context, fullName: Boolean = false): String{
        if (status == null)
            return ""

        // Matching is exact and case-sensitive, so "Success" falls to the empty default.
        return when(status){
            "success" -> if(fullName) CustomResourcesHelper.taskStateSuccess() else context.getString(R.string.task_short_status_success)
            "overdue" -> if(fullName) CustomResourcesHelper.taskStateOverdue() else context.getString(R.string.task_short_status_overdue)
            "not_possible" -> context.getString(R.string.task_not_possible)
            "rejected" -> if(fullName) context.getString(R.string.task_comment_status_rejected) else context.getString(R.string.ttask_short_status_rejected)
            "cancelled" -> if(fullName) CustomResourcesHelper.taskStateCancelled() else context.getString(R.string.task_short_status_cancelled)
            "created" -> if(fullName) CustomResourcesHelper.taskStateCreated() else context.getString(R.string.task_short_status_created)
            "approved" -> if(fullName) context.getString(R.string.task_comment_status_approved) else context.getString(R.string.task_short_status_approved)
            else -> ""
        }
    }
}
