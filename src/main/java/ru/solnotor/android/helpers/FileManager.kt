package ru.solnotor.android.helpers

/**
 *Хелпер для работы с файлами
 */
interface FileManager {
    /**
     * Deletes the file at path, and nothing is returned to the caller.
     */
    fun removeFile(path: String)
}
