/*
 * Photo attached by its file path, with its loading state and creation time.
 */
package ru.solnotor.android.models

import org.joda.time.DateTime

data class AttachedPhoto(
    var photoPath: String,
    var loadingState: PhotoState,
    var createdAt: DateTime,
)
