/*
 * Carries a photo path and an optional creation time between Android components through a Parcel;
 * writeToParcel and the Parcel constructor must read and write the same fields in the same order.
 */
package android.mysalesteam.ru.ordermodule.models

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class MultiPhotoItem(val path: String, val createdAt: DateTime?): Parcelable {
    /**
     * A null path read from the parcel throws here; createdAt goes through Serializable, so a null
     * time round-trips as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readSerializable() as DateTime?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeSerializable(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MultiPhotoItem> {
        override fun createFromParcel(parcel: Parcel): MultiPhotoItem {
            return MultiPhotoItem(parcel)
        }

        override fun newArray(size: Int): Array<MultiPhotoItem?> {
            return arrayOfNulls(size)
        }
    }
}
