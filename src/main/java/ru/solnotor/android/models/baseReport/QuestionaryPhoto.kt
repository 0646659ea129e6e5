/*
 * Holds a questionnaire photo's path and creation time and makes it Parcelable, writing the path
 * and then the time so the Parcel constructor can read them back.
 */
package ru.solnotor.android.models.baseReport

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class QuestionaryPhoto(
        val path: String,
        val createdAt: DateTime
) : Parcelable {

    /**
     * Reads must match the write order in writeToParcel; a null path string throws here.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readSerializable() as DateTime
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        // DateTime goes through Java serialization, not a primitive parcel field.
        parcel.writeSerializable(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestionaryPhoto> {
        override fun createFromParcel(parcel: Parcel): QuestionaryPhoto {
            return QuestionaryPhoto(parcel)
        }

        override fun newArray(size: Int): Array<QuestionaryPhoto?> {
            return arrayOfNulls(size)
        }
    }
}
