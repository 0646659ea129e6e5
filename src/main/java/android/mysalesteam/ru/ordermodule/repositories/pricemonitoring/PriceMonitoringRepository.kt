/*
 * Repository contract over price items, photos and categories, covering reads, drafts, saves,
 * deletes, sending and category refresh.
 */
package android.mysalesteam.ru.ordermodule.repositories.pricemonitoring

import android.mysalesteam.ru.ordermodule.models.pricemonitoring.Category
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItem
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItemPhoto
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface PriceMonitoringRepository {
    /**
     * This and getPriceItemChanges are streams rather than one-shot values: the current delivering
     * state and each changed price item.
     */
    fun getDeliveringState(): Observable<DeliveringState>
    fun getPriceItems(storeId: String, visitId: Long, statuses: List<Int>, order: SortOrder): Single<List<PriceItem>>
    fun getPriceItemChanges(): Observable<PriceItem>
    fun getCategories(): Single<List<Category>>
    fun getOrCreateDraft(storeId: String, visitId: Long): Single<PriceItem>
    fun savePriceItem(priceItem: PriceItem): Completable
    fun deletePriceItems(storeId: String, visitId: Long): Completable
    fun deletePriceItem(priceItem: PriceItem): Completable
    fun deletePriceItemPhoto(photo: PriceItemPhoto): Completable
    fun sendPriceItems(storeId: String, visitId: Long, withPhotos: Boolean): Completable
    /**
     * Unlike sendPriceItems, the async variants return nothing, so the caller gets no completion
     * or error signal from them.
     */
    fun sendPriceItemsAsync(storeId: String, visitId: Long, withPhotos: Boolean)
    fun sendPriceItemAsync(priceItem: PriceItem)
    fun refreshCategories(): Single<List<Category>>
    fun updateData(): Completable
}
