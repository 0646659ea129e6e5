/*
 * Answer option with an optional label and a task-required flag, made Parcelable by hand so it can
 * be written to and rebuilt from a Parcel.
 */
package ru.solnotor.android.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AnswerData(
    @SerializedName("label")
    val label: String?,

    @SerializedName("task_required")
    val taskRequired: Boolean = false,
) : Parcelable {


    /**
     * Reads fields in the same order writeToParcel writes them, label first and then the flag as
     * one byte, where any nonzero byte means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeByte(if (taskRequired) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // A null label gives an empty string rather than the text null.
        return label ?: ""
    }

    companion object CREATOR : Parcelable.Creator<AnswerData> {
        override fun createFromParcel(parcel: Parcel): AnswerData {
            return AnswerData(parcel)
        }

        override fun newArray(size: Int): Array<AnswerData?> {
            return arrayOfNulls(size)
        }
    }

}
