/*
 * Shows location types as rows with a radio button and keeps at most one row checked. setData
 * replaces the whole list. The checked row is stored as an index, and both setCheckedItem and a
 * row tap update it and then redraw every row. A tap also reports the chosen type's name and id to
 * the registered ClickListener, which has to be set before the first tap.
 */
package ru.solnotor.android.fragments.creation_location.type

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import ru.solnotor.android.R
import ru.solnotor.android.models.creation_point.LocationTypesRaw

class LocationTypeAdapter: RecyclerView.Adapter<LocationTypeAdapter.ViewHolder>(){

    /**
     * setData copies the caller's elements into this list, so later changes to the caller's list
     * do not affect the rows.
     */
    private var locationTypes = arrayListOf<LocationTypesRaw>()
    private var clickListener: ClickListener? = null
    /**
     * Index of the checked row. -1 means no row is checked, so onBindViewHolder leaves every radio
     * button off.
     */
    private var mSelectedItem = -1

    @SuppressLint("NotifyDataSetChanged")
    fun setData(locationTypes: List<LocationTypesRaw>){
        this.locationTypes.clear()
        this.locationTypes.addAll(locationTypes)
        notifyDataSetChanged()
    }

    /**
     * Matching uses the exact name. If nothing matches, the selection stays as it was. With
     * duplicate names the last match wins, because the loop does not stop at the first hit.
     */
    fun setCheckedItem(name: String){
        for (i in locationTypes.indices) {
            if (locationTypes[i].name == name) {
               mSelectedItem = i
                // Rebinds all rows so the previously checked radio button is cleared as well as
                // the new one being set.
                notifyItemRangeChanged(0, locationTypes.size)
            }
        }
    }

    fun setClickListener(clickListener: ClickListener){
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int = locationTypes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.layout_item_type_point, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.typeName.text = locationTypes[position].name
        holder.radioButton.isChecked = position == mSelectedItem
    }

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view), View.OnClickListener{

        var typeName: TextView = view.findViewById(R.id.type_name)
        var radioButton: AppCompatRadioButton = view.findViewById(R.id.type_radio_button)

        init {
            view.setOnClickListener(this)
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onClick(v: View?) {
            // adapterPosition is the row's current index in locationTypes, and it is used both to
            // mark the row and to read the tapped element.
            mSelectedItem = adapterPosition
            notifyItemRangeChanged(0, locationTypes.size)
            val element = locationTypes[adapterPosition]
            clickListener!!.click(element.name, element.id)
        }
    }

    interface ClickListener{
        fun click(typeName: String, typeId: Int)
    }
}
