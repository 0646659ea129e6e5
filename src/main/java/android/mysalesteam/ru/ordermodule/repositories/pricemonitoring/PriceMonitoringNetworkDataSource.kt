/*
 * Network contract: fetch the categories, send a price item for a visit's server id and get back a
 * nullable string, and upload one photo of an item with its photo type.
 */
package android.mysalesteam.ru.ordermodule.repositories.pricemonitoring

import android.mysalesteam.ru.ordermodule.models.pricemonitoring.Category
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PhotoType
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItem
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItemPhoto
import io.reactivex.Completable
import io.reactivex.Single

interface PriceMonitoringNetworkDataSource {
    fun getCategories(): Single<List<Category>>
    fun sendPriceItem(priceItem: PriceItem, visitServerId: Long): Single<String?>
    fun sendPriceItemPhoto(priceItem: PriceItem, priceItemPhoto: PriceItemPhoto, type: PhotoType): Completable
}
