/*
 * Mutable holder for a location's address, coordinates, type, name and comment.
 */
package ru.solnotor.android.models.creation_point

data class Location(
    var address: String,
    var lat: Float,
    var long: Float,
    var locationTypeId: Int,
    var name: String,
    var addressComment: String?
)
