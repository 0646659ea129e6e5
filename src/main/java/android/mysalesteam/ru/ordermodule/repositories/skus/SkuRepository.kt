/*
 * Public SKU API: cached reads with fallback, forced refresh, invalidation and bulk updates across
 * stores.
 */
package android.mysalesteam.ru.ordermodule.repositories.skus

import android.mysalesteam.ru.ordermodule.models.Sku
import io.reactivex.Completable
import io.reactivex.Single

interface SkuRepository {

    fun getSkus(storeId: String): Single<List<Sku>>

    fun refreshSkus(storeId: String): Single<List<Sku>>

    fun invalidateSkus(storeId: String)

    /**
     * In AppSkuRepository, true downloads unconditionally, while false downloads only after the
     * version check reports stale data.
     */
    fun updateCachedSkus(storeId: String, forceUpdate: Boolean): Completable

    fun updateSkus(storeIds: List<String>): Completable
}
