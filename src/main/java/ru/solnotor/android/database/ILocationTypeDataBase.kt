/*
 * Contract for storing, reading and deleting the cached LocationTypes object.
 */
package ru.solnotor.android.database

import ru.solnotor.android.models.creation_point.LocationTypes

interface ILocationTypeDataBase {
    fun addLocationTypes(locationTypesAnswer: LocationTypes): Boolean
    fun getLocationTypes(): LocationTypes
    fun deleteLocationTypes()
}
