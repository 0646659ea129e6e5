package ru.solnotor.android.helpers

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner

/**
 * Picks one document of any of several types (images, documents such as PDF or office files,
 * text); the callback gets its uri, or null when nothing was picked. Registered on creation, so
 * it must be made before the owner is started.
 */
class MultiplyTypeFilePicker(
    registry: ActivityResultRegistry,
    owner: LifecycleOwner,
    callback: ActivityResultCallback<Uri?>
) {
    private val launcher: ActivityResultLauncher<Array<String>> =
        registry.register(KEY, owner, ActivityResultContracts.OpenDocument(), callback)

    fun pickFile() {
        launcher.launch(MIME_TYPES)
    }

    private companion object {
        const val KEY = "multiply_type_file_picker"
        val MIME_TYPES = arrayOf("image/*", "application/*", "text/*")
    }
}
