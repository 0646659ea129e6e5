/*
 * Local store contract for price items, their photos and categories. It offers Rx Single and
 * Completable calls, plus a few blocking calls that return directly. Items are picked by store id,
 * visit id and a list of status codes.
 */
package android.mysalesteam.ru.ordermodule.repositories.pricemonitoring

import android.mysalesteam.ru.ordermodule.models.pricemonitoring.Category
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItem
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItemPhoto
import io.reactivex.Completable
import io.reactivex.Single

interface PriceMonitoringLocalDataSource {
    /**
     * The sort order defaults to ascending when the caller gives none.
     */
    fun getPriceItems(storeId: String, visitId: Long, statuses: List<Int>, order: SortOrder = SortOrder.ASC): Single<List<PriceItem>>
    fun savePriceItem(priceItem: PriceItem): Completable
    fun blockingSavePriceItem(priceItem: PriceItem)
    fun getCategories(): Single<List<Category>>
    fun blockingSaveCategories(categories: List<Category>)
    fun areCategoriesActual(): Single<Boolean>
    fun deletePriceItems(storeId: String, visitId: Long): Completable
    fun deletePriceItem(priceItem: PriceItem): Completable
    fun deletePriceItemPhoto(priceItemPhoto: PriceItemPhoto): Completable
    fun getOrCreateDraft(storeId: String, visitId: Long): Single<PriceItem>
    fun hasPriceItem(statuses: List<Int>): Boolean
}
