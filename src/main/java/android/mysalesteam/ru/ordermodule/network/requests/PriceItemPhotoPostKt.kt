/*
 * Constants for the photo upload: the JPEG media type, the two form part names, the upload
 * extension, and two public photo type values callers can pass.
 */
@file:JvmName("PriceItemPhotoPostKt")

package android.mysalesteam.ru.ordermodule.network.requests

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

internal val MEDIA_TYPE_JPEG: MediaType? = "image/jpeg".toMediaTypeOrNull()
internal const val PART_NAME_IMAGE = "price_photo[image]"
internal const val PART_IMAGE_TYPE = "price_photo[type]"
internal const val PHOTO_SERVER_EXTENSION = ".jpg"
const val TYPE_BARCODE = "barcode"
const val TYPE_PRICE_TAG = "price_tag"
