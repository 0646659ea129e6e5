/*
 * RecyclerView adapter that lists place suggestions. setData replaces the whole list and redraws
 * it. Each row shows the area, the address and a formatted distance. Tapping a row passes that
 * place's LatLng to the registered ClickListener.
 */
package ru.solnotor.android.fragments.creation_location.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import ru.solnotor.android.R
import ru.solnotor.android.helpers.creation_location.PlaceAutocomplete
import ru.solnotor.android.helpers.modern_locations.ModernLocationsDistanceFormatter

class PlacesAutoCompleteAdapter(private val distanceFormatter: ModernLocationsDistanceFormatter) : RecyclerView.Adapter<PlacesAutoCompleteAdapter.PredictionHolder>() {
    /**
     * The adapter owns this list. setData clears it and copies in the given items, so later
     * changes to the caller's list do not show here.
     */
    private var mResultList: ArrayList<PlaceAutocomplete> = ArrayList()
    private var clickListener: ClickListener? = null

    fun setData(places: ArrayList<PlaceAutocomplete>){
        mResultList.clear()
        mResultList.addAll(places)
        notifyDataSetChanged()
    }

    fun setClickListener(clickListener: ClickListener){
        this.clickListener = clickListener
    }

    interface ClickListener{
        fun click(latLng: LatLng)
    }

    inner class PredictionHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener{
        /**
         * The child views are looked up once per holder and reused as rows are recycled.
         */
        var addressFirst: TextView = itemView.findViewById(R.id.first_address_name)
        var addressSecond: TextView = itemView.findViewById(R.id.second_address_name)
        var distance: TextView = itemView.findViewById(R.id.distance)

        init {
            itemView.setOnClickListener(this)
        }
        override fun onClick(v: View) {
            // A click needs a listener set beforehand and a non-null latLng on the tapped place,
            // or the !! throws. adapterPosition gives the row's current position in the list.
            clickListener!!.click((mResultList[adapterPosition].latLng!!))

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PredictionHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.place_recycler_item, parent, false)
        return PredictionHolder(v)
    }

    override fun onBindViewHolder(holder: PredictionHolder, position: Int) {
        with(holder) {
            addressFirst.text = mResultList[position].area
            addressSecond.text = mResultList[position].address
            // The formatter receives the raw distance value and turns it into the row's distance
            // text.
            distance.text = distanceFormatter.format(mResultList[position].distance)
        }
    }

    override fun getItemCount(): Int {
        return mResultList.size
    }
}
