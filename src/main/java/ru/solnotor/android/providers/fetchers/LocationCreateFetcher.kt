/*
 * Builds the JSON body {"location": {...}} for creating a location from the wrapped Location and
 * aims the NetworkPost base at /api/locations.json.
 */
package ru.solnotor.android.providers.fetchers

import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.models.creation_point.Location

class LocationCreateFetcher(private val location: Location?): NetworkPost() {

    override fun getEntity(): RequestBody? {
        try {
            // org.json's put removes a key when its value is null. A null location therefore
            // yields {"location":{}}, and any null field is left out of the body.
            return JSONObject().put("location", JSONObject().apply {
                this.put("address", location?.address)
                this.put("lat", location?.lat)
                this.put("lon", location?.long)
                this.put("location_type_id", location?.locationTypeId)
                this.put("name", location?.name)
                this.put("address_comment", location?.addressComment)
            }).toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        } catch (e: Exception) {
            Logger.exception(SessionLoginFetcher::class.java, e)
            // Wrapping the exception keeps failures within the IOException the factory interface
            // declares.
            throw IOException(e)
        }
    }

    override fun getUriSuffix() = "/api/locations.json"
}
