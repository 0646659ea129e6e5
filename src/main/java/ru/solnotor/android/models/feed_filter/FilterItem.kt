package ru.solnotor.android.models.feed_filter

import com.google.gson.annotations.SerializedName

/**
 * One choice of a feed or task filter as the server lists it ({id, name}); isChecked is the
 * user's pick on the screen.
 */
data class FilterItem(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    var isChecked: Boolean = false
)
