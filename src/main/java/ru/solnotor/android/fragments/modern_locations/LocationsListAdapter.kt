/*
 * Shows trade locations in a RecyclerView, each row with a name, an address, a formatted distance
 * and a status built from the location and any recent report for it. Locations arrive through
 * setData, which redraws everything, or through update, which applies a computed diff. Each
 * refresh also reloads the report map from the repository, and binding reads that map by trade
 * point id. One row can be highlighted: getPositionByLocation sets it, and updateItem or a tap on
 * that row clears it. Row taps reach the click listener after a one-second debounce shared by all
 * rows.
 */
package ru.solnotor.android.fragments.modern_locations

import android.os.SystemClock
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.collection.LongSparseArray
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import ru.solnotor.android.R
import ru.solnotor.android.database.IRepository
import ru.solnotor.android.helpers.ReportUtils
import ru.solnotor.android.helpers.modern_locations.ModernLocationStatusHelper
import ru.solnotor.android.helpers.modern_locations.ModernLocationsDistanceFormatter
import ru.solnotor.android.models.ITarget
import ru.solnotor.android.models.baseReport.IVisit
import ru.solnotor.android.models.json.Session
import ru.solnotor.android.models.modern_location.ModernLocation
import ru.solnotor.android.providers.auth.AuthRepository

