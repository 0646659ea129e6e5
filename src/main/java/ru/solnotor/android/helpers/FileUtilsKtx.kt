package ru.solnotor.android.helpers

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.io.FileOutputStream

/**
 * Files picked through the system pickers.
 */
class FileUtilsKtx(private val context: Context) {

    /**
     * A local path for the picked content: a file uri gives its own path, other content is copied
     * into the cache directory under its display name. Null when it can't be read.
     */
    fun getPath(uri: Uri): String? {
        if (uri.scheme == "file") {
            return uri.path
        }
        return try {
            val target = File(File(context.cacheDir, "picked").apply { mkdirs() }, displayName(uri))
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> FileOutputStream(target).use { source.copyTo(it) } }
            target.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    private fun displayName(uri: Uri): String {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) {
                return File(it.getString(0)).name
            }
        }
        return "picked_" + System.currentTimeMillis()
    }

    companion object {
        private const val BYTES_IN_MB = 1024L * 1024L

        /**
         * Whole megabytes, rounded down: a 5.9 MB file gives 5.
         */
        fun sizeInMb(file: DocumentFile): Long = file.length() / BYTES_IN_MB

        fun isFileLessThan(path: String, sizeInMb: Int): Boolean = File(path).length() < sizeInMb * BYTES_IN_MB
    }
}
