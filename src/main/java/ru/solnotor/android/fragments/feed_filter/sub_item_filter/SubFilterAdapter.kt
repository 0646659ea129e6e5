/*
 * Backs a RecyclerView list of sub-filter items, showing each item's name on a background colored
 * by its checked state. setData merges incoming items into the held list, setChecked toggles one
 * item by position, and clearCheckedItems unchecks all; each of these redraws the whole list. Row
 * taps go to the ClickListener with the item and its bound position, and checkedItems and
 * checkedIds read the current selection.
 */
package ru.solnotor.android.fragments.feed_filter.sub_item_filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.solnotor.android.R
import ru.solnotor.android.databinding.ListItemSubFeedFilterBinding
import ru.solnotor.android.models.feed_filter.FilterItem

class SubFilterAdapter (
    private val context: Context,
    private val clickListener: ClickListener
) : RecyclerView.Adapter<SubFilterAdapter.ViewHolder>() {
    private var filterSubItems: MutableList<FilterItem> = mutableListOf()

    // Keeps checked items, adds new items with unknown ids and puts checked items first
    fun setData(filterSubItems: List<FilterItem>) {
        // filter builds a separate list first, so removing from filterSubItems while walking it is
        // safe; afterwards only checked items remain.
        this.filterSubItems.filter { it.isChecked == false }.map {
            this.filterSubItems.remove(it)
        }

        filterSubItems.map {
            // A retained checked item keeps its own object even if the new data has an item with
            // the same id; a repeated new id is added once, since its first copy is already in the
            // list.
            if (this.filterSubItems.filter { existing -> existing.id == it.id }.isNullOrEmpty()) {
                this.filterSubItems.add( it )
            }
        }

        if (this.filterSubItems.size > 1) {
            // Booleans sort with true above false, so checked items come first, and the stable
            // sort keeps their order.
            this.filterSubItems.sortByDescending { it.isChecked }
        }

        notifyDataSetChanged()
    }

    fun setChecked(position: Int) {
        filterSubItems[position].isChecked = !filterSubItems[position].isChecked
        notifyDataSetChanged()
    }

    fun clearCheckedItems() {
        filterSubItems.map {
            it.isChecked = false
        }
        notifyDataSetChanged()
    }

    /**
     * Returns a new list on each read, though its items are the same objects the adapter holds.
     */
    val checkedItems: MutableList<FilterItem> get() {
        return filterSubItems.filter { it.isChecked }.toMutableList()
    }

    val checkedIds: List<String> get() {
        return filterSubItems.filter { it.isChecked }.toMutableList().map {
            it.id
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemSubFeedFilterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        val color = if (item.isChecked) {
            ContextCompat.getColor(context, R.color.green_selected_filter)
        } else {
            ContextCompat.getColor(context, R.color.white)
        }

        holder.viewBinding.root.setBackgroundColor(
            color
        )

        holder.viewBinding.subFilterName.text = item.name
        holder.viewBinding.root.setOnClickListener {
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener

            clickListener.clickFilterSubItem(
                filterSubItem = item,
                position = position
            )
        }
    }

    private fun getItem(position: Int): FilterItem {
        return filterSubItems[position]
    }

    override fun getItemCount(): Int {
        return filterSubItems.size
    }

    interface ClickListener {
        fun clickFilterSubItem(filterSubItem: FilterItem, position: Int)
    }

    inner class ViewHolder(
        var viewBinding: ListItemSubFeedFilterBinding
    ) : RecyclerView.ViewHolder(viewBinding.root)

}
