/*
 * Builds a multipart form upload of one photo file for a price report, posted under that report's
 * server id. The body comes from getEntity, so plain content and media type are left null.
 */
package android.mysalesteam.ru.ordermodule.network.requests

import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItem
import android.mysalesteam.ru.ordermodule.network.requests.defaults.NetworkPost
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class PriceItemPhotoPost(private val priceItem: PriceItem, private val file: File, private val type: String) : NetworkPost() {
    override fun getEntity(): RequestBody? {
        // Every ".nomedia" in the file name becomes ".jpg" in the upload name, e.g. "a1.nomedia"
        // is sent as "a1.jpg"; the file on disk keeps its own name.
        val mpfdName = file.name.replace(".nomedia", PHOTO_SERVER_EXTENSION)
        return MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(PART_IMAGE_TYPE, type)
                .addFormDataPart(PART_NAME_IMAGE, mpfdName, RequestBody.create(MEDIA_TYPE_JPEG, file))
                .build()
    }

    override fun getMediaType(): MediaType? {
        return null
    }

    override fun getContent(): String? {
        return null
    }

    override fun getUriSuffix(): String {
        return "/api/price_reports/${priceItem.serverId}/price_photos.json"
    }
}
