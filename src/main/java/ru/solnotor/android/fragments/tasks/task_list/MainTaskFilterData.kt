/*
 * Holds the main task list filter (search text, executor and owner ids, task states, and start and
 * end strings) and implements Parcelable so it can be passed in a Bundle or Intent.
 */
package ru.solnotor.android.fragments.tasks.task_list

import android.os.Parcel
import android.os.Parcelable

import ru.solnotor.android.helpers.Mockable

@Mockable
data class MainTaskFilterData(
        var searchByText: String,
        var taskExecutors: MutableList<Int> = mutableListOf(),
        var taskOwners: MutableList<Int> = mutableListOf(),
        var taskStates: MutableList<String> = mutableListOf(),
        var startAt: String = "",
        var endAt: String = "",
) : Parcelable {

    // Fields are read in the same order as writeToParcel writes them
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.createIntArray()!!.toMutableList(),
            parcel.createIntArray()!!.toMutableList(),
            parcel.createStringArray()!!.toMutableList(),
            parcel.readString()!!,
            parcel.readString()!!
    )

    /**
     * Each list is written with its length first, so createIntArray and createStringArray in the
     * reading constructor rebuild it, and the non-null properties let that constructor assert each
     * value with !!.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchByText)
        parcel.writeIntArray(taskExecutors.toIntArray())
        parcel.writeIntArray(taskOwners.toIntArray())
        parcel.writeStringList(taskStates)
        parcel.writeString(startAt)
        parcel.writeString(endAt)
    }

    /**
     * Only strings and ints are written, so no file descriptor flag is reported.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MainTaskFilterData> {
        override fun createFromParcel(parcel: Parcel): MainTaskFilterData = MainTaskFilterData(parcel)

        override fun newArray(size: Int): Array<MainTaskFilterData?> = arrayOfNulls(size)
    }
}
