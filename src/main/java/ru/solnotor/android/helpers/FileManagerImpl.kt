/*
 * Deletes the regular file at the given path and logs only when deletion succeeds; directories and
 * missing paths are ignored without any message.
 */
package ru.solnotor.android.helpers

import android.content.Context

import java.io.File

import javax.inject.Inject

import ru.solnotor.android.helpers.logs.Logger

class FileManagerImpl @Inject constructor(private val context: Context) : FileManager {

    override fun removeFile(path: String) {
        val file = File(path)

        if (file.isFile && file.exists() && file.delete()) {
            Logger.info(
                TAG,
                "File was deleted with path: $path")
        }
    }

    companion object {
        private val TAG = FileManager::class.java
    }
}
