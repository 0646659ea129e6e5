/*
 * Tells RecyclerView's DiffUtil how two task lists differ: rows match by task id, and a matched
 * row counts as unchanged only when the Task objects compare equal, so a task whose fields change
 * keeps its row but is rebound.
 */
package ru.solnotor.android.fragments.tasks.task_list

import ru.solnotor.android.models.tasks.Task

class DiffUtil(
    private val oldTasks: List<Task>,
    private val newTasks: List<Task>
): androidx.recyclerview.widget.DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldTasks.size

    override fun getNewListSize(): Int = newTasks.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldTasks[oldItemPosition].id == newTasks[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldTasks[oldItemPosition] == newTasks[newItemPosition]
    }
}
