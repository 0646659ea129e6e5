/*
 * Shows six task statuses as rows that can be toggled, and keeps each row's selected flag in its
 * TaskFilterData entry. A tap flips that entry, redraws the whole list, then calls the
 * ClickListener so the owner can re-read getSelectedStatuses. setAllChecked and clearCheckedItems
 * let the owner set flags in bulk, and each of them also redraws every row.
 */
package ru.solnotor.android.fragments.tasks.task_list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.solnotor.android.R
import ru.solnotor.android.databinding.ListItemTasksFilterBinding
import ru.solnotor.android.fragments.tasks.task.TaskFragment
import ru.solnotor.android.helpers.tasks.TaskStatusHelper
import ru.solnotor.android.models.tasks.TaskFilterData

class TasksFilterAdapter(private val context: Context, private val clickListener: ClickListener) : RecyclerView.Adapter<TasksFilterAdapter.ViewHolder>() {

    interface ClickListener {
        fun onClick()
    }

    /**
     * This order fixes both the row order and the order of getSelectedStatuses' result, and every
     * entry starts unselected.
     */
    private val filters: ArrayList<TaskFilterData> = arrayListOf(
        TaskFilterData(TaskFragment.CREATED),
        TaskFilterData(TaskFragment.SUCCESS),
        TaskFilterData(TaskFragment.APPROVED),
        TaskFilterData(TaskFragment.REJECTED),
        TaskFilterData(TaskFragment.CANCELLED),
        TaskFilterData(TaskFragment.NOT_POSSIBLE),
    )

    /**
     * Toggles rather than sets, so a second tap on the same row undoes the first.
     */
    private fun setChecked(position: Int) {
        filters[position].isSelected = !filters[position].isSelected
        notifyDataSetChanged()
    }

    /**
     * Only switches matching entries on, and statuses not in the list are ignored. An entry whose
     * status is absent keeps its current flag, so clear first for an exact set.
     */
    fun setAllChecked(statuses: List<String>) {
        for (data in filters) {
            if (statuses.contains(data.status)) {
                data.isSelected = true
            }
        }
        notifyDataSetChanged()
    }

    fun clearCheckedItems() {
        for (data in filters) {
            data.isSelected = false
        }
        notifyDataSetChanged()
    }

    /**
     * Returns a new list that later toggles don't resize, though it holds the same TaskFilterData
     * objects.
     */
    fun getSelectedStatuses(): ArrayList<TaskFilterData> {
        return ArrayList(filters.filter { it.isSelected })
    }

    inner class ViewHolder(var viewBinding: ListItemTasksFilterBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewBinding = ListItemTasksFilterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ViewHolder(viewBinding)
    }

    /**
     * Green marks a selected row and white an unselected one, while TaskStatusHelper supplies the
     * label text.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val color = if (filters[position].isSelected) {
            ContextCompat.getColor(context, R.color.green_selected_filter)
        } else {
            ContextCompat.getColor(context, R.color.white)
        }
        holder.viewBinding.root.setBackgroundColor(color)
        holder.viewBinding.statusName.text = TaskStatusHelper.getStatusText(filters[position].status, context)

        // The listener fires after the toggle, so getSelectedStatuses already reflects the tap.
        holder.viewBinding.root.setOnClickListener {
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            setChecked(position)
            this.clickListener.onClick()
        }
    }

    override fun getItemCount(): Int {
        return filters.size
    }
}
