/*
 * Holds one integer point size, which Gson fills from the JSON key point_size, and carries it
 * between Android components as a Parcelable.
 */
package ru.solnotor.android.models.customreport

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.solnotor.android.helpers.Mockable

@Mockable
data class QuestionTypeParams(@SerializedName("point_size") val pointSize: Int) : Parcelable {
    /**
     * Reads back the single int that writeToParcel writes, so any added field must be read in the
     * same order it is written.
     */
    constructor(source: Parcel) : this(
        source.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pointSize)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<QuestionTypeParams> {
        override fun createFromParcel(parcel: Parcel): QuestionTypeParams = QuestionTypeParams(parcel)
        override fun newArray(size: Int): Array<QuestionTypeParams?> = arrayOfNulls(size)
    }
}
