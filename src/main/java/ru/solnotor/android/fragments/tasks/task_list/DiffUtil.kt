package ru.solnotor.android.fragments.tasks.task_list

import ru.solnotor.android.models.tasks.Task

class DiffUtil(
    private val oldMedicines: List<Task>,
    private val newMedicines: List<Task>
): androidx.recyclerview.widget.DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldMedicines.size

    override fun getNewListSize(): Int = newMedicines.size

    /**
     * Same id means the same task row even if its fields changed; areContentsTheSame then decides
     * whether it is redrawn.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldMedicines[oldItemPosition].id == newMedicines[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldMedicines[oldItemPosition] == newMedicines[newItemPosition]
    }
}
