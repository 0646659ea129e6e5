/*
 * Shows price-monitoring categories as a flat list. Each top-level category can expand to show its
 * children as indented rows directly below it. setData rebuilds the rows with one collapsed level
 * 0 row per category, and each row remembers its index in srcItems. A tap on a level 0 row that
 * has children inserts or removes the child rows right after it, and only that range is reported
 * to the RecyclerView.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.categories

import android.mysalesteam.ru.ordermodule.R
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.Category
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class ListAdapter : RecyclerView.Adapter<ViewHolder>() {
    /**
     * srcItems keeps the source categories for looking up children. items is the visible row list,
     * which changes in place on expand and collapse.
     */
    private var srcItems: List<Category>? = null
    private var items: MutableList<ListItem>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_price_monitoring_category, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items?.get(position)
        item?.let {
            holder.name.text = item.name

            val params = holder.name.layoutParams as ConstraintLayout.LayoutParams
            val margin = holder.itemView.resources.getDimensionPixelSize(
                    R.dimen.order_activity_horizontal_margin)
            val marginLeft = when {
                item.level == 0 -> {
                    // The listener and clickability are set on every bind, because a holder can be
                    // reused for either a category row or a child row.
                    holder.itemView.setOnClickListener { onItemClick(holder) }
                    holder.itemView.isClickable = true

                    0
                }
                else -> {
                    holder.itemView.setOnClickListener(null)
                    holder.itemView.isClickable = false

                    // Child rows are indented by twice the horizontal margin.
                    margin * 2
                }
            }

            params.setMargins(marginLeft, params.topMargin, params.rightMargin, params.bottomMargin)

            holder.name.layoutParams = params
        }
    }

    fun setData(categories: List<Category>) {
        srcItems = categories

        // Starts every category collapsed, dropping any child rows that were expanded.
        items = categories.mapIndexed { index, category ->
            ListItem(category.name, 0, index, category.children.isNotEmpty())
        }.toMutableList()

        notifyDataSetChanged()
    }

    private fun onItemClick(holder: ViewHolder) {
        val adapterPosition = holder.adapterPosition
        val item = items?.get(adapterPosition)
        item?.let {
            val srcItem = srcItems?.get(item.srcIndex)
            srcItem?.let {
                // Rows without children ignore taps, and child rows have no listener at all.
                if (!item.hasChildren) return

                /**
                 *  Здесь пытаемся свернуть или развернуть список.
                 *  В зависимости от переменной isOpen,
                 *  помечаем элемент на который кликнул пользователь, либо
                 *  свернутый если был открыт, либо раскрытый, если был свернут
                 */
                item.isOpen = if (item.isOpen) {
                    // Collapse removes rows from the last child back to the first, so the lower
                    // indices stay valid. Example: a row at 2 with 3 children removes 5, 4 and 3,
                    // then reports 3 rows removed starting at 3.
                    var deleteStart = adapterPosition + srcItem.children.size
                    val deleteEnd = adapterPosition + 1

                    while (deleteStart >= deleteEnd) {
                        items!!.removeAt(deleteStart)
                        deleteStart--
                    }

                    notifyItemRangeRemoved(deleteEnd, srcItem.children.size)

                    false
                } else {
                    // Expand inserts one level 1 row per child name, right after the tapped row.
                    items!!.addAll(adapterPosition + 1, srcItem.children.map { childName ->
                        ListItem(childName, 1)
                    })

                    notifyItemRangeInserted(adapterPosition + 1, srcItem.children.size)

                    true
                }
            }
        }
    }
}
