/*
 * Network contract. The list overload emits one answer per store and feeds one local transaction,
 * while the single overload serves one store.
 */
package android.mysalesteam.ru.ordermodule.repositories.skus

import android.mysalesteam.ru.ordermodule.network.responses.SkusAnswer
import io.reactivex.Flowable
import io.reactivex.Single

internal interface SkuNetworkDataSource {

    fun getSkus(storeIds: List<String>): Flowable<SkusAnswer>

    fun getSkus(storeId: String): Single<SkusAnswer>

    fun getSkusVersion(storeId: String): Single<String>

    /**
     * The returned map is handed unchanged to saveSkusServerVersions.
     */
    fun getSkusVersions(storeIds: List<String>): Single<Map<String, String>>
}
