/*
 * Shows feed filters in a RecyclerView. Each row shows the filter's name, plus a selection summary
 * and a clear button while the filter is selected. The adapter keeps its own list of items.
 * Setting data replaces the list's contents, and updateItem, clearChecked and clearCheckedByItem
 * change entries in place, matched by filterEndpoint, before redrawing the whole list. An item
 * counts as selected when checkedItemsCount is above zero or selectedDate is not empty;
 * hasSelectedItems and onBindViewHolder apply that same test. Row taps and clear taps go to
 * ClickListener and share one throttle.
 */
package ru.solnotor.android.fragments.feed_filter

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.solnotor.android.R
import ru.solnotor.android.databinding.ListItemFeedFilterBinding
import ru.solnotor.android.helpers.extentions.setGone
import ru.solnotor.android.helpers.extentions.setInvisible
import ru.solnotor.android.helpers.extentions.setVisible
import ru.solnotor.android.models.feed_filter.FeedFilterItem

class MainFilterAdapter(private val context: Context, private val clickListener: ClickListener) : RecyclerView.Adapter<MainFilterAdapter.ViewHolder>() {

    interface ClickListener {
        fun clickFilterItem(filterItem: FeedFilterItem, position: Int)
        fun clearFilterItem(filterItem: FeedFilterItem, position: Int)
    }

    /**
     * Time of the last accepted tap, in SystemClock.elapsedRealtime milliseconds, shared by every
     * row and by both buttons.
     */
    private var lastClickTime = 0L
    private var filterItems: MutableList<FeedFilterItem> = ArrayList()

    /**
     * The setter copies the entries into filterItems, so later changes to the caller's list do not
     * reach the adapter. The item objects themselves are shared, so the in-place updates below
     * also change the caller's objects.
     */
    var data: List<FeedFilterItem>
        get() = filterItems
        set(filterItems) {
        this.filterItems.clear()
        this.filterItems.addAll(filterItems)
        notifyDataSetChanged()
    }

    fun updateItem(feedFilterItem: FeedFilterItem) {
        // first throws NoSuchElementException when no item has a matching filterEndpoint. Only the
        // count and the date are copied onto the match.
        filterItems.first{ item -> item.filterEndpoint == feedFilterItem.filterEndpoint }.also { item ->
            item.checkedItemsCount = feedFilterItem.checkedItemsCount
            item.selectedDate = feedFilterItem.selectedDate
        }
        notifyDataSetChanged()
    }

    fun clearChecked() {
        for (i in filterItems.indices) {
            val filterItem = filterItems[i]
            filterItem.checkedItemsCount = 0
            // A zero count together with an empty date is what makes a row unselected again.
            filterItem.selectedDate = ""
        }
        notifyDataSetChanged()
    }

    fun clearCheckedByItem(item: FeedFilterItem) {
        filterItems.first{ it.filterEndpoint == item.filterEndpoint }.also {
            it.checkedItemsCount = 0
            it.selectedDate = ""
        }
        notifyDataSetChanged()
    }

    fun hasSelectedItems(): Boolean {
        val selectedFilterItems = filterItems.filter { it.checkedItemsCount > 0 || it.selectedDate.isNotEmpty() }
        return selectedFilterItems.isNotEmpty()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val formFilterItemBinding = ListItemFeedFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(formFilterItemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        if (item.checkedItemsCount > 0 || item.selectedDate.isNotEmpty()) {
            holder.viewBinding.clearFeedBtn.setVisible(true)
            holder.viewBinding.selectedCount.setVisible(true)
            // A date takes precedence over a count: an item with a non-empty selectedDate and
            // checkedItemsCount 3 shows only the date.
            val text = if (item.selectedDate.isNotEmpty()) {
                item.selectedDate
            } else {
                context.getString(R.string.selected_filter_items_text, item.checkedItemsCount)
            }
            holder.viewBinding.selectedCount.text = text
        } else {
            holder.viewBinding.clearFeedBtn.setGone(true)
            holder.viewBinding.selectedCount.setInvisible(true)
        }

        holder.viewBinding.filterName.text = item.filterName
        // Clicks within one second of the previous one are ignored
        holder.viewBinding.root.setOnClickListener {
            // position is the value captured when the row was bound. On the timing: with
            // lastClickTime 10000, a tap at 10400 gives 400, which is below 1000, so it is
            // dropped. A tap at 11000 gives exactly 1000, so it is accepted.
            if (position == RecyclerView.NO_POSITION || SystemClock.elapsedRealtime() - lastClickTime < 1000){
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            clickListener.clickFilterItem(item, position)
        }

        // Uses the same lastClickTime as the row tap, so a clear tapped within a second of opening
        // any filter is also ignored.
        holder.viewBinding.clearFeedBtn.setOnClickListener {
            if (position == RecyclerView.NO_POSITION || SystemClock.elapsedRealtime() - lastClickTime < 1000){
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            clickListener.clearFilterItem(item, position)
        }
    }

    private fun getItem(position: Int): FeedFilterItem = filterItems[position]

    override fun getItemCount(): Int = filterItems.size

    inner class ViewHolder(var viewBinding: ListItemFeedFilterBinding) : RecyclerView.ViewHolder(viewBinding.root)
}