class LocationsListAdapter(private val clickListener: ClickListener,
                           private val repository: IRepository,
                           private val distanceFormatter: ModernLocationsDistanceFormatter,
                           private val isSearchMode: Boolean = false) : RecyclerView.Adapter<LocationsListAdapter.ViewHolder>() {

    /**
     * Shared by every row, so the one-second debounce also drops a quick tap on a different row.
     */
    private var mLastItemClickTime: Long = 0

    /**
     * Owned by the adapter; setData and update copy the caller's items into it instead of keeping
     * the caller's list.
     */
    private var locations: ArrayList<ModernLocation> = ArrayList()
    /**
     * Reports keyed by trade point id; a location with no entry here has no report.
     */
    private var recentReports: LongSparseArray<IVisit> = LongSparseArray()
    /**
     * Adapter position of the highlighted row, or -1 when no row is highlighted.
     */
    private var createdLocationPosition = -1

    internal val reportUtils: ReportUtils

    /**
     * The report helper's mode is fixed at construction from the role in the last cached session.
     * With no cached session, the role passed on is null.
     */
    init {
        val session = AuthRepository.getLastCachedSession()
        val role = session?.role
        this.reportUtils = ReportUtils(Session.isMerchOrCustomHierarchyUser(role))
    }

    fun setData(locations: List<ModernLocation>) {
        this.locations.clear()
        this.locations.addAll(locations)
        recentReports = repository.recentReports
        notifyDataSetChanged()
    }

    fun updateItem(position: Int) {
        // Clears the highlight before rebinding, so the row at this position is drawn without it.
        createdLocationPosition = -1
        this.notifyItemChanged(position)
    }

    fun update(updatedList: List<ModernLocation>) {
        // Reloaded first, so both the old and the new rows are compared against the current
        // reports.
        recentReports = repository.recentReports
        // oldList is the same object as locations, so the diff must be computed before locations
        // is cleared below.
        val oldList = locations

        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return oldList.size
            }

            override fun getNewListSize(): Int {
                return updatedList.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return reportUtils.isTargetSame(oldList[oldItemPosition], updatedList[newItemPosition])
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldLocation = oldList[oldItemPosition]
                val newLocation = updatedList[newItemPosition]

                // Rows count as changed when the distance differs or either side has a report.
                // Otherwise they match only if visual status and the visited-today flag match. For
                // example, equal distance, no reports and equal fields return true, and the row is
                // not rebound.
                val oldReport = getReportForLocationByDate(oldLocation)
                val newReport = getReportForLocationByDate(newLocation)

                // Items that have a report are always treated as changed
                return if (oldLocation.distance != newLocation.distance) {
                    false
                } else !(oldReport != null || newReport != null || oldLocation.visualStatus != newLocation.visualStatus ||
                        oldLocation.isVisitedByMyToday != newLocation.isVisitedByMyToday)
            }
        })
        locations.clear()
        locations.addAll(updatedList)
        // Large lists are redrawn entirely instead of dispatching the diff
        if (updatedList.size > 300) {
            // A list of exactly 300 items still has its diff dispatched; 301 or more causes a full
            // redraw.
            notifyDataSetChanged()
        } else {
            result.dispatchUpdatesTo(this)
        }
    }

    fun isEmpty(): Boolean {
        return locations.isEmpty()
    }

    fun refreshReportStatuses() {
        recentReports = repository.recentReports
        notifyDataSetChanged()
    }

    fun update(report: IVisit) {
        // getPositionByLocation also marks the found row as highlighted, so this rebinds it with
        // the highlight shown. An unknown id changes nothing.
        val position = getPositionByLocation(report.tradePointId)
        if (position != -1) {
            notifyItemChanged(position)
        }
    }

    fun clear() {
        recentReports.clear()
        locations.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return locations.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_modern_location, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        holder.name.text = item.name
        holder.address.text = item.address
        setDistance(holder.distance, item.distance)
        // Visibility is set in both branches because holders are reused for other positions.
        if (position == createdLocationPosition) {
            holder.createdBackground.visibility = View.VISIBLE
        } else {
            holder.createdBackground.visibility = View.GONE
        }
        setStatus(holder.status, item)

        holder.itemView.setOnClickListener {
            // The position is read at click time; tapping the highlighted row clears the
            // highlight before the click goes through.
            val currentPosition = holder.adapterPosition
            if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            if (currentPosition == createdLocationPosition) updateItem(currentPosition)
            // Ignore repeated clicks within one second
            if (SystemClock.elapsedRealtime() - mLastItemClickTime < 1000) return@setOnClickListener
            mLastItemClickTime = SystemClock.elapsedRealtime()
            // Passes the item captured when the row was bound, not one read from currentPosition.
            clickListener.onLocationClick(item)
        }
    }

    fun setDistance(distanceView: TextView, distance: Float) {
        distanceView.text = distanceFormatter.format(distance)
    }

    fun setStatus(statusView: TextView, location: ModernLocation) {
        val report = getReportForLocationByDate(location)
        var statusRes: Pair<Int, Int>? = null
        if (isSearchMode) {
            // Search mode passes an extra string resource to the helper. In the returned pair,
            // first is the icon and second is the status text.
            statusRes = ModernLocationStatusHelper.getStatusRes(location, report, R.string.tap_to_show)
        } else {
            statusRes = ModernLocationStatusHelper.getStatusRes(location, report)
        }
        setStatus(statusView, statusRes!!.first, statusRes!!.second)
    }

    private fun setStatus(statusView: TextView, @DrawableRes iconRes: Int, @StringRes statusRes: Int) {
        statusView.setText(statusRes)
        // Places the icon on the left side only, drawn at its own size.
        statusView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
    }

    /**
     * A linear scan that returns the first matching row. On a match it also sets the highlighted
     * position, so calling it changes what the next bind draws.
     */
    fun getPositionByLocation(locationId: Long): Int {
        for (i in 0 until itemCount) {
            if (locationId == getItem(i).tradePointId) {
                createdLocationPosition = i
                return i
            }
        }
        return -1
    }

    private fun getReportForLocationByDate(target: ITarget): IVisit? {
        return recentReports[target.tradePointId]
    }

    private fun getItem(position: Int): ModernLocation {
        return locations[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface ClickListener {
        fun onLocationClick(modernLocation: ModernLocation)

        fun onFarAwayLocationsClick()

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.name)
        lateinit var name: TextView

        @BindView(R.id.address)
        lateinit var address: TextView

        @BindView(R.id.status)
        lateinit var status: TextView

        @BindView(R.id.distance)
        lateinit var distance: TextView

        @BindView(R.id.item)
        lateinit var item: View

        @BindView(R.id.created_foreground)
        lateinit var createdBackground: View

        /**
         * Fills the bound fields from itemView at construction, before onBindViewHolder can read
         * them.
         */
        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
