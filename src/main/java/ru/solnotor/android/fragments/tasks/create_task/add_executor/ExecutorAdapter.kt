/*
 * Shows a single-choice list of executors in a RecyclerView, optionally headed by a fixed all-team
 * entry. setData replaces the list, and a row click calls setChecked, which unchecks every row
 * before marking the clicked one. The checked flag is stored on the Executor objects themselves.
 * onBindViewHolder reads that flag to pick highlight or normal colours, and getCheckedExecutorId
 * returns the id of the first checked entry.
 */
package ru.solnotor.android.fragments.tasks.create_task.add_executor

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.solnotor.android.R
import ru.solnotor.android.databinding.ListItemExecutorBinding
import ru.solnotor.android.models.tasks.Executors.Executor

class ExecutorAdapter(private val context: Context) : RecyclerView.Adapter<ExecutorAdapter.ViewHolder>() {

    private val executors = mutableListOf<Executor>()
    /**
     * One shared stub instance, so its isChecked flag carries over between setData calls; when it
     * is picked, getCheckedExecutorId returns 0.
     */
    private val allTeamStub = Executor(0, "Для всей команды", "", true)

    /**
     * With allTeamItemShow true the stub takes index 0 and every user shifts down one position, so
     * positions map to users only after the stub.
     */
    fun setData(users: List<Executor>, allTeamItemShow: Boolean = true) {
        executors.clear()
        if(allTeamItemShow) executors.add(allTeamStub)
        executors.addAll(users)

        notifyDataSetChanged()
    }


    private fun setChecked(position: Int) {
        // Clearing first keeps the selection single: clicking row 2 after row 0 leaves only row 2
        // checked.
        clearAllChecked()
        executors[position].isChecked = true
        notifyItemChanged(position)
    }

    private fun clearChecked(position: Int) {
        executors[position].isChecked = false
        notifyItemChanged(position)
    }

    private fun clearAllChecked() {
        executors.forEachIndexed { i, executor ->
            executor.isChecked = false
            notifyItemChanged(i)
        }
    }

    /**
     * Функция выдает ID выбранного соисполнителя
     */
    fun getCheckedExecutorId() = executors.find { it.isChecked }?.id

    /**
     * Функция отмечает нужного соисполнителя выбранным по его executor id
     */
    fun setCheckedById(executorId: Int) {
        clearAllChecked()

        // If no executor matches, nothing stays checked after the clear; with duplicate ids only
        // the first match is marked.
        val executor = executors.find { it.id == executorId }
        executor?.isChecked = true

        notifyDataSetChanged()
    }

    class ViewHolder private constructor(var viewBinding: ListItemExecutorBinding) : RecyclerView.ViewHolder(viewBinding.root) {

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                // attachToRoot is false because RecyclerView attaches item views itself.
                val binding = ListItemExecutorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ViewHolder(binding)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val executor = executors[position]

        holder.viewBinding.apply {
            name.text = executor.name
            rank.text = executor.rank

            // Both branches set all three colours, since a recycled holder keeps the colours of
            // the item it showed before.
            if (executor.isChecked) {
                root.setBackgroundColor(ContextCompat.getColor(context, R.color.accent_color))
                name.setTextColor(ContextCompat.getColor(context, R.color.white))
                rank.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                root.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                name.setTextColor(ContextCompat.getColor(context, R.color.black_opacity_70))
                rank.setTextColor(ContextCompat.getColor(context, R.color.subtitle_text_color))
            }

        }

        holder.itemView.setOnClickListener { setChecked(position) }
    }

    /**
     * The count includes the stub when it is shown.
     */
    override fun getItemCount() = executors.size

}
