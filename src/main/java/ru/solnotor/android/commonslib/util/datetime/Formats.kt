/*
 * Shared date pattern strings for ISO 8601 and server timestamps.
 */
package ru.solnotor.android.commonslib.util.datetime

const val DATE_FORMAT_ISO_8601   = "yyyy-MM-dd'T'HH:mm:ssZ"

const val SERVER_DATE_FORMAT   = "yyyy-MM-dd HH:mm:ss Z"
const val SERVER_DATE_FORMAT_3 = "yyyy-MM-dd"
