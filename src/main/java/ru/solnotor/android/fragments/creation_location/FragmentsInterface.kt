/*
 * Callbacks that the activity hosting the location creation fragments implements. The fragments
 * report each choice up through it and ask it to change the action bar, title and subtitle.
 */
package ru.solnotor.android.fragments.creation_location

interface FragmentsInterface {
    fun onLocationAddressSelected(locationAddress: String, lat: Float, lng: Float)
    fun onLocationNameSelected(locationName: String)
    fun onLocationTypeSelected(locationType: String, typeId: Int)
    fun editLocationAddress()
    fun editLocationType()
    fun hideActionBar()
    fun showActionBar()
    fun setTitleAndSubtitle(title: String, subtitle: String)
}
