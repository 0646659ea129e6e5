/*
 * Source-only annotation without members, discarded after compilation.
 */
package android.mysalesteam.ru.ordermodule.models.pricemonitoring

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class PhotoStatus
