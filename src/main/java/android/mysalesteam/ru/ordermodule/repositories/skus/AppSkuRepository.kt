/*
 * Keeps a local per-store SKU cache in step with the network and always answers reads from the
 * local source after an update step. A single-store update asks the local source whether its SKUs
 * are current, fetches and saves the server version if they are not, checks again, and only then
 * downloads the full list. A bulk update saves server versions in chunks of 100 stores, then loads
 * the stores the local source reports as stale, again 100 at a time, each chunk inside one local
 * transaction.
 */
package android.mysalesteam.ru.ordermodule.repositories.skus

import android.mysalesteam.ru.ordermodule.OrderKit
import android.mysalesteam.ru.ordermodule.models.Sku
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

internal class AppSkuRepository(
    private val localDataSource: SkuLocalDataSource, private val networkDataSource: SkuNetworkDataSource,
    private val logger: OrderKit.OrderLogger
) : SkuRepository {

    private val tag = AppSkuRepository::class.java

    override fun getSkus(storeId: String): Single<List<Sku>> {
        // The error is logged before the fallback runs, so failures are recorded even when cached
        // SKUs are returned.
        return updateCachedSkus(storeId, false).andThen(localDataSource.getSkus(storeId))
            .doOnError { e -> logger.logException(tag, e) }
            // On failure fall back to the cached skus, unless there are none
            .onErrorResumeNext { e ->
                localDataSource.getSkus(storeId).flatMap { skus ->
                    if (skus.isEmpty()) Single.error(e) else Single.just(skus)
                }
            }
    }

    override fun refreshSkus(storeId: String): Single<List<Sku>> {
        // The download is forced and there is no cache fallback, so any network or storage error
        // reaches the caller.
        return updateCachedSkus(storeId, true).andThen(localDataSource.getSkus(storeId))
    }

    override fun invalidateSkus(storeId: String) {
        localDataSource.saveSkusServerVersion(storeId, null)
    }

    override fun updateCachedSkus(storeId: String, forceUpdate: Boolean): Completable =
        if (forceUpdate) cacheSkusFromNetwork(
            storeId
        ) else {
            // Passing true allows one version lookup. The recursive check passes false, so at most
            // one version request is made before a full download.
            checkSkus(storeId, true)
        }

    override fun updateSkus(storeIds: List<String>): Completable {
        // flatMapCompletable may run the chunks concurrently, and the first failing chunk ends the
        // whole update.
        return Observable.fromIterable(storeIds).buffer(100).flatMapCompletable { ids ->
            networkDataSource.getSkusVersions(ids).doOnSuccess { map ->
                localDataSource.saveSkusServerVersions(map)
            }.toCompletable()
        }.doOnError {
            // On any version failure, every requested store's server version is set to null.
            // doOnError does not swallow the error, so the stale-store loading after andThen never
            // runs.
            localDataSource.saveSkusServerVersions(hashMapOf<String, String?>().apply {
                storeIds.forEach { storeId -> put(storeId, null) }
            })
        }.andThen(localDataSource.getNotActualStores(storeIds)).toFlowable().flatMap {
            // The stale store list is flattened and re-chunked so each loadSkus call gets at most
            // 100 stores.
            Flowable.fromIterable(it)
        }.buffer(100).flatMapCompletable { storeIds -> loadSkus(storeIds) }
    }


    private fun loadSkus(storeIds: List<String>): Completable =
        if (storeIds.isEmpty()) {
            // An empty batch completes without a network call or a transaction.
            Completable.complete()
        } else {
            // The transaction opens on subscribe and closes on completion, error or disposal, so a
            // batch of stores is saved as one unit with a success flag.
            networkDataSource.getSkus(storeIds).doOnSubscribe {
                localDataSource.beginTransaction()
            }.doOnNext { result ->
                localDataSource.saveSkusServerVersion(result.storeId, result.version)
                // For each answer the version is saved before the SKUs.
                localDataSource.saveSkus(result.storeId, result.skus, result.version)
            }.ignoreElements().doOnEvent { error ->
                localDataSource.endTransaction(error == null)
            }.doOnDispose {
                // doOnEvent does not fire on disposal, so this closes the transaction as
                // unsuccessful when the subscriber cancels.
                localDataSource.endTransaction(false)
            }
        }

    private fun cacheSkusFromNetwork(storeId: String): Completable {
        return networkDataSource.getSkus(storeId).doOnSuccess { result ->
            localDataSource.saveSkusServerVersion(
                storeId,
                result.version
            )
            // Unlike loadSkus, this single-store save is not wrapped in a transaction.
            localDataSource.saveSkus(storeId, result.skus, result.version)
        }.toCompletable()
    }

    private fun checkSkus(storeId: String, updateServerVersion: Boolean): Completable {
        // Example: stale, so the version is fetched and saved. If the recheck is current, it
        // completes; if not, the full list is downloaded.
        return localDataSource.areSkusActual(storeId).flatMapCompletable { isActual ->
            return@flatMapCompletable when {
                isActual -> Completable.complete()
                updateServerVersion -> {
                    networkDataSource.getSkusVersion(storeId).doOnSuccess { version ->
                        localDataSource.saveSkusServerVersion(storeId, version)
                    }.flatMapCompletable { checkSkus(storeId, false) }
                }
                else -> cacheSkusFromNetwork(storeId)
            }
        }
    }
}
