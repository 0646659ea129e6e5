/*
 * Shows a list of tasks in a RecyclerView, one card per task, and filters that list in memory.
 * setData and applyFilter both pass through updateItems, which diffs the new list against the
 * shown one and replaces it. notEditableTasks collects every task given to setData and is the only
 * source applyFilter reads, while tasks holds only what is on screen. Row clicks are throttled by
 * one shared timestamp. In demo mode, the first two rows are filled in only while their demo
 * status is still created.
 */
package ru.solnotor.android.fragments.tasks.task_list

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import ru.solnotor.android.App
import ru.solnotor.android.R
import ru.solnotor.android.databinding.LayoutItemTaskListBinding
import ru.solnotor.android.helpers.DateHelper
import ru.solnotor.android.helpers.PersonInitials
import ru.solnotor.android.helpers.Userpic
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper
import ru.solnotor.android.helpers.extentions.setGone
import ru.solnotor.android.helpers.extentions.setVisible
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.helpers.tasks.TaskStatusHelper
import ru.solnotor.android.models.feed_filter.FeedFilterData
import ru.solnotor.android.models.json.Feature
import ru.solnotor.android.models.tasks.Task
import ru.solnotor.android.providers.auth.Authorization

class TaskListAdapter(
    private val context: Context,
    private val clickListener: ClickListener,
    private val gradientColors: IntArray
) : RecyclerView.Adapter<TaskListAdapter.ViewHolder>() {
    /**
     * Rows currently on screen; getItemCount and onBindViewHolder index into this list, so it must
     * change together with the diff dispatched for it.
     */
    private var tasks: ArrayList<Task> = ArrayList()
    /**
     * Source list for applyFilter, separate from tasks so that filtering an already filtered list
     * does not narrow it further.
     */
    private val notEditableTasks: MutableList<Task> = ArrayList()
    /**
     * Read once when the adapter is built and compared with each task's executorName to pick the
     * highlighted row background.
     */
    private val currentUserName = Authorization.getLastCachedSession().name
    /**
     * One timestamp for all rows, so the one-second click throttle applies across the whole list,
     * not per row.
     */
    private var lastClickTime: Long = 0
    private val isDemoMode: Boolean = FeatureManager.getInstance().isFeatureEnabled(Feature.DEMO_ACCESS)

    /**
     * Shows the new tasks and appends them to the filter source, so later applyFilter calls can
     * find them.
     */
    fun setData(tasks: List<Task>) {
        updateItems(tasks)
        notEditableTasks.addAll(tasks)
    }

    private fun updateItems(tasks: List<Task>) {
        // The diff compares the old contents of this.tasks with the new list, so it has to be
        // computed before the list is cleared below.
        val diffCallback = DiffUtil(this.tasks, tasks)
        val diffResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)
        // Copies the elements into the adapter's own list rather than keeping the caller's list.
        this.tasks.clear()
        this.tasks.addAll(tasks)
    }

    /**
     * Keeps only the tasks that pass every active filter, reports how many there are, then shows
     * them; an empty field in taskFilterData disables that filter.
     */
    fun applyFilter(taskFilterData: FeedFilterData, filteredCountHandler: (Int) -> Unit) {
        // Filter dates are day.month.year strings; each one parses to the start of that day.
        val formatter = DateTimeFormat.forPattern("dd.MM.yyyy")

        val filteredTasks = notEditableTasks.filter { task ->

            // is empty text or description has filter
            val condition1 = taskFilterData.taskSearchQuery.isEmpty() ||
                    task.description.contains(
                        taskFilterData.taskSearchQuery, ignoreCase = false
                    )

            // is empty status filter or task has filter status
            val condition2 = taskFilterData.taskStates.isEmpty() ||
                    taskFilterData.taskStates.contains(task.status)

            // is empty executor filter or task has filter executor
            val condition3 = taskFilterData.taskExecutors.isEmpty() ||
                    taskFilterData.taskExecutors.contains(task.executorName)

            // is empty owner filter or task has filter owner
            val condition4 = taskFilterData.taskOwners.isEmpty() ||
                    taskFilterData.taskOwners.contains(task.creatorId.toString())

            // if start date is empty or is task date after filter start
            val condition5 = taskFilterData.startAt.isEmpty() ||
                    task.createdAt.isAfter(DateTime.parse(taskFilterData.startAt, formatter))

            // if end date is empty or is task date before filter end
            val condition6 = taskFilterData.endAt.isEmpty() ||
                    task.createdAt.isBefore(DateTime.parse(taskFilterData.endAt, formatter))

            condition1 && condition2 && condition3 && condition4 && condition5 && condition6
        }.toMutableList()

        // The count is reported before the filtered rows are dispatched to the RecyclerView.
        filteredCountHandler(filteredTasks.size)

        updateItems(filteredTasks)
    }

    override fun getItemCount(): Int {
        return tasks.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LayoutItemTaskListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val task = tasks[position]
        val initials = PersonInitials(tasks[position].creatorName).initials

        with(holder.viewBinding) {
            this.initials.text = initials
            // mutate gives this row its own drawable state, so recoloring it does not change the
            // shared background of other rows built from the same resource.
            val drawable: GradientDrawable = this.initials.background as GradientDrawable
            drawable.mutate()
            // Userpic picks the gradient from gradientColors based on the initials, so the same
            // initials get the same colors.
            drawable.setColors(Userpic(gradientColors).getColors(initials))
        }

        // Both branches set a color because recycled rows keep their previous background; rows
        // assigned to the current user get the highlight color.
        if (task.executorName == currentUserName) {
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.task_list_selected_background_color
                )
            )
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }

        // In demo mode the first two items are only filled in while their demo status is still "created"
        val isSkippedDemoTask =
            (isDemoMode && position == 0 && App.getDemoData().demoTaskFirstStatus != CREATED) ||
                    (isDemoMode && position == 1 && App.getDemoData().demoTaskSecondStatus != CREATED)

        if (!isSkippedDemoTask) {
            with(holder.viewBinding) {
                performerName.isVisible = task.executorName != null

                val deadLineDate = task.deadLineDate
                if (deadLineDate != null) {
                    // A deadline already in the past is shown in red; otherwise it is shown in
                    // dark grey.
                    val textColor = if (deadLineDate.isBeforeNow) {
                        ContextCompat.getColor(context, R.color.pin_red)
                    } else {
                        ContextCompat.getColor(context, R.color.basic_grey_dark)
                    }
                    deadlineDate.apply {
                        setVisible(true)
                        text = context.getString(
                            R.string.task_deadline_date_with_placeholder,
                            DateHelper.getDateWithTime(deadLineDate)
                        )
                        setTextColor(textColor)
                    }
                } else {
                    // Hidden explicitly so that a recycled row does not keep showing a previous
                    // task's deadline.
                    deadlineDate.setGone(true)
                }
                // The message badge is green for tasks in the created status and dark grey for
                // every other status.
                messageCount.background = if (task.status == CREATED) {
                    AppCompatResources.getDrawable(context, R.drawable.rounded_bg_green)
                } else {
                    AppCompatResources.getDrawable(context, R.drawable.rounded_bg_gray_dark)
                }
                messageCount.text = task.messageCount.toString()
                typeTitle.text = getStringTaskType(task.type)

                creatorName.text = context.getString(R.string.task_from, task.creatorName)
                creatorRank.text = task.creatorRank

                createDate.text = DateHelper.getTaskTimeString(task.createdAt)

                // The empty-string fallback only keeps the format call valid; the view is already
                // hidden above when there is no executor.
                performerName.text = context.getString(R.string.task_to, task.executorName ?: "")
                // The rank view is shown only when a rank exists and is hidden otherwise, for the
                // same recycling reason as the deadline.
                when (task.executorRank != null) {
                    true -> {
                        performerRank.setVisible(true)
                        performerRank.text = task.executorRank
                    }
                    else -> {
                        performerRank.setGone(true)
                    }
                }

                description.text = task.description
                taskStatus.text = TaskStatusHelper.getStatusText(task.status, context, false)
            }
        }

        // The listener captures this task, and every bind replaces it, so a click always opens the
        // task last bound to the row.
        holder.itemView.setOnClickListener {
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener

            // A click less than 1000 ms after the last accepted click is dropped: with an accepted
            // click at 5000, a click at 5600 is ignored and one at 6100 goes through; only
            // accepted clicks move lastClickTime.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            clickListener.onTaskClick(task)
        }
    }

    /**
     * Turns the task type into a display label; both photo types share one label, and any unknown
     * type falls back to the generic task title.
     */
    private fun getStringTaskType(type: String): String {
        return when(type) {
            QUESTION_TASK -> CustomResourcesHelper.taskTypeQuestion()
            ANSWER_PHOTO_TASK -> CustomResourcesHelper.taskTypePhoto()
            PHOTO_TASK -> CustomResourcesHelper.taskTypePhoto()
            LOCATION_TASK -> CustomResourcesHelper.taskTypeLocation()
            QUESTIONARY_TASK -> CustomResourcesHelper.taskTypeQuestionaries()
            VISIT_TASK -> CustomResourcesHelper.taskTypeReport()
            else -> CustomResourcesHelper.taskTitle()
        }
    }

    inner class ViewHolder(var viewBinding: LayoutItemTaskListBinding) : RecyclerView.ViewHolder(viewBinding.root)
    /**
     * Implemented by the host to react when a row passes the click throttle.
     */
    interface ClickListener {
        fun onTaskClick(task: Task)
    }

    /**
     * Type strings compared with Task.type in getStringTaskType; CREATED is matched against both
     * task statuses and the demo task statuses.
     */
    companion object {
        const val QUESTION_TASK = "answer_task"
        const val ANSWER_TASK = "answer_task"
        const val LOCATION_TASK = "location_task"
        const val QUESTIONARY_TASK = "report_task"
        const val VISIT_TASK = "checkin_task"
        const val PHOTO_TASK = "photo_task"
        const val ANSWER_PHOTO_TASK = "answer_photo_task"
        private const val CREATED = "created"
    }
}
