package ru.solnotor.android.helpers

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner

/**
 * Asks for runtime permissions; the callback gets each asked permission with whether it is
 * granted. Registered on creation, so it must be made before the owner is started.
 */
class MultiplePermissionsGetter(
    registry: ActivityResultRegistry,
    owner: LifecycleOwner,
    callback: ActivityResultCallback<Map<String, Boolean>>
) {
    private val launcher: ActivityResultLauncher<Array<String>> =
        registry.register(KEY, owner, ActivityResultContracts.RequestMultiplePermissions(), callback)

    fun askMultiplePermissions(permissions: Array<String>) {
        launcher.launch(permissions)
    }

    private companion object {
        const val KEY = "multiple_permissions_getter"
    }
}
