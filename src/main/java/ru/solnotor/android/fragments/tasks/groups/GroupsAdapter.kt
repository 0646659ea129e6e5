/*
 * Shows task groups as list rows with a name, an address and an unfinished-task badge, and passes
 * taps to a listener the caller supplies. setData replaces the whole list and redraws it. Each new
 * row's holder binds its views when it is built, and onBindViewHolder fills the row from the list
 * entry at that position. getGroupTasksById finds a loaded group by its id.
 */
package ru.solnotor.android.fragments.tasks.groups

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import ru.solnotor.android.App
import ru.solnotor.android.R
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.models.json.Feature
import ru.solnotor.android.models.tasks.TaskGroupsRaw

class GroupsAdapter(
        private val clickListener: ClickListener
) : RecyclerView.Adapter<GroupsAdapter.ViewHolder>() {

    interface ClickListener {
        fun onGroupClick(group: TaskGroupsRaw)
    }

    /**
     * One timestamp is shared by every row, so a tap on any row blocks taps on all rows for the
     * next second.
     */
    private var lastClickTime = 0L

    private val taskGroups: MutableList<TaskGroupsRaw> = arrayListOf()
    /**
     * This is read once, when the adapter is created. Later changes to the feature flag don't
     * reach an existing adapter.
     */
    private val isDemoMode = FeatureManager.getInstance().isFeatureEnabled(Feature.DEMO_ACCESS)

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * show until setData is called again.
     */
    fun setData(taskGroups: List<TaskGroupsRaw>) {
        this.taskGroups.clear()
        this.taskGroups.addAll(taskGroups)
        notifyDataSetChanged()
    }

    override fun getItemCount() = taskGroups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_tasks, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder) {
            groupName.text = taskGroups[position].name
            address.text = taskGroups[position].address
            // In demo mode the indicator shows the demo data's count instead of the group's
            if (taskGroups[position].unfinishedTasks > 0 && !isDemoMode || (isDemoMode && App.getDemoData().unfinishedTasks > 0)) {
                taskIndicator.visibility = View.VISIBLE
                taskIndicator.text =
                        if (isDemoMode) App.getDemoData().unfinishedTasks.toString()
                        else taskGroups[position].unfinishedTasks.toString()
            } else {
                taskIndicator.visibility = View.GONE
            }

            itemView.setOnClickListener {
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                // Ignore repeated taps within one second
                val newClickTime = SystemClock.elapsedRealtime()
                // For example, a last tap at 5000 ms and a new tap at 5600 ms are 600 ms apart,
                // which is under 1000, so the new tap is dropped.
                if ((newClickTime - lastClickTime) < 1000) return@setOnClickListener
                lastClickTime = SystemClock.elapsedRealtime()
                clickListener.onGroupClick(item)
            }
        }
    }

    /**
     * Checks the groups in order and returns the first one with that id, or null if no loaded
     * group has it.
     */
    fun getGroupTasksById(groupId: Int): TaskGroupsRaw? {
        for (item in taskGroups) {
            if (item.id == groupId) {
                return item
            }
        }
        return null
    }

    private fun getItem(position: Int): TaskGroupsRaw {
        return taskGroups[position]
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.group_name)
        lateinit var groupName: TextView
        @BindView(R.id.tasks_indicator)
        lateinit var taskIndicator: TextView
        @BindView(R.id.address)
        lateinit var address: TextView

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
