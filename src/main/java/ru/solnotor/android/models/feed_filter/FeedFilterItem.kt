package ru.solnotor.android.models.feed_filter

import android.os.Parcel
import android.os.Parcelable

/**
 * A row of the main filter screen: its title, the endpoint that lists its choices, how many
 * choices are picked and, for a date row, the picked date.
 */
class FeedFilterItem(
    attrName: String,
    val filterEndpoint: String,
    @JvmField var checkedItemsCount: Int,
    var selectedDate: String
) : Parcelable {

    val filterName: String = attrName

    fun getCheckedItemsCount() = checkedItemsCount

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filterName)
        dest.writeString(filterEndpoint)
        dest.writeInt(checkedItemsCount)
        dest.writeString(selectedDate)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedFilterItem> {
            override fun createFromParcel(p: Parcel) =
                FeedFilterItem(p.readString()!!, p.readString()!!, p.readInt(), p.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<FeedFilterItem>(size)
        }
    }
}
