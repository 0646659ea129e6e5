/*
 * Copies the first image plane's whole buffer, from position zero up to its capacity, into a new
 * array.
 */
package ru.solnotor.android.helpers.extentions

import android.media.Image

fun Image.toByteArray(): ByteArray {
    val buffer = planes[0].buffer
    buffer.rewind()
    val data = ByteArray(buffer.capacity())
    buffer.get(data)

    return data
}
