/*
 * Holds the criteria for filtering a feed: an address, lists of user, performer and location
 * values, a start and end date, and task search fields. The annotated properties take their Gson
 * key in the feed_filter[...] form, while the four task properties have no annotation and keep
 * their property names. Parceling is written by hand: writeToParcel writes the properties in
 * declaration order, and the Parcel constructor reads them back in that same order.
 */
package ru.solnotor.android.models.feed_filter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.solnotor.android.helpers.Mockable

/**
 * Being a data class, equals and hashCode cover all 17 properties, and copy() reuses the same
 * mutable list instances rather than duplicating them.
 */
@Mockable
data class FeedFilterData(
    @SerializedName("feed_filter[location_data.address]") var address: String              = "",

    @SerializedName("feed_filter[user_group_id]") var userGroupIds: MutableList<String>                          = mutableListOf(),
    @SerializedName("feed_filter[user_data.performer.id]") var performerIds: MutableList<String>                 = mutableListOf(),
    @SerializedName("feed_filter[user_data.performer.role.keyword]") var performerRoles: MutableList<String>     = mutableListOf(),
    // Location
    @SerializedName("feed_filter[location_data.signboard_name.keyword]") var signboardNames: MutableList<String> = mutableListOf(),
    @SerializedName("feed_filter[location_data.external_id.keyword]") var externalIds: MutableList<String>       = mutableListOf(),
    @SerializedName("feed_filter[location_data.city.keyword]") var cities: MutableList<String>                   = mutableListOf(),
    @SerializedName("feed_filter[location_data.region.keyword]") var regions: MutableList<String>                = mutableListOf(),
    @SerializedName("feed_filter[location_data.territory.keyword]") var territories: MutableList<String>         = mutableListOf(),
    @SerializedName("feed_filter[location_data.additional_field_1.keyword]") var additionalFields1: MutableList<String>    = mutableListOf(),
    @SerializedName("feed_filter[location_data.additional_field_2.keyword]") var additionalFields2: MutableList<String>    = mutableListOf(),
    // Date
    @SerializedName("feed_filter[start_at]") var startAt: String                                       = "",
    @SerializedName("feed_filter[end_at]") var endAt: String                                       = "",
    // Tasks
    var taskSearchQuery: String                                    = "",
    var taskExecutors: MutableList<String>                         = mutableListOf(),
    var taskOwners: MutableList<String>                            = mutableListOf(),
    var taskStates: MutableList<String>                            = mutableListOf()

): Parcelable {

    // Must read in exactly the order writeToParcel writes: one string, ten lists, three strings,
    // three lists. Each list comes back as a fresh mutable list, and a null read fails at !! with
    // a NullPointerException.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createStringArray()!!.toMutableList(),
        parcel.createStringArray()!!.toMutableList(),
        parcel.createStringArray()!!.toMutableList(),
        parcel.createStringArray()!!.toMutableList(),
        parcel.createStringArray()!!.toMutableList(),
        parcel.createStringArray()!!.toMutableList(),
        parcel.createStringArray()!!.toMutableList(),
        parcel.createStringArray()!!.toMutableList(),
        parcel.createStringArray()!!.toMutableList(),
        parcel.createStringArray()!!.toMutableList(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArray()!!.toMutableList(),
        parcel.createStringArray()!!.toMutableList(),
        parcel.createStringArray()!!.toMutableList()
    ) {
    }

    // Any property added, removed or reordered here must be changed in the Parcel constructor the
    // same way, or later values are read into the wrong properties.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeStringList(userGroupIds)
        parcel.writeStringList(performerIds)
        parcel.writeStringList(performerRoles)
        parcel.writeStringList(signboardNames)
        parcel.writeStringList(externalIds)
        parcel.writeStringList(cities)
        parcel.writeStringList(regions)
        parcel.writeStringList(territories)
        parcel.writeStringList(additionalFields1)
        parcel.writeStringList(additionalFields2)
        parcel.writeString(startAt)
        parcel.writeString(endAt)
        parcel.writeString(taskSearchQuery)
        parcel.writeStringList(taskExecutors)
        parcel.writeStringList(taskOwners)
        parcel.writeStringList(taskStates)
    }

    // Zero means the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
    // when unparceling this type.
    companion object CREATOR : Parcelable.Creator<FeedFilterData> {
        override fun createFromParcel(parcel: Parcel): FeedFilterData {
            return FeedFilterData(parcel)
        }

        /**
         * The array starts filled with nulls, and the caller is expected to fill it.
         */
        override fun newArray(size: Int): Array<FeedFilterData?> {
            return arrayOfNulls(size)
        }
    }
}
