/*
 * Declares a single top-level string constant, a file-name suffix that starts with a dot.
 */
package ru.solnotor.android.commonslib.util.images

const val PHOTO_FILE_EXTENTION = ".nomedia"
