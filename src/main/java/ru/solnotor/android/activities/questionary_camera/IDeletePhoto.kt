/*
 * Callback to remove the photo at a position from an image slider.
 */
package ru.solnotor.android.activities.questionary_camera

interface IDeletePhoto{
    fun callRemovePhotoFromImageSlider(position: Int)
}
