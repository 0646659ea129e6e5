package ru.solnotor.android.models.tasks

import android.os.Parcel
import android.os.Parcelable

/**
 * One task status offered in the task filter, and whether the user has picked it.
 */
class TaskFilterData(val status: String, var isSelected: Boolean = false) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaskFilterData> {
            override fun createFromParcel(p: Parcel) = TaskFilterData(p.readString()!!, p.readInt() == 1)
            override fun newArray(size: Int) = arrayOfNulls<TaskFilterData>(size)
        }
    }
}
