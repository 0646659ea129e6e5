/*
 * Local storage contract for cached SKUs and each store's server version, which AppSkuRepository
 * compares to decide what to reload. Transactions group the saves of one loadSkus batch.
 */
package android.mysalesteam.ru.ordermodule.repositories.skus

import android.mysalesteam.ru.ordermodule.models.Sku
import io.reactivex.Observable
import io.reactivex.Single

interface SkuLocalDataSource {

    fun beginTransaction()

    /**
     * AppSkuRepository passes true only when the batch stream completed without error.
     */
    fun endTransaction(successful: Boolean)

    fun saveSkus(storeId: String, skus: List<Sku>, version: String)

    fun getSkus(storeId: String): Single<List<Sku>>

    fun saveSkusServerVersions(storeIdToVersion: Map<String, String?>)

    fun saveSkusServerVersion(storeId: String, serverVersion: String?)

    fun areSkusActual(storeId: String): Single<Boolean>

    fun getSkuChanges(): Observable<Int>

    fun getNotActualStores(storeIds: List<String>): Single<List<String>>
}
