/*
 * Shows locations in a RecyclerView and lets the user narrow them with a case-insensitive text
 * filter on name or address. The adapter holds two lists: locations is what is on screen, and
 * copyLocations is the full set that filtering searches and getLocations returns. setData and the
 * list form of update replace both lists, while the filter replaces only locations. Visit reports
 * passed to update(report) are kept by tradePointId so rows with a recent visit get rebound. Row
 * clicks go to clickListener, with at most one accepted per second across the whole list.
 */
package ru.solnotor.android.fragments.tasks.create_group

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.collection.LongSparseArray
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import ru.solnotor.android.R
import ru.solnotor.android.helpers.ReportUtils
import ru.solnotor.android.models.baseReport.IVisit
import ru.solnotor.android.models.json.Session
import ru.solnotor.android.models.modern_location.ModernLocation
import ru.solnotor.android.providers.auth.AuthRepository

class LocationsAdapter(private val clickListener: ClickListener, private val emptyView: View) : RecyclerView.Adapter<LocationsAdapter.ViewHolder>(), Filterable {
    private var locations: ArrayList<ModernLocation> = ArrayList()
    private var copyLocations: ArrayList<ModernLocation> = ArrayList()
    /**
     * Keyed by tradePointId; entries are added or overwritten by update(report) and removed only
     * by clear().
     */
    private var recentReports: LongSparseArray<IVisit> = LongSparseArray()
    val reportUtils: ReportUtils
    /**
     * Shared by all rows, so the one-second debounce applies across the whole list, not per row.
     */
    private var lastClickTime: Long = 0
    /**
     * Refills the shown list in place and gives copyLocations its own copy, so later filtering
     * never changes the full set.
     */
    fun setData(locations: List<ModernLocation>) {
        this.locations!!.clear()
        this.locations!!.addAll(locations)
        copyLocations = ArrayList(locations)
        notifyDataSetChanged()
    }

    fun update(updatedList: List<ModernLocation>) {
        val recentReports = recentReports
        val locations = locations

        // calculateDiff runs synchronously and its callbacks read the old contents of locations,
        // so the list must not be replaced until it returns.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return locations!!.size
            }

            override fun getNewListSize(): Int {
                return updatedList!!.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return reportUtils!!.isTargetSame(locations!![oldItemPosition], updatedList[newItemPosition])
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val locationInOld = locations!![oldItemPosition]
                val locationInNew = updatedList!![newItemPosition]
                // Both lookups return null when no visit is stored for that tradePointId.
                val visitInOld = recentReports!![locationInOld.tradePointId]
                val visitInNew = recentReports!![locationInNew.tradePointId]
                // A location with a recent visit is always treated as changed
                return if (locationInOld.distance != locationInNew.distance) false else if (visitInOld != null || visitInNew != null || locationInOld.visualStatus != locationInNew.visualStatus) false else locationInOld.isVisitedByMyToday == locationInNew.isVisitedByMyToday
            }
        })
        // Replaced only after the diff is computed, and before dispatchUpdatesTo so getItemCount
        // already reports the new size when the changes are applied.
        locations!!.clear()
        locations!!.addAll(updatedList)
        copyLocations = ArrayList(updatedList)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // The query and each candidate are lowercased with the same default locale, so
                // "LENIN" matches a name containing "Lenin"; a null or empty query returns a copy
                // of the full set.
                val charString = charSequence?.toString()?.lowercase(java.util.Locale.getDefault())
                val filterResults = FilterResults()
                if (charString == null || charString.isEmpty()) {
                    filterResults.values = ArrayList(copyLocations)
                } else {
                    val filteredList = ArrayList<ModernLocation>()
                    for (location in copyLocations!!) {
                        if (location.name.lowercase(java.util.Locale.getDefault()).contains(charString) ||
                                location.address.lowercase(java.util.Locale.getDefault()).contains(charString)) {
                            filteredList.add(location)
                        }
                    }
                    filterResults.values = filteredList
                }
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                // An empty query hands back a copy of copyLocations, so locations and copyLocations
                // never refer to the same list object.
                locations = filterResults.values as ArrayList<ModernLocation>
                notifyDataSetChanged()
                // The empty view is shown or hidden only here, after a filter pass; setData,
                // update and clear leave it as it is.
                if (locations!!.isEmpty()) emptyView!!.visibility = View.VISIBLE else emptyView!!.visibility = View.GONE
            }
        }
    }

    /**
     * Reflects the filtered list on screen, not the full set.
     */
    val isEmpty: Boolean
        get() = locations!!.isEmpty()

    /**
     * Returns the unfiltered list object itself, so changing it alters what the filter searches.
     */
    fun getLocations(): ArrayList<ModernLocation> {
        return copyLocations
    }

    /**
     * The report is stored even when its location is not on screen (position -1), so it still
     * affects later diffs.
     */
    fun update(report: IVisit) {
        recentReports.put(report.tradePointId, report)
        val position = getPositionByLocation(report.tradePointId)
        if (position != -1) {
            notifyItemChanged(position)
        }
    }

    /**
     * copyLocations is kept, so an empty filter query afterwards brings the previous items back.
     */
    fun clear() {
        recentReports.clear()
        locations!!.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return locations!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_group_locations, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val location = getItem(position)
        holder.name.text = location.name
        holder.address.text = location.address
        holder.itemView.setOnClickListener{
            if(position == RecyclerView.NO_POSITION) return@setOnClickListener
            // For example, after a click accepted at 5000 ms, a click at 5800 ms is dropped and
            // one at 6000 ms is accepted.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            clickListener!!.onLocationClick(location)
        }
    }

    /**
     * Linear scan over the shown, possibly filtered, list; returns -1 when the id is absent.
     */
    fun getPositionByLocation(locationId: Long): Int {
        for (i in 0 until itemCount) {
            if (locationId == getItem(i)!!.tradePointId) return i
        }
        return -1
    }

    private fun getItem(position: Int): ModernLocation {
        return locations!![position]
    }

    /**
     * Ids equal positions, so an id follows the row rather than the location in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface ClickListener {
        fun onLocationClick(location: ModernLocation)
    }

    /**
     * ButterKnife.bind fills name and address through the generated binding class for this holder.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.name)
        lateinit var name: TextView
        @BindView(R.id.address)
        lateinit var address: TextView

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    /**
     * Built once from the role in the last cached session, so a role change after construction is
     * not picked up.
     */
    init {
        reportUtils = ReportUtils(Session.isMerchOrCustomHierarchyUser(AuthRepository.getLastCachedSession()?.role))
    }
}
