package ru.solnotor.android.helpers

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner

/**
 * Picks one image from the gallery; the callback gets its uri, or null when nothing was picked.
 * Registered on creation, so it must be made before the owner is started.
 */
class GalleryImagePicker(
    registry: ActivityResultRegistry,
    owner: LifecycleOwner,
    callback: ActivityResultCallback<Uri?>
) {
    private val launcher: ActivityResultLauncher<String> =
        registry.register(KEY, owner, ActivityResultContracts.GetContent(), callback)

    fun pickImage() {
        launcher.launch("image/*")
    }

    private companion object {
        const val KEY = "gallery_image_picker"
    }
}
